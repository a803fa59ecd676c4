// Stand-in for React Native's ViewManager: makes and updates one kind of native view, keeping
// views it may reuse. None of the app's packages has one.
package com.facebook.react.uimanager;

import android.view.View;

import java.util.ArrayList;

public abstract class ViewManager<T extends View, C> {

    public final ArrayList<T> recyclableViews = new ArrayList<>();

    /**
     * Drops the views kept for reuse.
     */
    public void invalidate() {
        recyclableViews.clear();
    }
}
