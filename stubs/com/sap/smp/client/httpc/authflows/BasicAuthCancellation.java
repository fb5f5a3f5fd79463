// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.authflows;

/** The cancellation result when a Basic challenge got no credentials. */
public class BasicAuthCancellation {
    @Override
    public String toString() {
        return "Basic authentication cancelled: no credentials";
    }
}
