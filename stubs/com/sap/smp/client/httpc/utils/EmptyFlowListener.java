// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.utils;

import com.sap.smp.client.httpc.events.ICancellationEvent;
import com.sap.smp.client.httpc.listeners.IConversationFlowListener;

import java.io.IOException;

/** A flow listener that does nothing; subclasses override what they need. */
public class EmptyFlowListener implements IConversationFlowListener {
    @Override
    public void onCommunicationError(IOException error) {
    }

    @Override
    public void onMaximumRestartsReached(ICancellationEvent event) {
    }

    @Override
    public void onCancellationByResponseFilter(ICancellationEvent event) {
    }

    @Override
    public void onCompletion() {
    }
}
