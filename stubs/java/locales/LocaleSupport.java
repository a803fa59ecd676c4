// Stand-in for androidx.core's BuildCompat check: whether the platform keeps per-app locales
// (LocaleManager, API 33 and later).
package locales;

import android.os.Build;

public final class LocaleSupport {

    private LocaleSupport() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
