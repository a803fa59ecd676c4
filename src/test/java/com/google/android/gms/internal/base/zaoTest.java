/*
 * Checks that zao.zaa registers a receiver with the RECEIVER_EXPORTED flag and that the receiver
 * then gets a matching broadcast. zan.zaa is asserted true before the registration.
 */
package com.google.android.gms.internal.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class zaoTest {

    @Test
    public void registersAnExportedReceiverThatGetsTheBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        };
        assertTrue(zan.zaa());
        zao.zaa(app, receiver, new IntentFilter("com.jaldarix.PING"));
        // Finds the shadow's record for this exact receiver by identity and reads the flags it was
        // registered with.
        assertEquals(Context.RECEIVER_EXPORTED, shadowOf(app).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver == receiver).findFirst().get().flags);
        app.sendBroadcast(new Intent("com.jaldarix.PING"));
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // receiver sees the action.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[com.jaldarix.PING]", received.toString());
    }
}
