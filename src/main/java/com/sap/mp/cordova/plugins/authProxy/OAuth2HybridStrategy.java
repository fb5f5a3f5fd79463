package com.sap.mp.cordova.plugins.authProxy;

import com.sap.smp.client.httpc.IContext;
import com.sap.smp.client.httpc.events.IReceiveEvent;
import com.sap.smp.client.httpc.events.ISendEvent;
import com.sap.smp.client.httpc.filters.IRequestFilter;
import com.sap.smp.client.httpc.filters.IResponseFilter;

/**
 * Sends an OAuth2 bearer token with each request; a 401 answer shows the token is no longer
 * valid, so it is dropped.
 */
public class OAuth2HybridStrategy implements IRequestFilter, IResponseFilter {

	private volatile String accessToken;

	public OAuth2HybridStrategy(String accessToken) {
		this.accessToken = accessToken;
	}

	@Override
	public void filter(ISendEvent event, IContext conversationContext) {
		String token = accessToken;
		if (token != null) {
			event.getRequestHeaders().put("Authorization", "Bearer " + token);
		}
	}

	@Override
	public Object filter(IReceiveEvent event, IContext conversationContext) {
		if (event.getResponseStatusCode() == 401) {
			accessToken = null;
		}
		return null;
	}

	@Override
	public Object getDescriptor() {
		return this;
	}
}
