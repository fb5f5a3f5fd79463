/*
 * Routes a registration result to a listener of either interface, and checks network connectivity.
 * registrationFinished passes the whole outcome to a LogonCoreListener2, or else unpacks it into
 * the older four-argument callback. isConnected asks the system ConnectivityManager for the active
 * network.
 */
package com.sap.maf.tools.logon.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sap.maf.tools.logon.core.reg.IRegistrationOutcome;
import com.sybase.persistence.DataVault;

public final class LogonCoreHelper {
	public static void registrationFinished(
			LogonCoreListener lcListener, IRegistrationOutcome registrationOutcome) {
		if(lcListener instanceof LogonCoreListener2){
			LogonCoreListener2 lcListener2 = (LogonCoreListener2) lcListener;
			lcListener2.registrationFinished(registrationOutcome);
		}else{
			// On success the code passed is 0 and the policy comes from the outcome. On failure
			// the code is the GenericErrorOutcome error code or the HttpFailureOutcome status
			// code, and the policy stays null.
			int notSpecified = 0;
			DataVault.DVPasswordPolicy policy = null;
			if(registrationOutcome instanceof RegistrationSuccessOutcome){
				policy = ((RegistrationSuccessOutcome)registrationOutcome).getPolicy();
			}else{
				if(registrationOutcome instanceof GenericErrorOutcome){
					notSpecified = ((GenericErrorOutcome)registrationOutcome).getErrorCode();
				}else{
					// An outcome that is neither a success nor a GenericErrorOutcome is cast here,
					// so any other failure type throws ClassCastException.
					notSpecified = ((HttpFailureOutcome)registrationOutcome).getStatusCode();
				}
			}
			lcListener.registrationFinished(
					registrationOutcome.isSuccessful(), 
					registrationOutcome.getMessage(),
					notSpecified,
					policy);
		}
		
	}
	
	public static boolean isConnected(Context ctx){
		ConnectivityManager connMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
}
