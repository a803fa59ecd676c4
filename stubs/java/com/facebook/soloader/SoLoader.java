// Stand-in for SoLoader, which unpacks and loads React Native's native libraries. None of them
// runs on a JVM, so init only records that it was called.
package com.facebook.soloader;

import android.content.Context;

public final class SoLoader {

    private static boolean initialized;

    private SoLoader() {
    }

    public static void init(Context context, boolean nativeExopackage) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
