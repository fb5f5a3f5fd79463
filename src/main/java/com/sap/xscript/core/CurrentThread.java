/*
 * Gives the name of the thread that calls it, via Thread.currentThread.
 */
package com.sap.xscript.core;

public abstract class CurrentThread {
	public static String getName() {
		return Thread.currentThread().getName();
	}
}
