// Stand-in for androidx.core's ActivityRecreator.LifecycleCheckCallbacks: registered for one
// activity while it is relaunched below API 28, which hands it the relaunch token.
package coreapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class LifecycleCheckCallbacks implements Application.ActivityLifecycleCallbacks {

    public final Activity activity;
    public Object token;

    public LifecycleCheckCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Empty here; androidx's version clears its activity and marks it destroyed when that activity
     * is destroyed.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
