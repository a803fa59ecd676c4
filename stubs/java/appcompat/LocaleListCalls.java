// Stand-in for appcompat's API 24 calls on android.os.LocaleList.
package appcompat;

import android.os.LocaleList;

public final class LocaleListCalls {

    private LocaleListCalls() {
    }

    public static LocaleList forLanguageTags(String languageTags) {
        return LocaleList.forLanguageTags(languageTags);
    }
}
