package com.sap.mp.cordova.plugins.usage;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
