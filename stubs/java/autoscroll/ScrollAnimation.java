// Stand-in for androidx.core's AutoScrollHelper.ClampedScroller: the ramp of an auto-scroll, in
// animation time.
package autoscroll;

public final class ScrollAnimation {

    public long startTime;
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    /**
     * Pixels per millisecond at full ramp; its sign is the direction.
     */
    public float speed;

    /**
     * The ramp at time: rises from 0 to 0.5 over rampUpDuration after startTime; after stopTime it
     * goes from stopValue to 1 over rampDownDuration.
     */
    public float valueAt(long time) {
        if (stopTime < 0 || time < stopTime) {
            return 0.5f * Math.min(1.0f, Math.max(0.0f, (time - startTime) / (float) rampUpDuration));
        }
        return stopValue + (1.0f - stopValue) * Math.min(1.0f, (time - stopTime) / (float) rampDownDuration);
    }
}
