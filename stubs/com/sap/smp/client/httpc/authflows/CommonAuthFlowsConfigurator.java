// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.authflows;

import android.content.Context;

import com.sap.smp.client.httpc.HttpConversationManager;
import com.sap.smp.client.httpc.IManagerConfigurator;

/** Installs the common authentication flows on a conversation manager. */
public class CommonAuthFlowsConfigurator implements IManagerConfigurator {
    private final Context context;

    public CommonAuthFlowsConfigurator(Context context) {
        this.context = context;
    }

    @Override
    public HttpConversationManager configure(HttpConversationManager manager) {
        return manager;
    }
}
