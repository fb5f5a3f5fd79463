package com.sap.smp.client.httpc.authflows.webstrategies.oauth2;

/**
 * A web flow that obtains an OAuth2 bearer token.
 */
public interface OAuth2BearerTokenWebFlowStrategy {
}
