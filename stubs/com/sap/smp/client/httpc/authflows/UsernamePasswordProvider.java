// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.authflows;

import com.sap.smp.client.httpc.events.IReceiveEvent;
import com.sap.smp.client.httpc.events.ISendEvent;

/** Supplies Basic credentials: a UsernamePasswordToken, or null for none. */
public interface UsernamePasswordProvider {
    /** On a 401 with a Basic challenge; null cancels the conversation with a BasicAuthCancellation. */
    Object onCredentialsNeededForChallenge(IReceiveEvent event);

    /** Before the first sending of a request; null sends it without credentials. */
    Object onCredentialsNeededUpfront(ISendEvent event);
}
