/*
 * Shared key object, reached through INSTANCE.
 */
package coroutine;

public final class ContextKeyObject implements ContextKey {
    public static final ContextKeyObject INSTANCE = new ContextKeyObject();
}
