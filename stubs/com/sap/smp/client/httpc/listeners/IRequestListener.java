// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.listeners;

import com.sap.smp.client.httpc.events.ISendEvent;
import com.sap.smp.client.httpc.events.ITransmitEvent;

import java.io.IOException;

/** Sets headers and writes the body; called again on each restart. Return values are ignored. */
public interface IRequestListener {
    Object onRequestHeaderSending(ISendEvent event);

    /** Called for methods other than GET and HEAD. */
    Object onRequestBodySending(ITransmitEvent event) throws IOException;
}
