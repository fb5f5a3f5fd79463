/*
 * Carries a successful registration result: isSuccessful returns true, and the getters return the
 * message and password policy given to the constructor. LogonCoreHelper hands that policy to older
 * listeners.
 */
package com.sap.maf.tools.logon.core;

import com.sap.maf.tools.logon.core.reg.IRegistrationOutcome;
import com.sybase.persistence.DataVault;

public class RegistrationSuccessOutcome implements IRegistrationOutcome {
	private final String message;
	private final DataVault.DVPasswordPolicy policy;
	
	public RegistrationSuccessOutcome(String message, DataVault.DVPasswordPolicy policy) {
		this.message = message;
		this.policy = policy;
	}

	@Override
	public boolean isSuccessful() {
		return true;
	}

	@Override
	public String getMessage() {
		return message;
	}
	
	public DataVault.DVPasswordPolicy getPolicy(){
		return policy;
	}

}
