package coroutine;

/**
 * Key for the elements of [CoroutineContext].
 */
public interface ContextKey {
}
