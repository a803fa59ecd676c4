/*
 * Base for a context element that is also a one-element context: plus, minusKey and get are
 * delegated to Utils helpers together with this element, and fold applies the operation once.
 */
package coroutine;

import kotlin.jvm.functions.Function2;

import util.Utils;

/**
 * A context element is a part of a [CoroutineContext].
 */
public abstract class AbstractContextElement implements ContextElement {
    public final ContextKey key;

    public  AbstractContextElement(ContextKey _key) {
        key = _key;
    }

    final public ContextKey getKey() { return key; }
    
    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return Utils.plusContext(this, context);
    }

    @Override
    public  CoroutineContext minusKey(ContextKey key) {
        return Utils.minusContextKey(this, key);
    }

    @Override
    public  ContextElement get(ContextKey key) {
        return Utils.getContextElement(this, key);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // Calls operation exactly once, with initial and this element, because a single element is
        // the whole context.
        return operation.invoke(initial, this);
    }

}
