package com.sap.mobile.lib.request;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;

/** The server's answer to an IRequest. */
public interface IResponse {
	HttpEntity getEntity();

	StatusLine getStatusLine();

	Header getFirstHeader(String name);
}
