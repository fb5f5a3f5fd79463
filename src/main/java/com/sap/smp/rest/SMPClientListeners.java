package com.sap.smp.rest;

/** The listener interfaces of the REST client. */
public final class SMPClientListeners {
	private SMPClientListeners() {
	}

	/** Told the outcome of an asynchronous registration. */
	public interface ISMPUserRegistrationListener {
		enum State {
			SUCCESS, FAILURE
		}

		void onAsyncRegistrationResult(State state, ClientConnection clientConnection, int errorCode, String errorMessage);
	}

	/** Given the server's captcha challenge; answers the captcha text, or null to give up. */
	public interface ISMPCaptchaChallengeListener {
		String validateCaptcha(String challenge);
	}
}
