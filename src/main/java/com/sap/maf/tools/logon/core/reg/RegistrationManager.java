package com.sap.maf.tools.logon.core.reg;

import android.content.Context;

import com.sap.maf.tools.logon.core.LogonCoreContext;
import com.sap.maf.tools.logon.core.LogonCoreException;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509KeyManager;

/**
 * Helps the channels: client certificates for the certificate user creation policy, and the
 * fallback after every registration service version was refused.
 */
public class RegistrationManager {

	/**
	 * Client certificates come from the certificate set on the logon core
	 * (LogonCore.setCertificate), which LogonCore.getClientCertInfoMap hands out. No provisioning
	 * application delivers one here, so there is nothing to download.
	 */
	public void downloadCert(Context ctx, LogonCoreContext lgcCtx) throws LogonCoreException {
	}

	/**
	 * @return true if another registration channel took over; there is none besides REST and
	 * GATEWAY, so the failure is reported by the caller
	 */
	public boolean fallbacktoIMO() {
		return false;
	}

	/**
	 * A key manager holding one private key and its certificate.
	 */
	public static class MyX509KeyManager implements X509KeyManager {
		private final String alias;
		private final PrivateKey privateKey;
		private final X509Certificate certificate;

		public MyX509KeyManager(String alias, PrivateKey privateKey, X509Certificate certificate) {
			this.alias = alias;
			this.privateKey = privateKey;
			this.certificate = certificate;
		}

		@Override
		public String[] getClientAliases(String keyType, Principal[] issuers) {
			return new String[] { alias };
		}

		@Override
		public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
			return alias;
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
			return this.alias.equals(alias) ? new X509Certificate[] { certificate } : null;
		}

		@Override
		public PrivateKey getPrivateKey(String alias) {
			return this.alias.equals(alias) ? privateKey : null;
		}
	}
}
