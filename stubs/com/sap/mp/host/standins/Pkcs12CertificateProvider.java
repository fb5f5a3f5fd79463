package com.sap.mp.host.standins;

import com.sap.smp.client.android.certificateprovider.CertificateProvider;
import com.sap.smp.client.android.certificateprovider.CertificateProviderListener;
import com.sap.smp.client.android.certificateprovider.CertificateProviderListenerPlus;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.X509KeyManager;

/**
 * Stands in for a certificate provider (an app or library that hands out a client certificate):
 * it reads the PKCS#12 file named by the parameter "p12File", opened with "p12Password". The
 * logon plugin finds it by the manifest meta-data entry "Pkcs12CertificateProvider". The
 * certificate it has read is its stored certificate until deleteStoredCertificate.
 */
public class Pkcs12CertificateProvider implements CertificateProvider
{
	public static final String PARAM_FILE = "p12File";
	public static final String PARAM_PASSWORD = "p12Password";

	private Map<Object, Object> parameters = new HashMap<>();
	private X509KeyManager storedCertificate;

	@Override
	public void setParameters(Map<Object, Object> parameters)
	{
		this.parameters = parameters != null ? parameters : new HashMap<>();
	}

	@Override
	public void initialize(CertificateProviderListenerPlus listener)
	{
		try
		{
			if (storedCertificate == null)
			{
				storedCertificate = read();
			}
		}
		catch (Exception e)
		{
			listener.initializationFailed(1, "Cannot read the PKCS#12 file: " + e.getMessage());
			return;
		}
		// the file and its password are what a new start needs to read the certificate again
		Map<Object, Object> paramsForStore = new HashMap<>();
		paramsForStore.put(PARAM_FILE, parameters.get(PARAM_FILE));
		paramsForStore.put(PARAM_PASSWORD, parameters.get(PARAM_PASSWORD));
		listener.initializationComplete(paramsForStore);
	}

	@Override
	public X509KeyManager getStoredCertificate()
	{
		return storedCertificate;
	}

	@Override
	public void getCertificate(CertificateProviderListener listener)
	{
		try
		{
			if (storedCertificate == null)
			{
				storedCertificate = read();
			}
		}
		catch (Exception e)
		{
			listener.onGetCertificateFailure(1, "Cannot read the PKCS#12 file: " + e.getMessage());
			return;
		}
		listener.onGetCertificateSuccess(storedCertificate);
	}

	@Override
	public void deleteStoredCertificate()
	{
		storedCertificate = null;
	}

	private X509KeyManager read() throws Exception
	{
		Object file = parameters.get(PARAM_FILE);
		if (file == null)
		{
			throw new IllegalArgumentException("no parameter " + PARAM_FILE);
		}
		Object value = parameters.get(PARAM_PASSWORD);
		char[] password = value != null ? value.toString().toCharArray() : new char[0];
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file.toString()))
		{
			keyStore.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keyStore, password);
		for (KeyManager keyManager : factory.getKeyManagers())
		{
			if (keyManager instanceof X509KeyManager)
			{
				return (X509KeyManager) keyManager;
			}
		}
		throw new IllegalStateException("no X.509 key manager");
	}
}
