/*
 * Holds the fields of one request for RequestManager, which reads the URL, method, headers, body
 * and listener when it sends it; no setter checks its value.
 */
package com.sap.mobile.lib.request;

import java.util.HashMap;
import java.util.Map;

/** A plain IRequest: a GET without data or headers until set. */
public class BaseRequest implements IRequest {
	private INetListener listener;
	/**
	 * GET unless changed; RequestManager also sends any value other than POST or DELETE as GET.
	 */
	private int requestMethod = REQUEST_METHOD_GET;
	private String requestUrl;
	private byte[] data;
	/**
	 * Starts as an empty map, so getHeaders returns null only after setHeaders(null);
	 * RequestManager skips a null map.
	 */
	private Map<String, String> headers = new HashMap<String, String>();
	private boolean coreServiceRequest;

	public BaseRequest() {
	}

	public void setListener(INetListener listener) {
		this.listener = listener;
	}

	public INetListener getListener() {
		return listener;
	}

	public void setRequestMethod(int method) {
		requestMethod = method;
	}

	public int getRequestMethod() {
		return requestMethod;
	}

	public void setRequestUrl(String url) {
		requestUrl = url;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setCoreServiceRequest(boolean coreServiceRequest) {
		this.coreServiceRequest = coreServiceRequest;
	}
}
