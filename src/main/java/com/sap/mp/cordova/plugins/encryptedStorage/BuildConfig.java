package com.sap.mp.cordova.plugins.encryptedStorage;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
