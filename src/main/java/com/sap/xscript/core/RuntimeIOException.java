package com.sap.xscript.core;

import java.io.IOException;

/**
 * Carries an IOException as a RuntimeException, so that it can be the cause of an xScript error.
 */
public class RuntimeIOException extends RuntimeException {
	public RuntimeIOException(IOException cause) {
		super(cause);
	}
}
