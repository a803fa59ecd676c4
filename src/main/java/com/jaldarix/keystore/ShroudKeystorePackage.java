package com.jaldarix.keystore;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

import kotlin.collections.EmptyList;

/**
 * Registers the keystore package with React Native. No file names a keystore module or any of its
 * methods, so it contributes no native modules, and no view managers either.
 */
public final class ShroudKeystorePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Kotlin's shared EmptyList instance is returned, so every call yields the same read-only
        // list, and adding modules to it fails.
        return EmptyList.INSTANCE;
    }

    @Override
    public List<ViewManager<?, ?>> createViewManagers(ReactApplicationContext reactContext) {
        return EmptyList.INSTANCE;
    }
}
