/*
 * An error for an attempt to change an object that does not allow it. withMessage builds one with
 * the given text and no cause.
 */
package com.sap.xscript.core;

/**
 * An operation tried to mutate an immutable object.
 * 
 */
public class ImmutableException extends FatalException {
	protected ImmutableException(String message, Throwable cause) {
		super(message, cause);
	}

	public ImmutableException() {
		super();
	}

	public static ImmutableException withMessage(String message) {
		ImmutableException self = new ImmutableException(message, null);
		self.setMessage(message);
		return self;
	}
}
