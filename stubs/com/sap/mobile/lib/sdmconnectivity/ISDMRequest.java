package com.sap.mobile.lib.sdmconnectivity;

import java.util.Map;

/** Stand-in (outside SDM connectivity library): a request; methods 1 GET, 2 POST, 4 DELETE. */
public interface ISDMRequest {
	void setListener(ISDMNetListener listener);

	ISDMNetListener getListener();

	int getRequestMethod();

	String getRequestUrl();

	byte[] getData();

	void setHeaders(Map<String, String> headers);

	Map<String, String> getHeaders();
}
