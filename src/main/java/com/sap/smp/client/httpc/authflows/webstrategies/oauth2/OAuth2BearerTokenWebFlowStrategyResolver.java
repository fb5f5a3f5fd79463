package com.sap.smp.client.httpc.authflows.webstrategies.oauth2;

import com.sap.smp.client.httpc.authflows.oauth2.AbstractOAuth2BearerTokenWebFlowConfig;

/**
 * Resolves the OAuth2 bearer-token web flow strategy for a configuration, or null to leave the
 * choice to the next resolver.
 */
public interface OAuth2BearerTokenWebFlowStrategyResolver {

	OAuth2BearerTokenWebFlowStrategy resolve(AbstractOAuth2BearerTokenWebFlowConfig cfg);
}
