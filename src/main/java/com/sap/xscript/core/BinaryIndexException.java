/*
 * Fatal exception created through withMessage. Its private factory builds the object with the
 * message and a null cause, then also calls setMessage with the same message before returning it.
 */
package com.sap.xscript.core;

public class BinaryIndexException extends FatalException {
	/*
	 * Exception encountered during a binary index or substring operation.
	 */
	public static BinaryIndexException withMessage(String message)
		{
		return _new1(message);
		}
	
	protected BinaryIndexException(String message, Throwable cause)
		{
		super(message, cause);
		}
	
	public BinaryIndexException()
		{
		}
	
	private static BinaryIndexException _new1(String _message)
		{
		BinaryIndexException newObj = new BinaryIndexException(_message, null);
		newObj.setMessage(_message);
		return newObj;
		}
	}
