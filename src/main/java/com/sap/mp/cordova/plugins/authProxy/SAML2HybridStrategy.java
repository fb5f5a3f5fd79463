package com.sap.mp.cordova.plugins.authProxy;

import com.sap.smp.client.httpc.IContext;
import com.sap.smp.client.httpc.events.IReceiveEvent;
import com.sap.smp.client.httpc.filters.IResponseFilter;
import com.sap.smp.client.httpc.authflows.webstrategies.OTPAuthenticationCompleteCallback;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

/**
 * SAML2: a response carrying the identifying header is a challenge. The finish endpoint is then
 * opened on a web page, where the identity provider's login runs, until the page reaches the
 * callback URL; the request is then sent again. The calling thread waits for the page.
 */
public class SAML2HybridStrategy implements IResponseFilter {

	private final String identifyingHeader;
	private final String finishEndpoint;
	private final String finishEndpointParam;

	public SAML2HybridStrategy(AuthConfiguration configuration) {
		identifyingHeader = configuration.getSAMLAuthChallengeHeader();
		finishEndpoint = configuration.getEndpoint();
		finishEndpointParam = configuration.getRedirectParam();
	}

	@Override
	public Object filter(IReceiveEvent event, IContext conversationContext) throws MalformedURLException {
		if (identifyingHeader == null || identifyingHeader.isEmpty()
				|| !event.getResponseHeaders().containsKey(identifyingHeader)) {
			return null;
		}
		AuthProxy.clientLogger.logDebug("SAML2 challenge from " + event.getResponseURL());
		final boolean[] success = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		// The page flow is the one of the OTP strategy: open the finish endpoint, end at the callback.
		AuthProxyOTPWebStrategy.getInstance().startOTPAuthentication(AuthProxy.getCordovaActivity(),
				new URL(event.getResponseURL(), finishEndpoint).toString(), finishEndpointParam, null,
				new OTPAuthenticationCompleteCallback() {
					@Override
					public void onComplete(boolean ok) {
						success[0] = ok;
						done.countDown();
					}
				});
		try {
			done.await();
		} catch (InterruptedException e) {
			AuthProxy.clientLogger.logError("Interrupted while waiting for the SAML2 web flow");
		}
		return success[0] ? RESTART : "SAML2 authentication failed";
	}
}
