package com.sap.mobile.lib.sdmconfiguration;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the outside SDM configuration library's preferences: string settings held in memory. */
public class SDMPreferences {
	private final Map<String, String> values = new HashMap<String, String>();

	public synchronized void setStringPreference(String key, String value) throws SDMPreferencesException {
		if (key == null) {
			throw new SDMPreferencesException("A preference needs a name");
		}
		values.put(key, value);
	}
}
