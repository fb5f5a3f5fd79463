package com.sap.maf.tools.logon.core;

/**
 * A logon core failure with a string error code. Secure store failures carry the data vault's
 * code ("3", "5", "50".."57") and the DataVaultException as their cause.
 */
public class LogonCoreException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String errorCode;

	public LogonCoreException(String errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public LogonCoreException(String errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
