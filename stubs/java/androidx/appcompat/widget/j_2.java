// Stand-in for the runnable (obfuscated androidx.appcompat.widget.j_2) that androidx's
// ActivityRecreator posts around a relaunch below API 28: kind 1 hands the relaunched activity's
// token to the lifecycle callbacks, kind 2 unregisters the callbacks from the Application.
package androidx.appcompat.widget;

import android.app.Application;

import coreapp.LifecycleCheckCallbacks;

public final class j_2 implements Runnable {

    public final Object first;
    public final Object second;
    public final int kind;

    public j_2(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((LifecycleCheckCallbacks) first).token = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((LifecycleCheckCallbacks) second);
        }
    }
}
