package com.sap.smp.client.httpc.authflows.webstrategies;

/**
 * Gets the result of an OTP web flow.
 */
public interface OTPAuthenticationCompleteCallback {

	void onComplete(boolean success);
}
