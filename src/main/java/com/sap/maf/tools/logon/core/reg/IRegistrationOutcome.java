package com.sap.maf.tools.logon.core.reg;

/**
 * 
 * This interface defines the behavior to be expected from a registration outcome performed with LogonCore syncronously or
 * asynchronously
 * 
 */
public interface IRegistrationOutcome {

	/**
	 * The method has to return a boolean flag. True should be returned if the Registration
	 * was successful otherwise false has to be returned. 
	 * 
	 * @return True if registration was successful, otherwise false has to be returned
	 */
	public boolean isSuccessful();
	
	/**
	 * The message in case of failure
	 * 
	 * @return String
	 */
	public String getMessage();
}
