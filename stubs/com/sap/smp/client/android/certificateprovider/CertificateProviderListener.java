// Stand-in for the outside certificate-provider API (com.sap.smp.client.android.certificateprovider):
// only the members this tree calls. No provider class exists here; the host hands one in.
package com.sap.smp.client.android.certificateprovider;

import javax.net.ssl.X509KeyManager;

/** Answers of a certificate provider. */
public interface CertificateProviderListener {
    void initializationComplete();

    void initializationFailed(int errorCode, String errorMessage);

    void onGetCertificateSuccess(X509KeyManager keyManager);

    void onGetCertificateFailure(int errorCode, String errorMessage);

    /** Asks the application to show the provider's screen described by the definition. */
    void showUI(Object uiDefinition) throws CertificateProviderException;
}
