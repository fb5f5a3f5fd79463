package com.sap.mp.cordova.plugins.fioriclient;

/**
 * The actions of the FioriClient plugin, by their JavaScript names.
 */
public enum FioriClientExecuteAction {
	START_LAUNCHPAD_LOAD_TIMER("startLaunchpadLoadTimer"),
	STOP_LAUNCHPAD_LOAD_TIMER("stopLaunchpadLoadTimer"),
	IS_LAUNCHPAD_TIMER_RUNNING("isLaunchpadTimerRunning"),
	NOT_FOUND("");

	private final String name;

	FioriClientExecuteAction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The action with the given name, or NOT_FOUND. */
	public static FioriClientExecuteAction recognize(String name) {
		for (FioriClientExecuteAction action : values()) {
			if (action != NOT_FOUND && action.name.equals(name)) {
				return action;
			}
		}
		return NOT_FOUND;
	}
}
