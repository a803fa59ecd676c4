// Stand-in for React Native's ReactApplication: the Application that hands out the React host.
package com.facebook.react;

public interface ReactApplication {

    ReactNativeHost getReactNativeHost();

    ReactHost getReactHost();
}
