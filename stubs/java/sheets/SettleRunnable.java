// Stand-in for material's sheet StateSettlingTracker: posts the settling task of a side or bottom
// sheet on the sheet's view each animation frame until the sheet reaches targetState.
package sheets;

import android.view.View;

import androidx.activity.b_2;
import androidx.activity.e_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SettleRunnable {

    public final View view;
    public final Object behavior;
    public boolean posted;
    public int targetState;

    public SettleRunnable(View view, Object behavior) {
        this.view = view;
        this.behavior = behavior;
    }

    /**
     * Posts the sheet's settling task (b_2 task 11 for a side sheet, e_2 task 13 for a bottom
     * sheet) toward state, unless one is posted already.
     */
    public void continueSettling(int state) {
        targetState = state;
        if (!posted) {
            posted = true;
            view.postOnAnimation(behavior instanceof BottomSheetBehavior ? new e_2(13, this) : new b_2(11, this));
        }
    }
}
