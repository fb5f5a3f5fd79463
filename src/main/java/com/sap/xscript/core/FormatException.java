package com.sap.xscript.core;

/**
 * A string cannot be converted to the desired type.
 * 
 */
public class FormatException extends FatalException {
	protected FormatException(String message, Throwable cause) {
		super(message, cause);
	}

	public FormatException() {
		super();
	}

	/** Specialized constructor for frequent simple use */
	public static FormatException badFormat(String type) {
		return badFormat(type, null);
	}

	/** Specialized constructor for frequent simple use */
	public static FormatException badFormat(String type, String value) {
		String message = type;
		if (value != null)
			message = CharBuffer.join3(message, ": ", value);

		return withMessage(message);
	}

	/**
	 * setMessage is needed as well, because ExceptionBase.getMessage reads only its own field.
	 */
	public static FormatException withMessage(String message) {
		FormatException self = new FormatException(message, null);
		self.setMessage(message);
		return self;
	}
}
