package com.sap.maf.utilities.logger;

import android.util.Log;

/** Logging used when the supportability facade is not in use. */
public final class MAFLogger {
    private MAFLogger() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
