package com.sap.mobile.lib.request;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The sticky headers and the cookies of one server host.
 */
public class SUPRoute {

	/** Cookies of the host, by name. */
	public final Map<String, String> cookieJar = Collections.synchronizedMap(new HashMap<String, String>());

	private final Map<String, String> headers = new HashMap<String, String>();

	public synchronized void setheaders(String name, String value) {
		headers.put(name, value);
	}

	public synchronized void removeHeader(String name) {
		headers.remove(name);
	}

	synchronized Map<String, String> getHeaders() {
		return new HashMap<String, String>(headers);
	}
}
