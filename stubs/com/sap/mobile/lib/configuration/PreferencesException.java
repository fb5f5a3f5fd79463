package com.sap.mobile.lib.configuration;

/** Stand-in for the outside configuration library's PreferencesException: a preference could not be written. */
public class PreferencesException extends Exception {
	public PreferencesException(String message) {
		super(message);
	}
}
