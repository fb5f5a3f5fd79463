package com.sap.mobile.lib.sdmconfiguration;

/** Stand-in for the outside SDM configuration library's SDMPreferencesException: a preference could not be written. */
public class SDMPreferencesException extends Exception {
	public SDMPreferencesException(String message) {
		super(message);
	}
}
