// Stand-in for React Native's generated PackageList: the autolinked packages. No autolinked
// library is part of this build, so the list starts empty.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {

    public PackageList(ReactNativeHost reactNativeHost) {
    }

    /**
     * Always returns an empty list, unlike React Native's generated PackageList, which always
     * includes MainReactPackage.
     */
    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
