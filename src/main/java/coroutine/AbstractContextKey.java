package coroutine;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Key for the elements of the [CoroutineContext] that derives from a base key.
 */
public abstract class AbstractContextKey implements ContextKey {
    /**
     * Cast applied by applyElement; it receives the element and its result is cast to
     * ContextElement.
     */
    public final Function1 operation;
    public final ContextKey safeKey;

    /**
     * Casts an element of this context to the element type of the sub-context.
     */
    public final ContextElement applyElement(ContextElement element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return (ContextElement) operation.invoke(element);
    }

    /**
     * @param baseKey the key this key derives from; its own base key is used when it has one.
     */
    public AbstractContextKey(final ContextKey baseKey, final Function1 safeCast) {
        // Derived keys collapse to the root key: deriving from a derived key stores that key's
        // safeKey, so chains never nest.
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        operation = safeCast;
        safeKey = (baseKey instanceof AbstractContextKey) ? ((AbstractContextKey) baseKey).safeKey : baseKey;
    }

}
