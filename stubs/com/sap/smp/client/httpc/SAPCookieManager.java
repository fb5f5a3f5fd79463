// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc;

import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * The process cookie manager. A new HttpConversationManager installs it as the default
 * CookieHandler when none is set; HttpURLConnection then stores and sends cookies through it.
 */
public class SAPCookieManager extends CookieManager {
    private static SAPCookieManager instance;

    private SAPCookieManager() {
        super(null, CookiePolicy.ACCEPT_ALL);
    }

    public static synchronized SAPCookieManager getInstance() {
        if (instance == null) {
            instance = new SAPCookieManager();
        }
        return instance;
    }
}
