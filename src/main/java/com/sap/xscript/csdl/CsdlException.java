/*
 * Builds exceptions for CSDL processing, mostly through static factories that pass the message and
 * cause to the superclass constructor and then set them again with setMessage and setCause.
 * cannotFetch and unknownSchema add a fixed prefix, so unknownSchema("X") gives "Unknown schema:
 * X".
 */
package com.sap.xscript.csdl;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.data.DataSchemaException;

public class CsdlException extends DataSchemaException {

	private static CsdlException createWithCause(
			final RuntimeException cause) {
		// The message is null here, so only the cause describes the failure.
		final CsdlException x = new CsdlException(null, cause);
		x.setCause(cause);
		return x;
	}

	private static CsdlException createWithCauseAndMessage(
			final RuntimeException cause, final String message) {
		final CsdlException x = new CsdlException(message, cause);
		x.setCause(cause);
		x.setMessage(message);
		return x;
	}

	private static CsdlException createWithMessage(final String message) {
		final CsdlException x = new CsdlException(message, null);
		x.setMessage(message);
		return x;
	}

	public static CsdlException cannotFetch(final String url) {
		return CsdlException.withMessage(CharBuffer.join2("Cannot fetch: ",
				url));
	}

	/**
	 * Protected, so code outside this class and its package builds instances through the factories
	 * or the no-argument constructor.
	 */
	protected CsdlException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * Message and cause keep whatever defaults the superclass constructor sets.
	 */
	public CsdlException() {
		// Intentionally left empty.
	}

	public static CsdlException unknownSchema(final String ns) {
		return CsdlException.withMessage(CharBuffer.join2("Unknown schema: ",
				ns));
	}

	public static CsdlException withCause(
			final RuntimeException cause) {
		return CsdlException.createWithCause(cause);
	}

	public static CsdlException withCauseAndMessage(
			final RuntimeException cause, final String message) {
		return CsdlException.createWithCauseAndMessage(cause, message);
	}

	public static CsdlException withMessage(
			final String message) {
		return CsdlException.createWithMessage(message);
	}

}
