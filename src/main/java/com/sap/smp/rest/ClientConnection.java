package com.sap.smp.rest;

import android.content.Context;

import com.sap.mobile.lib.request.IRequestManager;
import com.sap.mobile.lib.sdmconnectivity.ISDMRequestManager;
import com.sap.mobile.lib.supportability.ILogger;
import com.sap.mobile.lib.supportability.Logger;
import com.sap.smp.client.supportability.ClientLogger;
import com.sap.smp.client.supportability.Supportability;

/**
 * The settings of a connection to the server: its host (with the scheme, e.g.
 * "http://127.0.0.1:8080", also the key of its route), the application id, the application
 * connection id once registered, and the request managers and loggers to use. A null default
 * request manager makes UserManager use the SDM request manager.
 */
public class ClientConnection {
	private final String serverHost;
	private final String applicationID;
	private String appConnID;
	private final IRequestManager defaultRequestManager;
	private final ISDMRequestManager requestManager;
	private final ILogger logger = new Logger();
	private final ClientLogger smpLogger;

	public ClientConnection(Context context, String serverHost, String applicationID,
			IRequestManager defaultRequestManager, ISDMRequestManager requestManager) {
		this.serverHost = serverHost;
		this.applicationID = applicationID;
		this.defaultRequestManager = defaultRequestManager;
		this.requestManager = requestManager;
		smpLogger = Supportability.getInstance().getClientLogger(context, "com.sap.smp.rest");
	}

	public String getServerHost() {
		return serverHost;
	}

	public String getApplicationID() {
		return applicationID;
	}

	public String getAppConnID() {
		return appConnID;
	}

	public void setAppConnID(String appConnID) {
		this.appConnID = appConnID;
	}

	public IRequestManager getDefaultRequestManager() {
		return defaultRequestManager;
	}

	public ISDMRequestManager getRequestManager() {
		return requestManager;
	}

	public ClientLogger getSMPLogger() {
		return smpLogger;
	}

	public ILogger getDefaultLogger() {
		return logger;
	}

	public ILogger getLogger() {
		return logger;
	}
}
