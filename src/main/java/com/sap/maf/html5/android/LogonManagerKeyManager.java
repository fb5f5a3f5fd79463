package com.sap.maf.html5.android;

import com.sap.maf.tools.logon.core.LogonCore;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.X509KeyManager;

/**
 * Offers the logon client certificate of an application (the one LogonCore holds for its app id)
 * as the only key of a key manager. Without such a certificate there is nothing to offer, and the
 * constructor throws.
 */
public class LogonManagerKeyManager implements X509KeyManager
{
	private static final String ALIAS = "MAF_LOGON";

	private final X509Certificate certificate;
	private final PrivateKey privateKey;

	public LogonManagerKeyManager(String appId) throws LogonManagerKeyManagerException
	{
		Map<String, Object> certInfo = LogonCore.getClientCertInfoMap(appId);
		if (certInfo == null || !(certInfo.get("x509") instanceof X509Certificate) || !(certInfo.get("pkey") instanceof PrivateKey))
		{
			throw new LogonManagerKeyManagerException("No logon certificate for the application " + appId);
		}
		certificate = (X509Certificate) certInfo.get("x509");
		privateKey = (PrivateKey) certInfo.get("pkey");
	}

	@Override
	public String[] getClientAliases(String keyType, Principal[] issuers)
	{
		return new String[] { ALIAS };
	}

	@Override
	public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket)
	{
		return ALIAS;
	}

	@Override
	public String[] getServerAliases(String keyType, Principal[] issuers)
	{
		return null;
	}

	@Override
	public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket)
	{
		return null;
	}

	@Override
	public X509Certificate[] getCertificateChain(String alias)
	{
		return ALIAS.equals(alias) ? new X509Certificate[] { certificate } : null;
	}

	@Override
	public PrivateKey getPrivateKey(String alias)
	{
		return ALIAS.equals(alias) ? privateKey : null;
	}
}
