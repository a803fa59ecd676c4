/*
 * Starts the app under Robolectric and checks its React Native side: the registered native
 * modules, the secure window flag, and how call actions from intents and notification buttons
 * reach JavaScript as ShroudCallAction events. It also exercises the config, notifier, audio and
 * screen-security modules. JsPromise supplies the React context, looks up modules, and acts as a
 * promise whose value or code is read after each call.
 */
package com.jaldarix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.soloader.SoLoader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * True when FLAG_SECURE is set on the activity window's attributes, the flag that keeps the
     * screen out of screenshots and recordings.
     */
    private static boolean secure(MainActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    /**
     * Collects the action field of every emitted event, failing if any event has a name other than
     * ShroudCallAction.
     */
    private static List<String> callActions(ReactContext context) {
        List<String> actions = new ArrayList<>();
        for (Map.Entry<String, Object> event : context.getEmittedEvents()) {
            assertEquals("ShroudCallAction", event.getKey());
            actions.add((String) ((WritableMap) event.getValue()).toHashMap().get("action"));
        }
        return actions;
    }

    @Test
    public void startRegistersEveryPackageModuleAndSecuresTheWindow() {
        // Robolectric starts MainApplication as the application, and SoLoader is already
        // initialised by then.
        assertTrue(app instanceof MainApplication);
        assertTrue(SoLoader.isInitialized());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(secure(activity));
        assertEquals("Shroud", activity.getMainComponentName());

        List<String> names = new ArrayList<>();
        for (NativeModule module : JsPromise.reactContext().getNativeModules()) {
            names.add(module.getName());
        }
        // The comparison is ordered, so the modules must appear in exactly this registration
        // order.
        assertEquals(Arrays.asList("ShroudCrypto", "ShroudConfig", "ShroudNotifier", "ShroudAudio", "ScreenSecurity"), names);
    }

    @Test
    public void callActionWaitsForTheReactContextAndIsEmittedOnce() {
        // The intent carries call_action accept at creation, before the React context is ready.
        Intent intent = new Intent(app, MainActivity.class).putExtra("call_action", "accept");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create();
        ReactContext context = JsPromise.reactContext();
        // Nothing is emitted right after create; the event appears only once 500 ms of main-looper
        // time have passed.
        assertTrue(callActions(context).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("accept"), callActions(context));
        // The extra is removed once emitted, so the same intent cannot fire the action twice.
        assertFalse(controller.get().getIntent().hasExtra("call_action"));

        // The new decline intent emits once; delivering the already-cleared intent again adds
        // nothing, so after 2 s only accept and decline are present.
        controller.start().resume().newIntent(new Intent().putExtra("call_action", "decline"));
        controller.newIntent(controller.get().getIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("accept", "decline"), callActions(context));
    }

    @Test
    public void activityActionCodes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("call_action", "accept")).create();
        MainActivity activity = controller.get();
        // Action code 1 clears the secure flag and code 0 sets it again.
        new ActivityAction(activity, 1).run();
        assertFalse(secure(activity));
        new ActivityAction(activity, 0).run();
        assertTrue(secure(activity));

        ReactContext context = JsPromise.reactContext();
        // Code 7 emits the pending accept at once, and a further second of idling emits no second
        // copy.
        new ActivityAction(activity, 7).run();
        assertEquals(Arrays.asList("accept"), callActions(context));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("accept"), callActions(context));
    }

    @Test
    public void callActionReceiverCancelsTheCallAndOpensTheActivity() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Each row pairs a broadcast action with the call_action extra expected on the started
        // activity: accept gives accept, any other action gives decline, and a null action starts
        // nothing.
        String[][] cases = {{CallActionReceiver.ACTION_ACCEPT, "accept"}, {"com.jaldarix.UNKNOWN", "decline"}, {null, null}};
        for (String[] c : cases) {
            // Call notification 9999 is posted before each broadcast, so each case can check that
            // the receiver cancelled it.
            manager.notify(9999, new Notification());
            app.sendBroadcast(new Intent(c[0]).setClass(app, CallActionReceiver.class));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(manager).getNotification(9999));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(c[1], started == null ? null : started.getStringExtra("call_action"));
            // A started activity must be MainActivity with FLAG_ACTIVITY_SINGLE_TOP, so an
            // instance already on top gets the action as a new intent.
            assertTrue(started == null || started.getComponent().getClassName().equals(MainActivity.class.getName())
                    && (started.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        }
    }


    @Test
    public void screenSecurityTogglesTheResumedActivityOnly() {
        ScreenSecurityModule module = JsPromise.module(ScreenSecurityModule.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Each call's effect is checked only after an idle, so the flag is read once main-looper
        // work has run.
        module.disable();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(secure(controller.get()));
        module.enable();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(secure(controller.get()));

        // Once the activity is destroyed, disable has no effect on it and the flag stays set.
        controller.pause().stop().destroy();
        module.disable();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(secure(controller.get()));
    }

    @Test
    public void configStoresStringsInSharedPreferences() {
        ShroudConfigModule config = JsPromise.module(ShroudConfigModule.class);
        JsPromise promise = new JsPromise();
        // Values go to the shroud_state shared preferences, and after removeKey a get resolves
        // with null.
        config.setString("session", "abc", promise);
        assertEquals(true, promise.value);
        assertEquals("abc", app.getSharedPreferences("shroud_state", 0).getString("session", null));
        config.getString("session", promise);
        assertEquals("abc", promise.value);
        config.removeKey("session", promise);
        config.getString("session", promise);
        assertNull(promise.value);

        Map<String, Object> constants = config.getConstants();
        // The key order is compared exactly, so the constants map must keep insertion order.
        assertEquals("[SHROUD_ENV, VERSION_NAME, VERSION_CODE, APPLICATION_ID, IS_DEBUG, CPU_ABI]", constants.keySet().toString());
        assertEquals("production", constants.get("SHROUD_ENV"));
        // CPU_ABI must not be "unknown" even under Robolectric.
        assertNotEquals("unknown", constants.get("CPU_ABI"));
    }

    @Test
    public void notifierPostsMessagesAndTheCallNotification() {
        ShroudNotifierModule notifier = JsPromise.module(ShroudNotifierModule.class);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Both channels exist once the module is created, before any notification is posted.
        assertNotNull(manager.getNotificationChannel("shroud_messages"));
        assertNotNull(manager.getNotificationChannel("shroud_calls"));

        // Message notifications take ids counting up from 1000, so the two calls use 1000 and
        // 1001.
        notifier.showNotification("Alice", "hi");
        notifier.showNotification("Bob", "hey");
        assertEquals("Alice", shadowOf(manager).getNotification(1000).extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(shadowOf(manager).getNotification(1001));

        // The call notification uses id 9999, with Decline then Accept actions and a full-screen
        // intent.
        notifier.showCallNotification("Carol", "+1 555");
        Notification call = shadowOf(manager).getNotification(9999);
        assertEquals("Decline", call.actions[0].title);
        assertEquals("Accept", call.actions[1].title);
        assertNotNull(call.fullScreenIntent);

        notifier.dismissCallNotification();
        assertNull(shadowOf(manager).getNotification(9999));
        // Dismissing the call leaves the two messages, and dismissAll then clears them.
        assertEquals(2, shadowOf(manager).size());
        notifier.dismissAllNotifications();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void audioRecordsOneAtATimeAndPlays() {
        ShroudAudioModule audio = JsPromise.module(ShroudAudioModule.class);
        JsPromise promise = new JsPromise();
        // Stopping with no recording rejects with NOT_RECORDING, and a second start while
        // recording rejects with ALREADY_RECORDING.
        audio.stopRecording(promise);
        assertEquals("NOT_RECORDING", promise.code);
        String path = app.getFilesDir() + "/voice.m4a";
        audio.startRecording(path, promise);
        assertEquals(true, promise.value);
        audio.startRecording(path, promise);
        assertEquals("ALREADY_RECORDING", promise.code);
        audio.isCurrentlyRecording(promise);
        assertEquals(true, promise.value);
        audio.getAmplitude(promise);
        // Amplitude is at most 1.0 while recording and 0 once recording has stopped.
        assertTrue((Double) promise.value <= 1.0);
        audio.stopRecording(promise);
        // The stop result carries the file path and a duration of zero or more.
        Map<String, Object> recorded = ((WritableMap) promise.value).toHashMap();
        assertEquals(path, recorded.get("path"));
        assertTrue((Double) recorded.get("duration") >= 0);
        audio.isCurrentlyRecording(promise);
        assertEquals(false, promise.value);
        audio.getAmplitude(promise);
        assertEquals(0, promise.value);

        // Registers 4000 ms of media info for the path so the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(4000, 0));
        audio.startPlaying(path, promise);
        assertEquals(4000.0, ((WritableMap) promise.value).toHashMap().get("duration"));
        audio.isCurrentlyPlaying(promise);
        assertEquals(true, promise.value);
        // Playback position follows looper time: 1500 ms of idling gives position 1500, and
        // stopping resets it to 0.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        audio.getPlaybackPosition(promise);
        assertEquals(1500, promise.value);
        audio.stopPlaying(promise);
        audio.isCurrentlyPlaying(promise);
        assertEquals(false, promise.value);
        audio.getPlaybackPosition(promise);
        assertEquals(0, promise.value);
    }
}
