package com.sap.mobile.lib.sdmconnectivity;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;

/** Stand-in (outside SDM connectivity library): the answer to a request. */
public interface ISDMResponse {
	HttpEntity getEntity();

	StatusLine getStatusLine();

	Header getFirstHeader(String name);
}
