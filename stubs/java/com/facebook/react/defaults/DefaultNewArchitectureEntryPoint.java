// Stand-in for React Native's DefaultNewArchitectureEntryPoint: nothing loads the new
// architecture in this build, so Fabric stays off.
package com.facebook.react.defaults;

public final class DefaultNewArchitectureEntryPoint {

    private DefaultNewArchitectureEntryPoint() {
    }

    public static boolean getFabricEnabled() {
        return false;
    }
}
