/*
 * Serialized form of a context, held as an array of parts and rebuilt on deserialization by
 * readResolve.
 */
package coroutine;

import java.io.Serializable;

public final class CombinedContext implements Serializable {
    private static final long serialVersionUID = 0L;
    public final CoroutineContext[] elements;

    public CombinedContext(CoroutineContext[] elements) {
        this.elements = elements;
    }

    /**
     * Example: [a, b] gives Empty.plus(a), which is a, then a.plus(b); an empty array yields
     * EmptyCoroutineContext.INSTANCE.
     */
    private final Object readResolve() {
        CoroutineContext context = EmptyCoroutineContext.INSTANCE;
        CoroutineContext[] array = elements;
        for (int i = 0; i < array.length; i++) {
            context = context.plus(array[i]);
        }
        return context;
    }
}
