// Stand-in for React Native's DeviceEventManagerModule: its RCTDeviceEventEmitter is the
// JavaScript module that native code emits events through.
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {

    private DeviceEventManagerModule() {
    }

    public interface RCTDeviceEventEmitter {

        void emit(String eventName, Object data);
    }
}
