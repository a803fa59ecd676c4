// Stand-in for the Kotlin runtime's Function1, as the decompiled coroutine files call it.
package functions;

public interface UnaryFunction {

    Object invoke(Object value);
}
