// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.listeners;

import com.sap.smp.client.httpc.events.IReceiveEvent;

import java.io.IOException;

/** Gets the final response, whatever its status. */
public interface IResponseListener {
    void onResponseReceived(IReceiveEvent event) throws IOException;
}
