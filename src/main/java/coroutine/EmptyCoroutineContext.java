/*
 * Context with no elements that acts as the identity for plus: adding any context returns that
 * context, removing any key returns this, and get returns null for every key.
 */
package coroutine;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContext, Serializable {
    private static final long serialVersionUID = 0L;
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();
    /**
     * Deserializing yields the shared INSTANCE rather than a new object.
     */
    private final Object readResolve() {
        return INSTANCE;
    }
    public final int hashCode() {
        return 0;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    /**
     * There is nothing to fold, so operation is never called and initial comes back unchanged.
     */
    public final Object fold(Object initial, Function2 operation) {
        return initial;
    }

    public final ContextElement get(ContextKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
