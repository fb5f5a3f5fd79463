// Stand-in for the outside certificate-provider API (com.sap.smp.client.android.certificateprovider):
// only the members this tree calls. No provider class exists here; the host hands one in.
package com.sap.smp.client.android.certificateprovider;

import java.util.Map;

/** A listener that also receives the parameters the provider wants stored. */
public interface CertificateProviderListenerPlus extends CertificateProviderListener {
    void initializationComplete(Map<Object, Object> paramsForStore);
}
