// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.authflows;

import android.content.Context;

import com.sap.smp.client.httpc.HttpConversationManager;
import com.sap.smp.client.httpc.IManagerConfigurator;
import com.sap.smp.client.httpc.filters.IRequestFilter;
import com.sap.smp.client.httpc.filters.IResponseFilter;

/**
 * Installs the common authentication flows on a conversation manager. Client certificates go to
 * the manager directly (HttpConversationManager.addKeyManager).
 */
public class CommonAuthFlowsConfigurator implements IManagerConfigurator {
    private final Context context;
    private UsernamePasswordProvider basicAuthProvider;
    private OTPProvider otpProvider;
    private IResponseFilter saml2Filter;

    public CommonAuthFlowsConfigurator(Context context) {
        this.context = context;
    }

    /** Basic authentication on 401 challenges, with credentials from the provider. */
    public CommonAuthFlowsConfigurator supportBasicAuthUsing(UsernamePasswordProvider provider) {
        this.basicAuthProvider = provider;
        return this;
    }

    /** The OTP flow (OTPResponseFilter). */
    public CommonAuthFlowsConfigurator supportOTPUsing(OTPProvider provider) {
        this.otpProvider = provider;
        return this;
    }

    /**
     * SAML2: the given filter recognises the SAML2 challenge, runs the web flow and answers
     * IResponseFilter.RESTART when it is done.
     */
    public CommonAuthFlowsConfigurator supportSaml2AuthUsing(IResponseFilter saml2Filter) {
        this.saml2Filter = saml2Filter;
        return this;
    }

    /** Adds the flows chosen above to the manager (a flow it already has is not added twice). */
    @Override
    public HttpConversationManager configure(HttpConversationManager manager) {
        if (basicAuthProvider != null && !manager.hasResponseFilter(FilterDescriptors.BASIC_AUTH_RESPF)) {
            BasicAuthFilter basic = new BasicAuthFilter(basicAuthProvider);
            manager.addFilter((IRequestFilter) basic);
            manager.addFilter((IResponseFilter) basic);
        }
        if (otpProvider != null && !manager.hasResponseFilter(FilterDescriptors.OTP_RESPF)) {
            manager.addFilter(new OTPResponseFilter(context));
        }
        if (saml2Filter != null && !manager.hasResponseFilter(saml2Filter.getDescriptor())) {
            manager.addFilter(saml2Filter);
        }
        return manager;
    }
}
