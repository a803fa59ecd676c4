package coroutine;

/**
 * An element is itself a context, which lets a lone element serve wherever a context is accepted.
 */
public interface ContextElement extends CoroutineContext {

    /**
     * Key of this [ContextElement].
     */
    abstract public ContextKey getKey();

}
