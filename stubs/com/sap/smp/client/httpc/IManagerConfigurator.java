// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc;

/** Configures a conversation manager; the returned manager is the one callers keep. */
public interface IManagerConfigurator {
    HttpConversationManager configure(HttpConversationManager manager);
}
