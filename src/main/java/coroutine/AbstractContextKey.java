package coroutine;

import checks.NullChecks;

import functions.UnaryFunction;

import lambdas.SafeCastFunction;

/**
 * Key for the elements of the [CoroutineContext] that derives from a base key.
 */
public abstract class AbstractContextKey implements ContextKey {
    /**
     * Cast applied by applyElement; it receives the element and its result is cast to
     * ContextElement.
     */
    public final UnaryFunction operation;
    public final ContextKey safeKey;

    /**
     * Casts an element of this context to the element type of the sub-context.
     */
    public final ContextElement applyElement(ContextElement element) {
        NullChecks.checkParameter(element, "element");
        return (ContextElement) operation.invoke(element);
    };

    /**
     * @param baseKey the key this key derives from; its own base key is used when it has one.
     */
    public AbstractContextKey(final ContextKey baseKey, final SafeCastFunction safeCast) {
        // Derived keys collapse to the root key: deriving from a derived key stores that key's
        // safeKey, so chains never nest.
        NullChecks.checkParameter(baseKey, "baseKey");
        operation = safeCast;
        safeKey = (baseKey instanceof AbstractContextKey) ? ((AbstractContextKey) baseKey).safeKey : baseKey;
    }

}
