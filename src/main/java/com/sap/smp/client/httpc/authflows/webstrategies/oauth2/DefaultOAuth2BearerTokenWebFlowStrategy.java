package com.sap.smp.client.httpc.authflows.webstrategies.oauth2;

/**
 * The built-in OAuth2 bearer-token web flow strategy.
 */
public enum DefaultOAuth2BearerTokenWebFlowStrategy implements OAuth2BearerTokenWebFlowStrategy {

	inst;
}
