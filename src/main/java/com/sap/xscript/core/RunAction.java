package com.sap.xscript.core;

/**
 * An action to run.
 */
public abstract class RunAction implements Runnable {
	public abstract void run();
}
