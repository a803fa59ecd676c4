/*
 * Gives JavaScript ("ShroudConfig") a string key-value store backed by the private "shroud_state"
 * SharedPreferences file, plus build constants. Each storage method rejects with STORAGE_ERROR on
 * failure. Writes use apply, so the promise resolves before the data reaches disk, though later
 * reads in this process already see it.
 */
package com.jaldarix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Map;

public final class ShroudConfigModule extends ReactContextBaseJavaModule {

    /**
     * Opened once in the constructor and shared by all three storage methods.
     */
    private final SharedPreferences prefs;

    public ShroudConfigModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.prefs = reactContext.getSharedPreferences("shroud_state", Context.MODE_PRIVATE);
    }

    @Override
    public String getName() {
        return "ShroudConfig";
    }

    @ReactMethod
    public final void getString(String key, Promise promise) {
        try {
            // A missing key resolves null.
            promise.resolve(this.prefs.getString(key, null));
        } catch (Exception e) {
            promise.reject("STORAGE_ERROR", e.getMessage());
        }
    }

    @ReactMethod
    public final void removeKey(String key, Promise promise) {
        try {
            // Removing a key that isn't stored still resolves true.
            this.prefs.edit().remove(key).apply();
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("STORAGE_ERROR", e.getMessage());
        }
    }

    @ReactMethod
    public final void setString(String key, String value, Promise promise) {
        try {
            // A null value removes the key, just as removeKey does.
            this.prefs.edit().putString(key, value).apply();
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("STORAGE_ERROR", e.getMessage());
        }
    }

    /**
     * React Native reads these constants when the module is set up, so JavaScript gets them
     * synchronously.
     */
    @Override
    public Map<String, Object> getConstants() {
        String[] supportedAbis = Build.SUPPORTED_ABIS;
        // SUPPORTED_ABIS lists the most preferred ABI first. An empty array makes CPU_ABI
        // "unknown".
        String primaryAbi = supportedAbis.length == 0 ? null : supportedAbis[0];
        return kotlin.collections.MapsKt.mapOf(
            new kotlin.Pair("SHROUD_ENV", BuildConfig.SHROUD_ENV),
            new kotlin.Pair("VERSION_NAME", BuildConfig.VERSION_NAME),
            new kotlin.Pair("VERSION_CODE", Integer.valueOf(BuildConfig.VERSION_CODE)),
            new kotlin.Pair("APPLICATION_ID", BuildConfig.APPLICATION_ID),
            new kotlin.Pair("IS_DEBUG", Boolean.valueOf(BuildConfig.DEBUG)),
            new kotlin.Pair("CPU_ABI", primaryAbi == null ? "unknown" : primaryAbi)
        );
    }
}
