/*
 * Prepares an HttpConversationManager for the plugin's authentication flows. The two add methods
 * store optional OAuth2 and SAML2 strategies that configure reads, so they take effect only when
 * called before configure. configure attaches the logon key manager when one exists and registers
 * the OAuth2 strategy as both request and response filter. It always enables basic authentication
 * through AuthProxyUsernamePasswordProvider, and enables SAML2 when a strategy was added.
 */
package com.sap.mp.cordova.plugins.authProxy;

import android.content.Context;

import com.sap.smp.client.httpc.HttpConversationManager;
import com.sap.smp.client.httpc.IManagerConfigurator;
import com.sap.smp.client.httpc.authflows.CommonAuthFlowsConfigurator;
import com.sap.smp.client.httpc.filters.IRequestFilter;
import com.sap.smp.client.httpc.filters.IResponseFilter;

import javax.net.ssl.X509KeyManager;

public final class AuthProxyManagerConfigurator implements IManagerConfigurator {
	
	OAuth2HybridStrategy oAuth2Strategy;
	SAML2HybridStrategy saml2Strategy;
	Context context;
	
	public AuthProxyManagerConfigurator(Context context) {
		this.context = context;
	}
		
	public void addOAuth2Support(OAuth2HybridStrategy oAuth2Strategy) {
		this.oAuth2Strategy = oAuth2Strategy;
	}
	
	public void addSAML2Support(SAML2HybridStrategy saml2Strategy) {
		this.saml2Strategy = saml2Strategy;
	}

	@Override
	public HttpConversationManager configure(HttpConversationManager httpConversationManager) {
		
		X509KeyManager keyManagerFromLogon = AuthProxy.getLogonKeyManager();
		if (keyManagerFromLogon != null) {
			httpConversationManager.addKeyManager(keyManagerFromLogon);
		}
		
		if (oAuth2Strategy != null) {
			// Both casts need the strategy to implement IRequestFilter and IResponseFilter, or a
			// ClassCastException is thrown.
			httpConversationManager.addFilter((IRequestFilter) oAuth2Strategy);
			httpConversationManager.addFilter((IResponseFilter) oAuth2Strategy);
		}
		
		CommonAuthFlowsConfigurator commonAuthFlowsConfigurator = new CommonAuthFlowsConfigurator(context);
        commonAuthFlowsConfigurator.supportBasicAuthUsing(new AuthProxyUsernamePasswordProvider());
        if (saml2Strategy != null) {
        	commonAuthFlowsConfigurator.supportSaml2AuthUsing(saml2Strategy);
        }

        // The manager returned by the common configurator is the one handed back to the caller.
        httpConversationManager = commonAuthFlowsConfigurator.configure(httpConversationManager);
        
        return httpConversationManager;
	}

}
