// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.authflows;

/**
 * Marks the provider given to CommonAuthFlowsConfigurator.supportOTPUsing; the OTP flow itself
 * (OTPResponseFilter) needs nothing from it.
 */
public interface OTPProvider {
}
