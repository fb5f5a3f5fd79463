package com.sap.xscript.core;

public abstract class ThreadSleep {
	/**
	 * An interrupt ends the sleep early and stays set on the thread.
	 */
	public static void forSeconds(int seconds) {
		try {
			Thread.sleep(seconds * 1000L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
