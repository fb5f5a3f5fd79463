package com.sap.smp.client.httpc.authflows.webstrategies;

/**
 * Resolves the OTP web strategy for an endpoint, or null to leave the choice to the next resolver.
 */
public interface OTPWebStrategyResolver {

	OTPWebStrategy resolve(String authEp, String httpReqMethod, String jsonResponseField);
}
