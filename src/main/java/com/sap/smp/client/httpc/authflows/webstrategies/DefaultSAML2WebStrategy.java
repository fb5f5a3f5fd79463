package com.sap.smp.client.httpc.authflows.webstrategies;

/**
 * The built-in SAML2 web strategy.
 */
public enum DefaultSAML2WebStrategy implements SAML2WebStrategy {

	inst;
}
