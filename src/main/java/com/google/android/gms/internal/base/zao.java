package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import compat.ContextHelper;

/**
 * Wraps receiver registration so callers need not pick between the two registerReceiver overloads.
 */
public final class zao extends ContextHelper {

    @ResultIgnorabilityUnspecified
    @Deprecated
    public static Intent zaa(final Context context, final BroadcastReceiver broadcastReceiver, final IntentFilter intentFilter) {
        if (zan.zaa()) {
            // The flags argument is RECEIVER_EXPORTED whenever zan.zaa() returns true, and this
            // branch runs only in that case, so this call always passes RECEIVER_EXPORTED.
            return context.registerReceiver(broadcastReceiver, intentFilter, true == zan.zaa() ? Context.RECEIVER_EXPORTED : 0);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter);
    }
}
