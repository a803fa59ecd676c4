/*
 * Receives a result through resumeWith and exposes its coroutine context.
 */
package coroutine;

abstract public interface Continuation {
    abstract public CoroutineContext getContext();
    abstract public void resumeWith(Object result);
}
