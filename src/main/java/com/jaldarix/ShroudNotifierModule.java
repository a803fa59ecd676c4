/*
 * Posts and removes Android notifications for messages and incoming calls on behalf of JavaScript.
 * The constructor creates a message channel and a call channel for each module instance.
 * showNotification posts each message under a fresh id from a per-instance counter.
 * showCallNotification always reuses one fixed id, so a new call replaces the previous call
 * notification and dismissCallNotification can remove it. Tapping either kind opens MainActivity,
 * and call notifications add an "openCall" or "call_action" extra to describe the tap.
 */
package com.jaldarix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * Native Android notification module for Shroud.
 * Exposes showNotification() to React Native.
 */
public class ShroudNotifierModule extends ReactContextBaseJavaModule {

    private static final String CHANNEL_ID = "shroud_messages";
    private static final String CHANNEL_NAME = "Messages";
    private static final String CALL_CHANNEL_ID = "shroud_calls";
    private static final String CALL_CHANNEL_NAME = "Calls";
    /**
     * Fixed id shared by every call notification: posting again replaces the current one, and
     * cancelling this id removes whichever is showing.
     */
    static final int CALL_NOTIFICATION_ID = 9999;
    /**
     * Per-instance counter for message notifications that starts at 1000 and advances after each
     * post. Distinct ids keep earlier messages visible instead of replacing them, and a new module
     * instance starts again at 1000.
     */
    private int notificationId = 1000;

    @Override
    public String getName() {
        return "ShroudNotifier";
    }

    public ShroudNotifierModule(ReactApplicationContext reactContext) {
        super(reactContext);
        createNotificationChannel(reactContext);
    }

    private void createNotificationChannel(Context context) {
        // Channels exist only from API 26 (O) on. On older releases nothing is created, and the
        // builder's priority, vibration and sound settings apply to each notification instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager == null) return;

            // Message channel
            NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            );
            channel.setDescription("Shroud secure messages");
            channel.enableVibration(true);
            // Entries alternate wait and vibrate times in milliseconds: start at once, buzz 300,
            // pause 100, buzz 300.
            channel.setVibrationPattern(new long[]{0, 300, 100, 300});
            // Creating a channel with an existing id adds no duplicate. Android keeps the existing
            // channel's importance and vibration, so changing those values here does not affect
            // channels already created on a device.
            manager.createNotificationChannel(channel);

            // Call channel
            NotificationChannel callChannel = new NotificationChannel(
                CALL_CHANNEL_ID,
                CALL_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            );
            callChannel.setDescription("Shroud incoming calls");
            callChannel.enableVibration(true);
            callChannel.setVibrationPattern(new long[]{0, 500, 200, 500, 200, 500});
            // setAllowBubbles exists only from API 29 (Q), hence the nested check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                callChannel.setAllowBubbles(false);
            }
            manager.createNotificationChannel(callChannel);
        }
    }

    @ReactMethod
    public void showNotification(String title, String body) {
        Context context = getReactApplicationContext();

        Intent intent = new Intent(context, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are cleared and the
        // running instance receives this intent instead of a new one starting.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 keeps this PendingIntent apart from the call ones. Every message
        // notification shares it, and FLAG_UPDATE_CURRENT refreshes it on each post.
        PendingIntent pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_email)
            .setContentTitle(title)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setVibrate(new long[]{0, 300, 100, 300})
            .setDefaults(NotificationCompat.DEFAULT_SOUND);

        try {
            // The current id is used and the counter advances before notify runs. A
            // SecurityException is only logged, so JavaScript gets no error and the counter has
            // still moved.
            NotificationManagerCompat.from(context).notify(notificationId++, builder.build());
        } catch (SecurityException e) {
            Log.w("ShroudNotifier", "No notification permission: " + e.getMessage());
        }
    }

    @ReactMethod
    public void showCallNotification(String callerName, String callerNumber) {
        Context context = getReactApplicationContext();

        // Content intent — opens the app
        Intent contentIntent = new Intent(context, MainActivity.class);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        contentIntent.putExtra("openCall", true);
        // Request codes 1, 2 and 3 must differ: PendingIntents whose intents differ only in extras
        // count as the same, so a shared code would let FLAG_UPDATE_CURRENT overwrite one intent's
        // extras with another's.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(
            context, 1, contentIntent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Accept intent — launches app with the accept call action
        Intent acceptIntent = new Intent(context, MainActivity.class);
        acceptIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The accept and decline intents are identical apart from this extra's value.
        acceptIntent.putExtra("call_action", "accept");
        PendingIntent acceptPendingIntent = PendingIntent.getActivity(
            context, 2, acceptIntent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Decline intent — launches app with the decline call action
        Intent declineIntent = new Intent(context, MainActivity.class);
        declineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        declineIntent.putExtra("call_action", "decline");
        PendingIntent declinePendingIntent = PendingIntent.getActivity(
            context, 3, declineIntent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Build call notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CALL_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_menu_call)
            .setContentTitle(callerName)
            .setContentText(callerNumber)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setOngoing(true)
            .setAutoCancel(false)
            .setContentIntent(contentPendingIntent)
            .setFullScreenIntent(contentPendingIntent, true)
            .setVibrate(new long[]{0, 500, 200, 500, 200, 500})
            .setDefaults(NotificationCompat.DEFAULT_SOUND);

        // Add Decline button
        builder.addAction(
            android.R.drawable.ic_menu_close_clear_cancel,
            "Decline",
            declinePendingIntent
        );

        // Add Accept button
        builder.addAction(
            android.R.drawable.ic_menu_call,
            "Accept",
            acceptPendingIntent
        );

        try {
            // Reusing the fixed id replaces any call notification already shown. Because it is
            // ongoing, the user cannot swipe it away, so it stays until dismissCallNotification or
            // dismissAllNotifications.
            NotificationManagerCompat.from(context).notify(CALL_NOTIFICATION_ID, builder.build());
        } catch (SecurityException e) {
            Log.w("ShroudNotifier", "No notification permission: " + e.getMessage());
        }
    }

    @ReactMethod
    public void dismissCallNotification() {
        Context context = getReactApplicationContext();
        // Cancels only the call notification; message notifications posted under counter ids
        // remain.
        NotificationManagerCompat.from(context).cancel(CALL_NOTIFICATION_ID);
    }

    @ReactMethod
    public void dismissAllNotifications() {
        Context context = getReactApplicationContext();
        // Removes every notification this app posted, including the ongoing call one. The message
        // id counter is not reset, so later messages continue from its current value.
        NotificationManagerCompat.from(context).cancelAll();
    }
}
