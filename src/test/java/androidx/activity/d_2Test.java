/*
 * Checks both d_2 codes when a context becomes available: code 0 restores the registered keys from
 * the activity's restored bundle without attaching the host, and code 1 sets hostAttached.
 */
package androidx.activity;

import static org.junit.Assert.*;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class d_2Test {

    @Test
    public void listenersRunTheirOwnersHook() {
        Host host = Robolectric.buildActivity(Host.class).get();
        host.restoredState = new Bundle();
        // The keys must sit under j_2.REGISTERED_KEYS, the same key that c_2 code 0 saves to.
        host.restoredState.putStringArrayList(j_2.REGISTERED_KEYS, new ArrayList<>(Arrays.asList("scan")));
        new d_2(host, 0).onContextAvailable(host);
        assertEquals(Arrays.asList("scan"), host.registeredKeys);
        assertFalse(host.hostAttached);
        new d_2(host, 1).onContextAvailable(host);
        assertTrue(host.hostAttached);
    }
}
