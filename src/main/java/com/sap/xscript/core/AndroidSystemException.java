/*
 * Core exception built through withMessage. Its private factory passes the message to the
 * constructor with a null cause and then also calls setMessage with it.
 */
package com.sap.xscript.core;

class AndroidSystemException extends ExceptionBase {
	public static AndroidSystemException withMessage(String message)
		{
		return _new1(message);
		}
	
	protected AndroidSystemException(String message, Throwable cause)
		{
		super(message, cause);
		}
	
	public AndroidSystemException()
		{
		}
	
	private static AndroidSystemException _new1(String _message)
		{
		AndroidSystemException newObj = new AndroidSystemException(_message, null);
		newObj.setMessage(_message);
		return newObj;
		}
	}
