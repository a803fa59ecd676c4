package androidx.activity;

import android.view.Menu;

import androidx.fragment.app.e0_2;

/** A test activity: counts its menu builds and may fail a back press. */
public class Host extends e0_2 {
    int menusCreated;
    /**
     * Returned from onCreateOptionsMenu. Set it false to have the menu rejected.
     */
    boolean menuAccepted = true;
    RuntimeException backPressError;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menusCreated++;
        menu.add("item");
        return menuAccepted;
    }

    @Override
    public void onBackPressed() {
        // When set, the error is thrown before the normal back handling runs.
        if (backPressError != null) {
            throw backPressError;
        }
        super.onBackPressed();
    }
}
