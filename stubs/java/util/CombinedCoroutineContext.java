// Stand-in for the Kotlin runtime's combined coroutine context: a context (left) plus one element,
// written in the serial form of the first commit's coroutine.CombinedContext.
package util;

import coroutine.CombinedContext;
import coroutine.ContextElement;
import coroutine.ContextKey;
import coroutine.CoroutineContext;
import coroutine.EmptyCoroutineContext;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

/**
 * Unlike Kotlin's CombinedContext, defines no equals, hashCode or toString.
 */
public final class CombinedCoroutineContext implements CoroutineContext, Serializable {

    private static final long serialVersionUID = 0L;
    public final CoroutineContext left;
    public final ContextElement element;

    public CombinedCoroutineContext(CoroutineContext left, ContextElement element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public ContextElement get(ContextKey key) {
        ContextElement found = element.get(key);
        return found != null ? found : left.get(key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext plusContext) {
        return Utils.plusContext(this, plusContext);
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        if (element.get(key) != null) {
            return left;
        }
        CoroutineContext newLeft = left.minusKey(key);
        if (newLeft == left) {
            return this;
        }
        return newLeft == EmptyCoroutineContext.INSTANCE ? element : new CombinedCoroutineContext(newLeft, element);
    }

    /**
     * Folds left first, so the operation meets the elements in the order they were added.
     */
    @Override
    public Object fold(Object initial, Function2 plusOp) {
        return plusOp.invoke(left.fold(initial, plusOp), element);
    }

    private Object writeReplace() {
        ArrayList<CoroutineContext> elements = new ArrayList<>();
        fold(null, (unused, element) -> elements.add((CoroutineContext) element));
        return new CombinedContext(elements.toArray(new CoroutineContext[0]));
    }
}
