package com.sap.mobile.lib.sdmconnectivity;

import java.util.HashMap;
import java.util.Map;

/** Stand-in (outside SDM connectivity library): a plain request, a GET until set otherwise. */
public class SDMBaseRequest implements ISDMRequest {
	private ISDMNetListener listener;
	private int requestMethod = 1;
	private String requestUrl;
	private byte[] data;
	private Map<String, String> headers = new HashMap<String, String>();

	public SDMBaseRequest() {
	}

	public void setListener(ISDMNetListener listener) {
		this.listener = listener;
	}

	public ISDMNetListener getListener() {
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
}
