// Stand-in for appcompat's AppCompatDelegate: the live delegates (weakly held), the stored app
// locales and whether they were synced to the platform.
package appcompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import locales.LocaleListHolder;

public abstract class UiDelegate {

    @SuppressWarnings("rawtypes")
    public static final ArrayList<WeakReference> activeDelegates = new ArrayList<>();
    public static LocaleListHolder storedAppLocales;
    public static boolean localesSynced;

    protected UiDelegate() {
        synchronized (activeDelegates) {
            activeDelegates.add(new WeakReference<>(this));
        }
    }
}
