/*
 * Backs the JavaScript "ScreenSecurity" module. enable and disable look up the current activity
 * and switch FLAG_SECURE on its window through the two static helpers, which other Java code can
 * also call directly.
 */
package com.jaldarix;

import android.app.Activity;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * React Native module that toggles FLAG_SECURE at runtime, enabling or
 * disabling screen capture prevention.
 */
public class ScreenSecurityModule extends ReactContextBaseJavaModule {

    public ScreenSecurityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ScreenSecurity";
    }

    @ReactMethod
    public void enable() {
        Activity activity = getCurrentActivity();
        // With no current activity the call silently does nothing, and JavaScript receives no
        // error.
        if (activity != null) {
            // React methods run on a native-modules thread, but window flags must change on the UI
            // thread, hence runOnUiThread.
            activity.runOnUiThread(() -> enableSecureFlag(activity));
        }
    }

    @ReactMethod
    public void disable() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> disableSecureFlag(activity));
        }
    }

    public static void enableSecureFlag(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void disableSecureFlag(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
