package com.sap.mobile.lib.request;

/** Why a request got no answer. */
public interface IRequestStateElement {
	int getErrorCode();

	Exception getException();
}
