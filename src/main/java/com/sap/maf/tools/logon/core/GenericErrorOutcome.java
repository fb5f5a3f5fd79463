package com.sap.maf.tools.logon.core;

import com.sap.maf.tools.logon.core.reg.IRegistrationOutcome;

/**
 * Outcome of a failed registration: isSuccessful() is always false. It carries an error code and a
 * detailed code, both fixed at construction.
 */
public class GenericErrorOutcome implements IRegistrationOutcome {
	private final String message;
	private final int errorCode;
	private final int detailedErrorCode;
	
	
	
	public GenericErrorOutcome(String message, int errorCode, int detailedErrorCode) {
		this.message = message;
		this.errorCode = errorCode;
		this.detailedErrorCode = detailedErrorCode;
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
	 * @return the error code of the failed registration
	 */
	public int getErrorCode() {
		return errorCode;
	}
	
	/**
	 * @return the detailed error code of the failed registration
	 */
	public int getDetailedErrorCode() {
		return detailedErrorCode;
	}

}
