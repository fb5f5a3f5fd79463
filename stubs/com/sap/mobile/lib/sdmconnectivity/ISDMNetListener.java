package com.sap.mobile.lib.sdmconnectivity;

/**
 * Stand-in for the outside SDM connectivity library (as are the other types of this package):
 * told onSuccess for a 2xx answer, onError for another answer or, with a null response, for none.
 */
public interface ISDMNetListener {
	void onSuccess(ISDMRequest request, ISDMResponse response);

	void onError(ISDMRequest request, ISDMResponse response, ISDMRequestStateElement requestStateElement);
}
