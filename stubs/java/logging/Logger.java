// Stand-in for Fresco's FLog: logs to android.util.Log.
package logging;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
