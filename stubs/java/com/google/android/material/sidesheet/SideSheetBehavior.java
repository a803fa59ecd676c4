// Stand-in for material's SideSheetBehavior: a side sheet's drag helper (i) and state (h).
package com.google.android.material.sidesheet;

public class SideSheetBehavior {

    public androidx.customview.widget.g_2 i;
    public int h;

    /**
     * Sets the sheet's state.
     */
    public void s(int state) {
        h = state;
    }
}
