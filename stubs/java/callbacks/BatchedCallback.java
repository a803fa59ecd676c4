// Stand-in for Fresco's DeferredReleaser.Releasable: a callback queued to run in the next batch.
package callbacks;

public interface BatchedCallback {
}
