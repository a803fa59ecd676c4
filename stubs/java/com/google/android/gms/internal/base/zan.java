// Stand-in for Play services' platform-version check (obfuscated zan): whether receivers must be
// registered with an export flag, as on API 33 and later.
package com.google.android.gms.internal.base;

import android.os.Build;

public final class zan {

    private zan() {
    }

    public static boolean zaa() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
