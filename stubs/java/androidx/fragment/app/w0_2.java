// Stand-in for androidx.fragment's FragmentManager (obfuscated w0_2): saving all state records the
// added fragments and marks the state saved.
package androidx.fragment.app;

import android.os.Bundle;

import java.util.ArrayList;

public final class w0_2 {

    public final ArrayList<String> addedFragments = new ArrayList<>();
    public boolean stateSaved;

    public Bundle T() {
        stateSaved = true;
        Bundle state = new Bundle();
        state.putStringArrayList("added", new ArrayList<>(addedFragments));
        return state;
    }
}
