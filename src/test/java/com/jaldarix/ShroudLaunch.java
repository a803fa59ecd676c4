package com.jaldarix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Android would (README, "Start"): mvn -q test -Dtest=ShroudLaunch [-Dcall_action=accept] */
@RunWith(RobolectricTestRunner.class)
public class ShroudLaunch {

    @Test
    public void launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (System.getProperty("call_action") != null) {
            intent.putExtra("call_action", System.getProperty("call_action"));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        System.out.println("Started " + activity.getApplication().getClass().getSimpleName() + ", "
                + activity.getClass().getSimpleName() + ", component " + activity.getMainComponentName());

        // The main looper runs the React context's creation, then the call action's retry.
        ReactContext reactContext = JsPromise.reactContext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.print("Native modules:");
        for (NativeModule module : reactContext.getNativeModules()) {
            System.out.print(" " + module.getName());
        }
        System.out.println("\nFLAG_SECURE: "
                + ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0));
        reactContext.getEmittedEvents().forEach(event ->
                System.out.println("Event " + event.getKey() + " " + ((WritableMap) event.getValue()).toHashMap()));

        ShroudCryptoModule crypto = reactContext.getNativeModule(ShroudCryptoModule.class);
        JsPromise digest = new JsPromise();
        crypto.sha256("Shroud", digest);
        System.out.println("ShroudCrypto loaded: " + crypto.isLibraryLoaded() + "; sha256(\"Shroud\") = "
                + (digest.value != null ? digest.value : digest.code));
    }
}
