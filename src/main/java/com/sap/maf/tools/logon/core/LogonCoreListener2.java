package com.sap.maf.tools.logon.core;

import com.sap.maf.tools.logon.core.reg.IRegistrationOutcome;

/**
 * Listener that receives the whole outcome object. Its detail codes are positive, 5000 to 5004,
 * kept apart from the negative detail codes in PluginConstants.
 */
public interface LogonCoreListener2 extends LogonCoreListener {

	/**
	 * Error code used when a
	 * {@link javax.net.ssl.SSLHandshakeException} occurs.
	 */
	public static final int DETAIL_ERROR_SSL_HANDSHAKE = 5000;
	
	/**
	 * Error code used when a
	 * {@link java.security.cert.CertificateException} occurs.
	 */
	public static final int DETAIL_ERROR_CERTIFICATE = 5001;
	
	/**
	 * Error code used when a
	 * {@link java.net.UnknownHostException} occurs.
	 */
	public static final int DETAIL_ERROR_UNKNOWN_HOST = 5002;
	
	/**
	 * Error code used when no connection is available.
	 */
	public static final int DETAIL_ERROR_NETWORK_NOT_CONNECTED = 5003;
	
	/**
	 * Error code used when a
	 * {@link java.io.IOException} occurs in the connection.
	 */
	public static final int DETAIL_ERROR_CONNECTION = 5004;
	
	/**
	 * Called when the registration operation has completed.<br/><br/>
	 * @param result The result of the registration operation. This object varies
	 * according to the result of the operation.
	 */
	void registrationFinished(IRegistrationOutcome result);

}
