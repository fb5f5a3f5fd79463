package com.sap.mobile.lib.request;

import android.content.Context;

import com.sap.mobile.lib.configuration.PreferencesException;

import javax.net.ssl.TrustManager;

/**
 * Sends requests; exposes the preferences and the connectivity parameters they use.
 */
public interface IRequestManager {

	/** The settings store of the request manager. */
	interface Preferences {
		Context getContext();

		void setStringPreference(String key, String value) throws PreferencesException;
	}

	/** The network settings of the request manager. */
	interface ConnectivityParameters {
		/** The trust managers for TLS; null means the platform's defaults. */
		TrustManager[] getTrustManagers();
	}

	Preferences getPreferences();

	ConnectivityParameters getConnectivityParameters();

	/** Sends the request; its listener is told the outcome on another thread. */
	void makeRequest(IRequest request);
}
