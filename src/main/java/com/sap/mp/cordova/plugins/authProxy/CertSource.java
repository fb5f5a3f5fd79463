/*
 * Describes where a TLS client certificate comes from and supplies the matching X509KeyManager.
 * create reads the JSON "Source" and, for FILE, loads the PKCS#12 file into a key manager cached
 * in a static map by CertificateKey. getKeyManager is then called when a connection needs the
 * certificate: LOGON is looked up from AuthProxy on each call, FILE returns the cached manager,
 * and SYSTEM returns a new key chain manager that asks the user for an alias on its first
 * handshake.
 */
package com.sap.mp.cordova.plugins.authProxy;

import android.app.Activity;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.X509KeyManager;

import org.json.JSONObject;

/**
 * Where a client certificate comes from: Logon (LOGON), a PKCS#12 file (FILE, with Path and
 * Password, kept under its CertificateKey so the file is read once) or the Android key chain
 * (SYSTEM, the user picks the certificate).
 */
public class CertSource {

	/**
	 * Shared across all instances, so a FILE source whose CertificateKey was seen before gets the
	 * earlier manager, whatever its Path or Password.
	 */
	private static final Map<String, X509KeyManager> fileKeyManagers = new ConcurrentHashMap<String, X509KeyManager>();

	private final String source;
	private final X509KeyManager fileKeyManager;

	private CertSource(String source, X509KeyManager fileKeyManager) {
		this.source = source;
		this.fileKeyManager = fileKeyManager;
	}

	static CertSource create(JSONObject json) throws AuthProxyException {
		String source = json.optString("Source");
		// These sources need nothing loaded up front; any other value, including a missing one,
		// falls through to the exception.
		if (source.equals("LOGON") || source.equals("SYSTEM")) {
			return new CertSource(source, null);
		} else if (source.equals("FILE")) {
			String certificateKey = json.optString("CertificateKey");
			X509KeyManager keyManager = fileKeyManagers.get(certificateKey);
			if (keyManager == null) {
				keyManager = loadKeyManager(json.optString("Path"), json.optString("Password"));
				fileKeyManagers.put(certificateKey, keyManager);
			}
			return new CertSource(source, keyManager);
		}
		throw new AuthProxyException(AuthProxy.ERR_CERTIFICATE, "Unknown certificate source: " + source);
	}

	/**
	 * The key manager that presents the certificate; for LOGON null when Logon has none.
	 */
	X509KeyManager getKeyManager() {
		// Looked up on each call rather than stored, so it follows whatever key manager Logon
		// holds at that moment.
		if (source.equals("LOGON")) {
			return AuthProxy.getLogonKeyManager();
		} else if (source.equals("FILE")) {
			return fileKeyManager;
		}
		// A new manager on each call, so each one prompts the user again on its first
		// chooseClientAlias.
		return new KeyChainKeyManager(AuthProxy.getCordovaActivity());
	}

	private static X509KeyManager loadKeyManager(String path, String password) throws AuthProxyException {
		try {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(path);
			try {
				keyStore.load(in, password.toCharArray());
			} finally {
				in.close();
			}
			KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			// The store password is also used as the key password, so the key must be protected
			// with the same password as the file.
			factory.init(keyStore, password.toCharArray());
			// The first X.509 manager the factory offers is used.
			for (KeyManager keyManager : factory.getKeyManagers()) {
				if (keyManager instanceof X509KeyManager) {
					return (X509KeyManager) keyManager;
				}
			}
			throw new AuthProxyException(AuthProxy.ERR_CERTIFICATE, "No X.509 key in " + path);
		} catch (AuthProxyException e) {
			throw e;
		} catch (Exception e) {
			throw new AuthProxyException(AuthProxy.ERR_CERTIFICATE, "Could not read the certificate file " + path + ": " + e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Asks the user once for a key chain alias, when the server first asks for a client
	 * certificate; runs on the connection's thread, never on the UI thread.
	 */
	private static class KeyChainKeyManager implements X509KeyManager {
		private final Activity activity;
		private String alias;

		KeyChainKeyManager(Activity activity) {
			this.activity = activity;
		}

		@Override
		public synchronized String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
			// Once an alias is chosen it is reused; a null from a cancelled choice or an interrupt
			// leaves alias null, so the next call prompts again.
			if (alias == null) {
				final CountDownLatch chosen = new CountDownLatch(1);
				final String[] result = new String[1];
				KeyChain.choosePrivateKeyAlias(activity, new KeyChainAliasCallback() {
					@Override
					public void alias(String chosenAlias) {
						result[0] = chosenAlias;
						chosen.countDown();
					}
				}, keyTypes, issuers, null, -1, null);
				try {
					// Blocks the connection's thread until the user's choice arrives through the
					// callback; synchronized keeps concurrent handshakes waiting on a single
					// prompt.
					chosen.await();
				} catch (InterruptedException e) {
					AuthProxy.clientLogger.logError("Interrupted while waiting for a key chain alias");
				}
				alias = result[0];
			}
			return alias;
		}

		@Override
		public X509Certificate[] getCertificateChain(String alias) {
			try {
				return KeyChain.getCertificateChain(activity, alias);
			} catch (Exception e) {
				AuthProxy.clientLogger.logError("Could not get the key chain certificate: " + e.getLocalizedMessage());
				return null;
			}
		}

		@Override
		public PrivateKey getPrivateKey(String alias) {
			try {
				return KeyChain.getPrivateKey(activity, alias);
			} catch (Exception e) {
				AuthProxy.clientLogger.logError("Could not get the key chain private key: " + e.getLocalizedMessage());
				return null;
			}
		}

		@Override
		public String[] getClientAliases(String keyType, Principal[] issuers) {
			// Before the first choice no alias is reported.
			return alias == null ? null : new String[] {alias};
		}

		@Override
		public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
			// Only client authentication is served, so there are no server aliases.
			return null;
		}

		@Override
		public String[] getServerAliases(String keyType, Principal[] issuers) {
			return null;
		}
	}
}
