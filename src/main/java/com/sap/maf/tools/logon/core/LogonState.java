/*
 * Immutable snapshot of the logon core's state that can only be built inside this package, because
 * the constructor is package-private. Every field is final, so an instance keeps the values it was
 * given and does not follow later changes in the core.
 */
package com.sap.maf.tools.logon.core;

/**
 * A snapshot of the logon core's state. The provisioning states may be null.
 */
public class LogonState {
	private final String appId;
	private final boolean secureStoreOpen;
	private final LogonCore.AfariaStatus afariaState;
	private final boolean afariaCredentialsProvided;
	private final LogonCore.MCIMStatus mcimState;

	LogonState(String appId, boolean secureStoreOpen, LogonCore.AfariaStatus afariaState,
			boolean afariaCredentialsProvided, LogonCore.MCIMStatus mcimState) {
		this.appId = appId;
		this.secureStoreOpen = secureStoreOpen;
		this.afariaState = afariaState;
		this.afariaCredentialsProvided = afariaCredentialsProvided;
		this.mcimState = mcimState;
	}

	public String getAppId() {
		return appId;
	}

	public boolean isSecureStoreOpen() {
		return secureStoreOpen;
	}

	public LogonCore.AfariaStatus getAfariaState() {
		return afariaState;
	}

	public boolean isAfariaCredentialsProvided() {
		return afariaCredentialsProvided;
	}

	public LogonCore.MCIMStatus getMcimState() {
		return mcimState;
	}
}
