/*
 * Checks the three c_2 save codes against their owners. Code 0 saves the activity's registered
 * keys under j_2.REGISTERED_KEYS, and code 1 is expected to leave fragmentsCreated set. Code 2
 * saves the added fragment names under "added" and marks the fragment state as saved.
 */
package androidx.activity;

import static org.junit.Assert.*;

import androidx.fragment.app.w0_2;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class c_2Test {

    @Test
    public void saversSaveTheirOwnersState() {
        Host host = Robolectric.buildActivity(Host.class).get();
        host.registeredKeys.add("photo");
        assertEquals(Arrays.asList("photo"), new c_2(0, host).saveState().getStringArrayList(j_2.REGISTERED_KEYS));
        new c_2(1, host).saveState();
        assertTrue(host.fragmentsCreated);
        w0_2 fragments = new w0_2();
        fragments.addedFragments.add("chat");
        assertEquals(Arrays.asList("chat"), new c_2(2, fragments).saveState().getStringArrayList("added"));
        assertTrue(fragments.stateSaved);
    }
}
