package com.sap.xscript.core;

public class AssertException extends FatalException {
	/*
	 * Exception raised to indicate an unrecoverable failure detected by an
	 * assertion.
	 */
	public static AssertException withMessage(String message)
		{
		// Message-only factory. Exceptions built here always have a null cause.
		return _new1(message);
		}
	
	protected AssertException(String message, Throwable cause)
		{
		super(message, cause);
		}
	
	public AssertException()
		{
		}
	
	private static AssertException _new1(String _message)
		{
		AssertException newObj = new AssertException(_message, null);
		newObj.setMessage(_message);
		return newObj;
		}
	}
