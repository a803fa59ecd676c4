/*
 * Application entry point that gives React Native its host. The host lists the autolinked packages
 * plus six app packages, loads the "index" JS module, turns Hermes on and the new architecture
 * off, and ties developer support to BuildConfig.DEBUG. onCreate initializes SoLoader so native
 * libraries can load before React starts.
 */
package com.jaldarix;

import android.app.Application;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactHost;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.jaldarix.keystore.ShroudKeystorePackage;

import java.util.ArrayList;
import java.util.List;

public final class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost reactNativeHost = new DefaultReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // BuildConfig.DEBUG is false in this release build, so developer support is off.
            return BuildConfig.DEBUG;
        }

        @Override
        public List<ReactPackage> getPackages() {
            // The autolinked packages come first as a mutable ArrayList, and the app's own modules
            // are appended after them. A new module must be added here, or JavaScript will not
            // find it.
            ArrayList<ReactPackage> packages = new PackageList(this).getPackages();

            packages.add(new ShroudCryptoPackage());
            packages.add(new ShroudKeystorePackage());
            packages.add(new ShroudConfigPackage());
            packages.add(new ShroudNotifierPackage());
            packages.add(new ShroudAudioPackage());
            packages.add(new ScreenSecurityPackage());
            return packages;
        }

        @Override
        public String getJSMainModuleName() {
            return "index";
        }

        @Override
        public boolean isNewArchEnabled() {
            return false;
        }

        @Override
        public Boolean isHermesEnabled() {
            return true;
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public ReactHost getReactHost() {
        // Builds the ReactHost from the application context and this same reactNativeHost.
        return DefaultReactHost.getDefaultReactHost(getApplicationContext(), getReactNativeHost());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The false argument initializes SoLoader without its native exopackage mode.
        SoLoader.init(this, false);
    }
}
