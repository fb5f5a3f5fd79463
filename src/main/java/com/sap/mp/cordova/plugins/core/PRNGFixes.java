package com.sap.mp.cordova.plugins.core;

/**
 * Fixes for the SecureRandom weakness of API levels 16 to 18. Nothing needs fixing from API 19 on,
 * the only levels this build runs on, so apply does nothing.
 */
public final class PRNGFixes {
    private PRNGFixes() {
    }

    public static void apply() {
    }
}
