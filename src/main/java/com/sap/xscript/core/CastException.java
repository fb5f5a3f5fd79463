package com.sap.xscript.core;

public class CastException extends FatalException {
	/*
	 * Create a message for cannot cast exception depending whether the
	 * value is null or a type that could not be cast to another
	 */

	public static CastException cannotCast(Object value, String type)
		{
		// Null gets its own message because it has no runtime type to name. Otherwise ClassName.of
		// reports the value's type alongside the target type.
		return (value == null)? withMessage(CharBuffer.join3("Cannot cast null value to type '", type, "'.")): withMessage(CharBuffer.join5("Cannot cast value of type '", ClassName.of(value), "' to value of type '", type, "'."));
		}

	public static CastException withMessage(String message)
		{
		return _new1(message);
		}
	
	protected CastException(String message, Throwable cause)
		{
		super(message, cause);
		}
	
	public CastException()
		{
		}
	
	private static CastException _new1(String _message)
		{
		CastException newObj = new CastException(_message, null);
		newObj.setMessage(_message);
		return newObj;
		}
	}
