package coroutine;

import functions.BinaryFunction;

/**
 * Contexts can be looked up, combined, reduced by key and folded.
 */
public interface CoroutineContext  {

    ContextElement get(ContextKey key); 

    CoroutineContext plus(CoroutineContext plusContext);

    CoroutineContext minusKey(ContextKey key);

    Object fold(Object initial, BinaryFunction plusOp);
}
