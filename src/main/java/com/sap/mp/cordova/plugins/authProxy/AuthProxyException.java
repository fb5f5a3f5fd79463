package com.sap.mp.cordova.plugins.authProxy;

/**
 * A failure of the AuthProxy plugin, with the error code that is reported to JavaScript.
 */
public class AuthProxyException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public AuthProxyException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public AuthProxyException(int errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
