// Stand-in for React Native's ViewManagerRegistry (part of the React Native stand-in).
package com.facebook.react.uimanager;

import java.util.List;

public final class ViewManagerRegistry {

    private ViewManagerRegistry() {
    }

    /**
     * Invalidates each view manager of the list.
     */
    public static void a(List<ViewManager<?, ?>> viewManagers) {
        for (ViewManager<?, ?> viewManager : viewManagers) {
            viewManager.invalidate();
        }
    }
}
