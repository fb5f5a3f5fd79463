package com.sap.smp.client.httpc.authflows.webstrategies;

/**
 * Resolves the SAML2 web strategy for an endpoint, or null to leave the choice to the next resolver.
 */
public interface SAML2WebStrategyResolver {

	SAML2WebStrategy resolve(String authEp, String httpReqMethod);
}
