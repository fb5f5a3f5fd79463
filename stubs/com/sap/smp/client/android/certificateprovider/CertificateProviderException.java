// Stand-in for the outside certificate-provider API (com.sap.smp.client.android.certificateprovider):
// only the members this tree calls. No provider class exists here; the host hands one in.
package com.sap.smp.client.android.certificateprovider;

/** A failure of a certificate provider, with the provider's error code. */
public class CertificateProviderException extends Exception {
    private final int errorCode;

    public CertificateProviderException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
