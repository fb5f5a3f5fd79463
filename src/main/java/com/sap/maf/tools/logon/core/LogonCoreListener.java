package com.sap.maf.tools.logon.core;

import com.sybase.persistence.DataVault;

/**
 * Receives the results of the logon core's asynchronous operations.
 */
public interface LogonCoreListener {

	/**
	 * Called when a registration has ended.
	 * @param success whether the device is registered
	 * @param message the message of the outcome
	 * @param errorCode 0 on success, else the error code or HTTP status
	 * @param policy the server's passcode policy on success, else null
	 */
	void registrationFinished(boolean success, String message, int errorCode, DataVault.DVPasswordPolicy policy);

	void deregistrationFinished(boolean success);

	void backendPasswordChanged(boolean success);

	void applicationSettingsUpdated();

	void traceUploaded();
}
