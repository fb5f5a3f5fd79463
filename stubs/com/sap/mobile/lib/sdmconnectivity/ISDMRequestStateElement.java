package com.sap.mobile.lib.sdmconnectivity;

/** Stand-in (outside SDM connectivity library): why a request got no answer. */
public interface ISDMRequestStateElement {
	int getErrorCode();

	Exception getException();
}
