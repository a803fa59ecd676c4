package com.jaldarix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;

import org.robolectric.RuntimeEnvironment;

/**
 * Does JavaScript's part for the tests and the launcher: the Promise a module method answers, and
 * the React context that the app's own host builds.
 */
final class JsPromise implements Promise {
    Object value;
    String code;

    @Override
    public void resolve(Object value) {
        this.value = value;
    }

    @Override
    public void reject(String code, String message) {
        this.code = code;
    }

    @Override
    public void reject(String code, String message, Throwable throwable) {
        reject(code, message);
    }

    /** The React context that the running MainApplication's host creates, as an activity would. */
    static ReactContext reactContext() {
        ReactInstanceManager manager = ((MainApplication) RuntimeEnvironment.getApplication())
                .getReactNativeHost().getReactInstanceManager();
        if (!manager.hasStartedCreatingInitialContext()) {
            manager.createReactContextInBackground();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return manager.getCurrentReactContext();
    }

    static <T extends com.facebook.react.bridge.NativeModule> T module(Class<T> type) {
        return reactContext().getNativeModule(type);
    }
}
