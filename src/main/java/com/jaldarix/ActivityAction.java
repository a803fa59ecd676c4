/*
 * Runs one of three activity-bound calls on a stored activity as a Runnable, picking the call from
 * an integer code fixed at construction.
 */
package com.jaldarix;

import android.app.Activity;

/**
 * Runnable that performs one of the activity-bound actions, selected by an int code.
 */
public final class ActivityAction implements Runnable {
    public final int action;
    public final Activity activity;

    public ActivityAction(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ScreenSecurityModule.enableSecureFlag(activity);
                return;
            case 1:
                ScreenSecurityModule.disableSecureFlag(activity);
                return;
            default:
                // Every code other than 0 and 1 lands here, so the activity must then be a
                // MainActivity or the cast throws ClassCastException.
                MainActivity.retrySendCallAction((MainActivity) activity);
                return;
        }
    }
}
