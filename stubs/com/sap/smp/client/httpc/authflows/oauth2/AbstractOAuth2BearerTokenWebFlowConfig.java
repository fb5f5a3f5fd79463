// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.authflows.oauth2;

/** The configuration of an OAuth2 bearer-token web flow; the tree uses the type only. */
public abstract class AbstractOAuth2BearerTokenWebFlowConfig {
}
