/*
 * Picks one X509 trust manager in the constructor and forwards every trust check and the accepted
 * issuers to it. As a key manager, every method answers null, so TLS has no alias or key to offer
 * and no client certificate is sent.
 */
package com.sap.mobile.lib.request;

import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager of the TLS socket factory: it delegates trust decisions to the first X509 trust
 * manager given (the platform's default when none is). It is also the factory's key manager and
 * holds no client key.
 */
public class HttpsTrustManager implements X509TrustManager, X509KeyManager {

	/**
	 * Set once in the constructor and never null, because the constructor throws rather than leave
	 * it unset.
	 */
	private final X509TrustManager delegate;

	public HttpsTrustManager(TrustManager[] trustManagers) throws GeneralSecurityException {
		X509TrustManager found = null;
		// A null or empty array falls back to the default-algorithm factory initialised with a
		// null KeyStore, which yields the platform's default trust managers.
		if (trustManagers == null || trustManagers.length == 0) {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			trustManagers = factory.getTrustManagers();
		}
		// Only the first X509TrustManager is kept: for [other, A, B] the delegate is A, and B is
		// ignored.
		for (TrustManager tm : trustManagers) {
			if (found == null && tm instanceof X509TrustManager) {
				found = (X509TrustManager) tm;
			}
		}
		// Reached when no entry is an X509TrustManager, for example an array holding only other
		// kinds of trust manager.
		if (found == null) {
			throw new GeneralSecurityException("No X509TrustManager given");
		}
		delegate = found;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		delegate.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		delegate.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return delegate.getAcceptedIssuers();
	}

	/**
	 * Null here and in the other key manager methods means no alias, so no client key or
	 * certificate is ever offered.
	 */
	@Override
	public String[] getClientAliases(String keyType, Principal[] issuers) {
		return null;
	}

	@Override
	public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
		return null;
	}

	@Override
	public String[] getServerAliases(String keyType, Principal[] issuers) {
		return null;
	}

	@Override
	public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
		return null;
	}

	@Override
	public X509Certificate[] getCertificateChain(String alias) {
		return null;
	}

	@Override
	public PrivateKey getPrivateKey(String alias) {
		return null;
	}
}
