package com.sap.mobile.lib.sdmconnectivity;

import com.sap.mobile.lib.sdmconfiguration.SDMPreferences;

/** Stand-in (outside SDM connectivity library): sends requests; outcomes go to the request's listener on another thread. */
public interface ISDMRequestManager {
	SDMPreferences getPreferences();

	void makeRequest(ISDMRequest request);
}
