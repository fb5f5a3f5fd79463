package com.sap.mp.cordova.plugins.authProxy;

import android.os.Bundle;

import com.sap.smp.client.httpc.authflows.OTPAuthActivity;
import com.sap.smp.client.httpc.authflows.webstrategies.OTPAuthenticationCompleteCallback;

/**
 * The OTP page used with Crosswalk: the page of OTPAuthActivity, reporting its result to
 * AuthProxyOTPWebStrategy.
 */
public class AuthProxyOTPAuthActivity extends OTPAuthActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		OTPAuthActivity.setCompleteCallback(new OTPAuthenticationCompleteCallback() {
			@Override
			public void onComplete(boolean success) {
				AuthProxyOTPWebStrategy.getInstance().completeOTPAuthentication(success);
			}
		});
		super.onCreate(savedInstanceState);
	}
}
