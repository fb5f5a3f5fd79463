package com.sap.mp.settingsexchange;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
