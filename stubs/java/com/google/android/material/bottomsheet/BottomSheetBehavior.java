// Stand-in for material's BottomSheetBehavior: a bottom sheet's drag helper (M) and state (L).
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {

    public androidx.customview.widget.g_2 M;
    public int L;

    /**
     * Sets the sheet's state.
     */
    public void B(int state) {
        L = state;
    }
}
