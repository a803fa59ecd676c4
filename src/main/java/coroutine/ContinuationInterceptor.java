/*
 * Context element interface that also declares the constant DEFAULT as 0.
 */
package coroutine;

public interface ContinuationInterceptor extends ContextElement {
    final int DEFAULT = 0;
}
