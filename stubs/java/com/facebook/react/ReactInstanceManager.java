// Stand-in for React Native's ReactInstanceManager. React Native's bridge and JS engine are
// Android-native and cannot run on a JVM: this one only builds the React context with every
// package's native modules and follows the host activity's lifecycle.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

public class ReactInstanceManager {

    private final Application application;
    private final List<ReactPackage> packages;
    private ReactContext currentReactContext;
    private Activity currentActivity;
    private boolean hasStartedCreatingInitialContext;

    public ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    public boolean hasStartedCreatingInitialContext() {
        return hasStartedCreatingInitialContext;
    }

    /**
     * Posts the creation of the React context to the main looper, so getCurrentReactContext() is
     * null until the looper has run it.
     */
    public void createReactContextInBackground() {
        // A second call here posts another context build, while React Native fails an assertion
        // once the initial context was started.
        hasStartedCreatingInitialContext = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            ReactApplicationContext reactContext = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : packages) {
                for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                    reactContext.registerNativeModule(module);
                }
            }
            reactContext.onHostResume(currentActivity);
            currentReactContext = reactContext;
        });
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        if (currentReactContext != null) {
            currentReactContext.onHostResume(activity);
        }
    }

    /**
     * A paused activity stays the current one, as in React Native; no module here listens for the
     * pause itself.
     */
    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
        if (currentReactContext != null && currentReactContext.getCurrentActivity() == activity) {
            currentReactContext.onHostResume(null);
        }
    }
}
