// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.listeners;

import com.sap.smp.client.httpc.events.ICancellationEvent;

import java.io.IOException;

/**
 * How a conversation ended. At most one of the first three is called, instead of the response
 * listener; onCompletion always comes last.
 */
public interface IConversationFlowListener {
    void onCommunicationError(IOException error);

    void onMaximumRestartsReached(ICancellationEvent event);

    void onCancellationByResponseFilter(ICancellationEvent event);

    void onCompletion();
}
