package com.sap.mobile.lib.supportability;

import android.util.Log;

/** Stand-in for the outside supportability library's Logger: writes to android.util.Log. */
public class Logger implements ILogger {
	public Logger() {
	}

	public void v(String tag, String message) {
		Log.v(tag, message);
	}

	public void i(String tag, String message) {
		Log.i(tag, message);
	}

	public void w(String tag, Throwable throwable) {
		Log.w(tag, throwable);
	}

	public void w(String tag, String message, Throwable throwable) {
		Log.w(tag, message, throwable);
	}
}
