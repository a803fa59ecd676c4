// Stand-in for the Kotlin compiler's safe-cast lambda ({ it as? E }) that a derived coroutine
// context key is built with: the element when it is of the given type, else null.
package lambdas;

import functions.UnaryFunction;

public final class SafeCastFunction implements UnaryFunction {

    private final Class<?> type;

    public SafeCastFunction(Class<?> type) {
        this.type = type;
    }

    @Override
    public Object invoke(Object value) {
        return type.isInstance(value) ? value : null;
    }
}
