/*
 * Describes a request's URL, method, body, headers and listener; RequestManager reads these and
 * reports the outcome to the listener.
 */
package com.sap.mobile.lib.request;

import java.util.Map;

/**
 * A request for an IRequestManager. Request methods: 1 GET, 2 POST, 4 DELETE.
 */
public interface IRequest {
	int REQUEST_METHOD_GET = 1;
	/**
	 * RequestManager sends 2 as POST, 4 as DELETE, and any other value, including 1, as GET.
	 */
	int REQUEST_METHOD_POST = 2;
	int REQUEST_METHOD_DELETE = 4;

	void setListener(INetListener listener);

	INetListener getListener();

	void setRequestMethod(int method);

	int getRequestMethod();

	void setRequestUrl(String url);

	String getRequestUrl();

	void setData(byte[] data);

	byte[] getData();

	void setHeaders(Map<String, String> headers);

	Map<String, String> getHeaders();

	void setCoreServiceRequest(boolean coreServiceRequest);
}
