package com.sap.smp.client.httpc.authflows.webstrategies;

import android.content.Context;
import android.content.Intent;

import com.sap.smp.client.httpc.authflows.OTPAuthActivity;
import com.sap.smp.client.httpc.authflows.OTPResponseFilter;

/**
 * The built-in OTP web flow: the OTP page (OTPAuthActivity), which reports to the callback.
 */
public enum DefaultOTPWebStrategy implements OTPWebStrategy {

	inst;

	@Override
	public void startOTPAuthentication(Context context, String finishEndpoint, String finishEndpointParam,
			String redirectToOriginalURLParam, OTPAuthenticationCompleteCallback callback) {
		OTPAuthActivity.setCompleteCallback(callback);
		// The extras carry the receiver name as prefix.
		String prefix = context.getPackageName() + "." + OTPResponseFilter.class.getName();
		Intent intent = new Intent(context, OTPAuthActivity.class);
		intent.putExtra(prefix + ".FinishEndpoint", finishEndpoint);
		intent.putExtra(prefix + ".FinishEndpointParam", finishEndpointParam);
		intent.putExtra(prefix + ".RedirectToOriginalURL", redirectToOriginalURLParam);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
