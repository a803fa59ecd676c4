package com.jaldarix;

public final class BuildConfig {
    public static final String APPLICATION_ID = "app.shroud.messenger";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String SHROUD_ENV = "production";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "0.1.0-alpha";
}
