/*
 * Keyed collection of context elements with lookup, combination, key removal and folding.
 */
package coroutine;

import kotlin.jvm.functions.Function2;

public interface CoroutineContext  {

    ContextElement get(ContextKey key); 

    CoroutineContext plus(CoroutineContext plusContext);

    CoroutineContext minusKey(ContextKey key);

    Object fold(Object initial, Function2 plusOp);
}
