package com.sap.xscript.core;

/**
 * Class flushing log output on a regular basis.
 */
class DebugConsole_FlushThread implements Runnable {

	/**
	 * Flushes every second, for as long as the process runs.
	 */
	public void run() {
		while (true) {
			DebugConsole.flush();
			ThreadSleep.forSeconds(1);
		}
	}

	// This starts a separate thread running in the background.
	public void start() {
		ThreadStart.inBackground(this);
	}

	/**
	 * The lock makes sure only one flush thread starts, even when open and append race.
	 */
	public static void startOnce() {
		synchronized (DebugConsole_FlushThread.class) {
			if (!started) {
				DebugConsole_FlushThread thread = new DebugConsole_FlushThread();
				thread.start();
				started = true;
			}
		}
	}

	private static boolean started = false;

}
