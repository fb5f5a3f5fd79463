// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.authflows;

/** Descriptors of the filters the common flows install. */
public final class FilterDescriptors {
    public static final Object BASIC_AUTH_RESPF = "BASIC_AUTH_RESPF";
    public static final Object OTP_RESPF = "OTP_RESPF";

    private FilterDescriptors() {
    }
}
