package com.sap.xscript.core;

/**
 * Thrown and caught only to capture the current stack.
 */
public class StackDumpException extends FatalException {
	public StackDumpException() {
	}
}
