package com.sap.xscript.core;

public abstract class ThreadStart {
	/**
	 * Runs the action in a daemon thread, which doesn't keep the process alive.
	 */
	public static void inBackground(Runnable action) {
		Thread thread = new Thread(action);
		thread.setDaemon(true);
		thread.start();
	}
}
