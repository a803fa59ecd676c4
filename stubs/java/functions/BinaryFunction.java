// Stand-in for the Kotlin runtime's Function2, as the decompiled coroutine files call it.
package functions;

public interface BinaryFunction {

    Object invoke(Object first, Object second);
}
