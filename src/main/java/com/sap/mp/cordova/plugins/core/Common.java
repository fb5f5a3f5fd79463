package com.sap.mp.cordova.plugins.core;

import org.apache.cordova.CordovaWebView;

/** Helpers shared by the plugins. */
public final class Common {
    private Common() {
    }

    /** True when the web view is not the system WebView, as with the Crosswalk engine. */
    public static boolean crosswalkInUse(CordovaWebView webView) {
        return !(webView.getView() instanceof android.webkit.WebView);
    }
}
