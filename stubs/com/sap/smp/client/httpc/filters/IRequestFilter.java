// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.filters;

import com.sap.smp.client.httpc.IContext;
import com.sap.smp.client.httpc.events.ISendEvent;

/** Runs before each sending of a request (restarts too), before the request listener. */
public interface IRequestFilter {
    /** May change the request headers. */
    void filter(ISendEvent event, IContext conversationContext);

    /** What HttpConversationManager.hasRequestFilter/hasResponseFilter compare with. */
    default Object getDescriptor() {
        return this;
    }
}
