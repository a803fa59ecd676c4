// Stand-in for androidx.activity's ComponentActivity (obfuscated j_2): an Activity whose activity
// result keys are saved with its state and restored once a context is available.
package androidx.activity;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class j_2 extends Activity {

    static final String REGISTERED_KEYS = "KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS";

    /**
     * Keys of the activity results this activity waits for.
     */
    public ArrayList<String> registeredKeys = new ArrayList<>();
    /**
     * State handed back by the system on re-creation, read when a context is available.
     */
    public Bundle restoredState;

    public void invalidateMenu() {
        invalidateOptionsMenu();
    }

    /**
     * Saves the registered result keys.
     */
    public static Bundle b(j_2 activity) {
        Bundle state = new Bundle();
        state.putStringArrayList(REGISTERED_KEYS, new ArrayList<>(activity.registeredKeys));
        return state;
    }

    /**
     * Restores the registered result keys from restoredState, when there is one.
     */
    public static void a(j_2 activity) {
        Bundle state = activity.restoredState;
        if (state != null && state.containsKey(REGISTERED_KEYS)) {
            activity.registeredKeys = state.getStringArrayList(REGISTERED_KEYS);
        }
    }

    /**
     * The plain back press: Activity's own, which this class does not override.
     */
    public static void access$001(j_2 activity) {
        activity.onBackPressed();
    }
}
