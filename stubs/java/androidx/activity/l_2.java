// Stand-in for androidx.activity's FullyDrawnReporter (obfuscated l_2): reports the activity
// fully drawn once no reporter holds it back.
package androidx.activity;

import java.util.ArrayList;

public final class l_2 {

    public int reporterCount;
    public boolean reportPosted;
    public boolean reportedFullyDrawn;
    public final ArrayList<Runnable> onReportCallbacks = new ArrayList<>();

    /**
     * The posted report: when no reporter is left, marks the activity fully drawn and runs the
     * callbacks once.
     */
    public static void a(l_2 reporter) {
        synchronized (reporter) {
            reporter.reportPosted = false;
            if (reporter.reporterCount != 0 || reporter.reportedFullyDrawn) {
                return;
            }
            reporter.reportedFullyDrawn = true;
        }
        for (Runnable callback : reporter.onReportCallbacks) {
            callback.run();
        }
        reporter.onReportCallbacks.clear();
    }
}
