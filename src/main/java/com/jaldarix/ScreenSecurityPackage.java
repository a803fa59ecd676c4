/*
 * Registers ScreenSecurityModule with React Native. Each createNativeModules call builds one new
 * module bound to the given context, and the package provides no view managers.
 */
package com.jaldarix;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

import kotlin.collections.EmptyList;

public final class ScreenSecurityPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return kotlin.collections.CollectionsKt.listOf(new ScreenSecurityModule(reactContext));
    }

    @Override
    public List<ViewManager<?, ?>> createViewManagers(ReactApplicationContext reactContext) {
        // Kotlin's shared immutable empty list, since the package has no views.
        return EmptyList.INSTANCE;
    }
}
