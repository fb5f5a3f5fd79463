package com.sap.maf.tools.logon.core;

/**
 * Decides whether the logon core may send a request to a URL.
 */
public interface URLValidationListener {

	/**
	 * @return false to refuse the request
	 */
	boolean isValidURL(String url);
}
