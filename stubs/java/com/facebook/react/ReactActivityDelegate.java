// Stand-in for React Native's ReactActivityDelegate: starts the React app of one main component.
package com.facebook.react;

import android.app.Activity;

public class ReactActivityDelegate {

    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    /**
     * Starts the React context once; the JavaScript side that would render mainComponentName is
     * not part of this build.
     */
    protected void loadApp(String appKey) {
        ReactInstanceManager manager = getReactInstanceManager();
        if (!manager.hasStartedCreatingInitialContext()) {
            manager.createReactContextInBackground();
        }
    }

    public ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
    }
}
