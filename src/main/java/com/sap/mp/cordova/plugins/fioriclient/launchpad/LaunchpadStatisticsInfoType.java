package com.sap.mp.cordova.plugins.fioriclient.launchpad;

/**
 * How a launchpad load ended; recorded as the result of the load timer.
 */
public enum LaunchpadStatisticsInfoType {
	SUCCESS("success"),
	FAILURE("failure"),
	TIMEOUT("timeout"),
	UNDEFINED("undefined");

	private final String name;

	LaunchpadStatisticsInfoType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The type with the given name (case ignored), or UNDEFINED. */
	public static LaunchpadStatisticsInfoType recognize(String name) {
		for (LaunchpadStatisticsInfoType type : values()) {
			if (type.name.equalsIgnoreCase(name)) {
				return type;
			}
		}
		return UNDEFINED;
	}
}
