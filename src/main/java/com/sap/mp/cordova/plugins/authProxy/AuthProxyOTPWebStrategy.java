/*
 * Runs one-time-password authentication in one of two ways: in the plugin's own
 * AuthProxyOTPAuthActivity after useCrosswalk is called, or otherwise through the library's
 * DefaultOTPWebStrategy. A single shared instance acts as its own resolver, so resolve always
 * hands back that instance. startOTPAuthentication marks the flow active, and onIntent forwards
 * matching callback intents to the chosen activity only while it is active.
 * completeOTPAuthentication, reset or the wrapping CompleteCallback end the flow.
 */
package com.sap.mp.cordova.plugins.authProxy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sap.smp.client.httpc.authflows.OTPAuthActivity;
import com.sap.smp.client.httpc.authflows.OTPResponseFilter;
import com.sap.smp.client.httpc.authflows.webstrategies.DefaultOTPWebStrategy;
import com.sap.smp.client.httpc.authflows.webstrategies.OTPAuthenticationCompleteCallback;
import com.sap.smp.client.httpc.authflows.webstrategies.OTPWebStrategy;
import com.sap.smp.client.httpc.authflows.webstrategies.OTPWebStrategyResolver;

public class AuthProxyOTPWebStrategy implements OTPWebStrategy, OTPWebStrategyResolver {

    /**
     * Suffixes appended to a receiver-name prefix to form the intent extra keys read by the OTP
     * activity.
     */
    public static final String EXTRA_FINISH_ENDPOINT = ".FinishEndpoint";
    public static final String EXTRA_FINISH_ENDPOINT_PARAM = ".FinishEndpointParam";
    public static final String EXTRA_REDIRECT_TO_ORIGINAL_URL_PARAM = ".RedirectToOriginalURL";

    private static AuthProxyOTPWebStrategy instance;

    /**
     * Chooses the activity for both starting and resuming the flow; nothing here sets it back to
     * false.
     */
    private boolean useCrosswalk = false;
    /**
     * True from startOTPAuthentication until a completion or reset; while it is false, onIntent
     * ignores every intent.
     */
    private boolean otpActive = false;

    private AuthProxyOTPWebStrategy () {
    }
    
    public void useCrosswalk() {
    	this.useCrosswalk  = true;
    }

    static AuthProxyOTPWebStrategy getInstance() {
        if (instance == null) {
            instance = new AuthProxyOTPWebStrategy();
        }
        return instance;
    }
    
	/**
	 * Reports failure to the stored callback, if one was set, and ends the flow.
	 */
	public void reset() {
		// The callback is copied and the field cleared before the call, so a second reset does not
		// report failure again.
		OTPAuthenticationCompleteCallback callback = otpCallback;
		otpActive = false;
		otpCallback = null;
		if (callback != null) {
			callback.onComplete(false);
		}
	}
    

    /**
     * Set only on the crosswalk path; on the default path the library's callback is held by
     * CompleteCallback instead.
     */
    private OTPAuthenticationCompleteCallback otpCallback;

    private Class getActivityClass() {
    	return useCrosswalk?AuthProxyOTPAuthActivity.class:OTPAuthActivity.class;
    }
    public boolean onIntent(Intent intent, Context context) {
		if (otpActive) {
	        Uri uri = intent.getData();
	
	        if (uri != null) {

	            // For package com.example.app the accepted scheme is com.example.app.xcallbackurl.
	            String expectedProtocol = context.getPackageName() + ".xcallbackurl";
	
	            if (expectedProtocol.equals(uri.getScheme())) {
	                // Turn OTP completion intents from the mobile gateway into an intent for the OTPResponseFilter.
	
	                Intent otpIntent = new Intent(context, getActivityClass());
	                otpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                otpIntent.setData(intent.getData());
	                context.startActivity(otpIntent);
	
	                // prevent further processing of input intent by clearing .data() value
	                intent.setData(null);
	
	                return true;
	            }
	        }
		}

        return false;
    }

    @Override
    public OTPWebStrategy resolve(String finishEndpoint, String finishEndpointParam, String redirectToOriginalURLParam) {
        return this;
    }

    @Override
    public void startOTPAuthentication(Context context, String finishEndpoint, String finishEndpointParam, String redirectToOriginalURLParam, OTPAuthenticationCompleteCallback callback) {
    	this.otpActive = true;
        if (useCrosswalk) {
        	AuthProxy.clientLogger.logDebug("Starting AuthProxy OTP authentication strategy.");
            this.otpCallback = callback;

            // The OTP flow expects the extras to contain the receiver name as prefix.
            // Here, only our own prefix is required.
            
            Intent intent = new Intent(context, getActivityClass());
            // With package com.example.app, the finish endpoint key becomes
            // com.example.app.com.sap.smp.client.httpc.authflows.OTPResponseFilter.FinishEndpoint.
            String prefix = context.getPackageName() + "." + OTPResponseFilter.class.getName();
            intent.putExtra(prefix + EXTRA_FINISH_ENDPOINT, finishEndpoint);
            intent.putExtra(prefix + EXTRA_FINISH_ENDPOINT_PARAM, finishEndpointParam);
            intent.putExtra(prefix + EXTRA_REDIRECT_TO_ORIGINAL_URL_PARAM, redirectToOriginalURLParam);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
        	// Wrapping the callback lets otpActive be cleared when the default strategy finishes,
        	// because otpCallback is not set on this path.
        	DefaultOTPWebStrategy.inst.startOTPAuthentication(context, finishEndpoint, finishEndpointParam, redirectToOriginalURLParam, new CompleteCallback(callback));
        }
    }

    /**
     * Only a callback stored on the crosswalk path is told the result; on the default path
     * CompleteCallback reports instead.
     */
    public void completeOTPAuthentication(boolean success) {
    	AuthProxy.clientLogger.logDebug("completeOTPAuthentication, success: " + success);
    	this.otpActive = false;
        if (this.otpCallback != null) {
            this.otpCallback.onComplete(success);
        }
    }

    private class CompleteCallback implements OTPAuthenticationCompleteCallback {
    	private OTPAuthenticationCompleteCallback callback;
    	public CompleteCallback(OTPAuthenticationCompleteCallback callback) {
    		this.callback = callback;
    	}
		@Override
		public void onComplete(boolean success) {
	    	// Clears the flag of the enclosing instance before passing the result on.
	    	otpActive = false;
	    	if (callback != null) {
	    		callback.onComplete(success);
	    	}
		}
    	
    }
}
