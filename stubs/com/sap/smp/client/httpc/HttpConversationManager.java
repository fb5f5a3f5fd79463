// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc;

import android.content.Context;

/** Creates conversations; holds filters and key managers. */
public class HttpConversationManager {
    private final Context context;

    public HttpConversationManager(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
