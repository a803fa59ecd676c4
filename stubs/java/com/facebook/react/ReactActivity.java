// Stand-in for React Native's ReactActivity: the activity that hosts the React app through its
// ReactActivityDelegate and tells the ReactInstanceManager of its lifecycle.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

/**
 * Extends Activity, whereas React Native's ReactActivity extends AppCompatActivity.
 */
public abstract class ReactActivity extends Activity {

    private final ReactActivityDelegate delegate;

    protected ReactActivity() {
        delegate = createReactActivityDelegate();
    }

    protected String getMainComponentName() {
        return null;
    }

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.loadApp(delegate.getMainComponentName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes only the activity; React Native also passes it as the back-button handler.
        getReactInstanceManager().onHostResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getReactInstanceManager().onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getReactInstanceManager().onHostDestroy(this);
    }

    protected final ReactInstanceManager getReactInstanceManager() {
        return delegate.getReactInstanceManager();
    }
}
