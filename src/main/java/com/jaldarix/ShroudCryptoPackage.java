/*
 * Registers ShroudCryptoModule with React Native. Each createNativeModules call builds a new
 * module bound to the given context, and the package supplies no view managers.
 */
package com.jaldarix;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * React Native package for Shroud Crypto module
 */
public class ShroudCryptoPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // The first instantiation initializes ShroudCryptoModule if it is not yet initialized,
        // which runs its static block and attempts the native library load.
        modules.add(new ShroudCryptoModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
