package com.sap.smp.client.httpc.authflows.webstrategies;

import android.content.Context;

/**
 * A web flow that lets the user pass an OTP challenge.
 */
public interface OTPWebStrategy {

	/**
	 * Starts the OTP web flow; the callback gets its result.
	 */
	void startOTPAuthentication(Context context, String finishEndpoint, String finishEndpointParam,
			String redirectToOriginalURLParam, OTPAuthenticationCompleteCallback callback);
}
