package com.sap.maf.tools.logon.core.reg;

/**
 * One application setting from the server: Integer for counts, days and timeouts, Boolean for
 * flags, String otherwise; null when the server sent none.
 */
public class AppSettingsReadOnlyProperty {
	private final Object value;

	AppSettingsReadOnlyProperty(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
