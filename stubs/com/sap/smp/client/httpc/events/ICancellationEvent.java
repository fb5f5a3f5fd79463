// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.events;

/** Why a conversation ended without a response for the response listener. */
public interface ICancellationEvent {
    /** The object the cancelling filter returned, or the last response when restarts ran out. */
    Object getResult();
}
