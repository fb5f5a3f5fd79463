package com.sap.xscript.core;

import android.content.Context;

/**
 * The Android context the library works in, e.g. for the application's files directory. The
 * library's caller sets it.
 */
public abstract class AndroidSystem {
	private static Context context_;

	public static Context getRequiredContext() {
		Context context = context_;
		if (context == null)
			throw AndroidSystemException.withMessage("AndroidSystem.setContext was not called.");
		return context;
	}

	public static void setContext(Context value) {
		context_ = value;
	}
}
