/*
 * Registers ShroudNotifierModule with React Native. Each createNativeModules call builds a new
 * module, whose constructor also creates the notification channels, and the package supplies no
 * view managers.
 */
package com.jaldarix;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShroudNotifierPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // Each new module instance starts its message id counter again at 1000.
        modules.add(new ShroudNotifierModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
