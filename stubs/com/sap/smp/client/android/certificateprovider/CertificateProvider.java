// Stand-in for the outside certificate-provider API (com.sap.smp.client.android.certificateprovider):
// only the members this tree calls. No provider class exists here; the host hands one in.
package com.sap.smp.client.android.certificateprovider;

import java.util.Map;

import javax.net.ssl.X509KeyManager;

/** A source of client certificates. */
public interface CertificateProvider {
    /** Parameters for the provider; "androidContext" holds the Activity. */
    void setParameters(Map<Object, Object> parameters);

    /** Prepares the provider; it answers through the listener. */
    void initialize(CertificateProviderListenerPlus listener) throws CertificateProviderException;

    /** The certificate stored earlier, or null. */
    X509KeyManager getStoredCertificate();

    /** Fetches a certificate; it answers through the listener. */
    void getCertificate(CertificateProviderListener listener);

    void deleteStoredCertificate();
}
