package com.sap.mobile.lib.configuration;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the preferences of the outside configuration library, as a request manager
 * hands them out: the app's context and string settings held in memory.
 */
public class Preferences {
	private final Context context;
	private final Map<String, String> values = new HashMap<String, String>();

	public Preferences(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public synchronized void setStringPreference(String key, String value) throws PreferencesException {
		if (key == null) {
			throw new PreferencesException("A preference needs a name");
		}
		values.put(key, value);
	}
}
