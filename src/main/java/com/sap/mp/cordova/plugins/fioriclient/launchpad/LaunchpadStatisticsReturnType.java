package com.sap.mp.cordova.plugins.fioriclient.launchpad;

/**
 * Outcomes of the launchpad load timer calls, with the message sent to JavaScript.
 */
public enum LaunchpadStatisticsReturnType {
	STARTED("Launchpad load timer started."),
	STOPPED("Launchpad load timer stopped."),
	ALREADY_RUNNING("Launchpad load timer is already running."),
	NOT_RUNNING("Launchpad load timer is not running."),
	USAGE_NOT_INITIALIZED("Usage is not initialized.");

	private final String message;

	LaunchpadStatisticsReturnType(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
