package com.sap.mobile.lib.request;

/**
 * Told the outcome of a request: onSuccess for a 2xx answer, onError for any other answer or,
 * with a null response, for a request that got no answer.
 */
public interface INetListener {
	void onSuccess(IRequest request, IResponse response);

	void onError(IRequest request, IResponse response, IRequestStateElement requestStateElement);
}
