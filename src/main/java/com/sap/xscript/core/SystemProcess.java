/*
 * Ends the running JVM with the given status code.
 */
package com.sap.xscript.core;

public abstract class SystemProcess {
	public static void exit(int status) {
		System.exit(status);
	}
}
