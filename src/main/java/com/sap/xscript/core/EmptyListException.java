package com.sap.xscript.core;

/**
 * An operation is applied on an empty list, where XScript requires non-empty lists
 * 
 */
public class EmptyListException extends FatalException {
	protected EmptyListException(String message, Throwable cause) {
		super(message, cause);
	}

	public EmptyListException() {
		super();
	}

	/**
	 * The message goes both to the constructor and to setMessage, because ExceptionBase.getMessage
	 * returns only its own field.
	 */
	public static EmptyListException withMessage(String message) {
		EmptyListException self = new EmptyListException(message, null);
		self.setMessage(message);
		return self;
	}
}
