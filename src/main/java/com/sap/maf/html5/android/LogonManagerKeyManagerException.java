package com.sap.maf.html5.android;

/** Thrown when no logon client certificate exists for an application id. */
public class LogonManagerKeyManagerException extends Exception
{
	public LogonManagerKeyManagerException(String message)
	{
		super(message);
	}
}
