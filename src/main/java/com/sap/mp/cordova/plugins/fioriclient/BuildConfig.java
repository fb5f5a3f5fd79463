package com.sap.mp.cordova.plugins.fioriclient;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
