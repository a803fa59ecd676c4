// Stand-in for appcompat's API 33 calls on the platform LocaleManager.
package appcompat;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class LocaleManagerCalls {

    private LocaleManagerCalls() {
    }

    public static LocaleList getApplicationLocales(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void setApplicationLocales(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
