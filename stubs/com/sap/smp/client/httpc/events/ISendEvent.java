// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.events;

import java.util.Map;

/** The request about to be sent. */
public interface ISendEvent {
    /** The headers to send; changes made here are sent. */
    Map<String, String> getRequestHeaders();
}
