package com.sap.maf.tools.logon.core;

import android.content.Context;

/**
 * Whether the logon core logs through the supportability facade (true) or through MAFLogger.
 */
public class MAFLogonCoreSupportabilitySettings {

	private static final MAFLogonCoreSupportabilitySettings instance = new MAFLogonCoreSupportabilitySettings();

	private volatile boolean usingSupportability;

	public static MAFLogonCoreSupportabilitySettings getInstance() {
		return instance;
	}

	public void useSupportability(boolean use, Context context) {
		usingSupportability = use;
	}

	public boolean isUsingSupportability() {
		return usingSupportability;
	}
}
