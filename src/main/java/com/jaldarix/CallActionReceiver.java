/*
 * Handles the broadcasts from the call notification's buttons. It dismisses that notification,
 * then reopens MainActivity with a "call_action" extra of accept or decline, which MainActivity
 * forwards to JavaScript.
 */
package com.jaldarix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

public class CallActionReceiver extends BroadcastReceiver {

    public static final String ACTION_ACCEPT = "com.jaldarix.CALL_ACCEPT";
    public static final String ACTION_DECLINE = "com.jaldarix.CALL_DECLINE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The call notification is cancelled before the action is checked, so even a
        // null-action broadcast dismisses it.
        NotificationManagerCompat.from(context).cancel(null, ShroudNotifierModule.CALL_NOTIFICATION_ID);

        String action = intent.getAction();
        if (action == null) return;

        Intent launchIntent = new Intent(context, MainActivity.class);
        // A receiver context needs NEW_TASK to start an activity. SINGLE_TOP with CLEAR_TOP sends
        // an existing MainActivity through onNewIntent instead of stacking a new one.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Any non-null action other than ACTION_ACCEPT is reported as decline, not only
        // ACTION_DECLINE.
        launchIntent.putExtra("call_action", ACTION_ACCEPT.equals(action) ? "accept" : "decline");
        context.startActivity(launchIntent);
    }
}
