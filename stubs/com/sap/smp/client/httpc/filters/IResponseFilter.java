// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.filters;

import com.sap.smp.client.httpc.IContext;
import com.sap.smp.client.httpc.events.IReceiveEvent;

import java.io.IOException;

/** Runs on each response, in the order added, before the response listener. */
public interface IResponseFilter {
    /** Returned by filter: send the request again (counts against the maximum restarts). */
    Object RESTART = new Object() {
        @Override
        public String toString() {
            return "RESTART";
        }
    };

    /**
     * @return null to pass the response on; RESTART to send the request again; any other object
     *         cancels the conversation with that object as the cancellation result.
     */
    Object filter(IReceiveEvent event, IContext conversationContext) throws IOException;

    /** What HttpConversationManager.hasRequestFilter/hasResponseFilter compare with. */
    default Object getDescriptor() {
        return this;
    }
}
