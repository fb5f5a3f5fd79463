package com.sap.smp.client.httpc.authflows.webstrategies;

/**
 * A web flow for SAML2 authentication.
 */
public interface SAML2WebStrategy {
}
