// Stand-in for React Native's SurfaceMountingManager (part of the React Native stand-in): the
// views of one surface under its root view.
package com.facebook.react.fabric.mounting;

import android.view.ViewGroup;

public class SurfaceMountingManager {

    public final ViewGroup rootView;
    public boolean stopped;

    public SurfaceMountingManager(ViewGroup rootView) {
        this.rootView = rootView;
    }

    /**
     * Stops the surface: removes its views from the root and marks it stopped.
     */
    public static void a(SurfaceMountingManager manager) {
        manager.rootView.removeAllViews();
        manager.stopped = true;
    }
}
