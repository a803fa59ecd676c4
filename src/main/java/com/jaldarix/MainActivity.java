/*
 * Hosts the React Native "Shroud" UI with screen capture blocked and relays call actions from
 * intents to JavaScript. Both onCreate and onNewIntent pass their intent to handleCallAction,
 * which stores the "call_action" extra in pendingCallAction. trySendCallAction then emits that
 * value as a "ShroudCallAction" device event, retrying on the main thread until the React context
 * exists. Only one action is held at a time, so a newer one overwrites an older one that hasn't
 * been sent.
 */
package com.jaldarix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public final class MainActivity extends ReactActivity {

    /**
     * Bound to the main looper, so delayed retries run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The call action waiting to be emitted. Null when nothing is pending.
     */
    private String pendingCallAction;

    @Override
    public String getMainComponentName() {
        return "Shroud";
    }

    @Override
    public ReactActivityDelegate createReactActivityDelegate() {
        return new DefaultReactActivityDelegate(
                this,
                getMainComponentName(),
                DefaultNewArchitectureEntryPoint.getFabricEnabled()
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set before any content appears. ScreenSecurityModule can clear it or set
        // it again later.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        handleCallAction(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the launch intent rather than this
        // one.
        setIntent(intent);
        handleCallAction(intent);
    }

    private void handleCallAction(Intent intent) {
        if (intent == null) return;
        String action = intent.getStringExtra("call_action");
        if (action == null) return;
        // Removing the extra means a later handleCallAction on this same Intent object finds
        // nothing to send.
        intent.removeExtra("call_action");
        pendingCallAction = action;
        trySendCallAction();
    }

    /**
     * Entry point for ActivityAction's retry code: runs trySendCallAction on the given activity.
     */
    static void retrySendCallAction(MainActivity activity) {
        activity.trySendCallAction();
    }

    private void trySendCallAction() {
        if (pendingCallAction == null) return;

        ReactInstanceManager manager = getReactInstanceManager();
        ReactContext reactContext = manager != null ? manager.getCurrentReactContext() : null;

        // A null manager and a context that isn't created yet both count as not ready. Polling
        // repeats every 500 ms, with no limit, while the action stays pending.
        if (reactContext == null) {
            // React context not ready yet; retry shortly
            handler.postDelayed(() -> trySendCallAction(), 500);
            return;
        }

        // The field is cleared before emitting, so each action is sent at most once even if
        // retries were queued.
        String action = pendingCallAction;
        pendingCallAction = null;

        WritableMap params = Arguments.createMap();
        params.putString("action", action);

        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("ShroudCallAction", params);
    }
}
