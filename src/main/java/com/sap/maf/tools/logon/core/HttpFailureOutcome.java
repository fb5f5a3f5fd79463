package com.sap.maf.tools.logon.core;

import com.sap.maf.tools.logon.core.reg.IRegistrationOutcome;

/**
 * Outcome of a registration the server refused: isSuccessful() is always false. It carries the
 * HTTP status code.
 */
public class HttpFailureOutcome implements IRegistrationOutcome {
	private final String message;
	private final int statusCode;

	public HttpFailureOutcome(String message, int statusCode) {
		this.message = message;
		this.statusCode = statusCode;
	}

	@Override
	public boolean isSuccessful() {
		return false;
	}

	@Override
	public String getMessage() {
		return message;
	}

	/**
	 * @return the HTTP status code of the failed registration
	 */
	public int getStatusCode() {
		return statusCode;
	}
}
