// Stand-in for androidx.activity's OnBackPressedDispatcher (obfuscated q_2): a back press goes to
// the latest added callback, or to the fallback when there is none.
package androidx.activity;

import java.util.ArrayList;

public final class q_2 {

    public final Runnable fallbackOnBackPressed;
    public final ArrayList<Runnable> callbacks = new ArrayList<>();

    public q_2(Runnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
    }

    /**
     * Dispatches one back press.
     */
    public void b() {
        if (callbacks.isEmpty()) {
            fallbackOnBackPressed.run();
        } else {
            callbacks.get(callbacks.size() - 1).run();
        }
    }
}
