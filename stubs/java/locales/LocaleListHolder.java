// Stand-in for androidx.core's LocaleListCompat: a locale list over its platform form.
package locales;

import android.os.LocaleList;

public final class LocaleListHolder {

    public static final LocaleListHolder EMPTY = new LocaleListHolder(new PlatformLocales(LocaleList.getEmptyLocaleList()));

    public final PlatformLocales impl;

    public LocaleListHolder(PlatformLocales impl) {
        this.impl = impl;
    }
}
