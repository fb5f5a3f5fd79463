/*
 * Supplies basic-auth credentials when a server challenges a request. For each host, the first
 * challenge is answered with the endpoint user and password stored in logon, and a marker is put
 * in the conversation's per-host state map. Any later challenge for that host treats those
 * credentials as wrong and asks the user through BasicAuthDialogManager. No credentials are
 * offered before a challenge.
 */
package com.sap.mp.cordova.plugins.authProxy;

import com.sap.smp.client.httpc.IContext;
import com.sap.smp.client.httpc.authflows.UsernamePasswordProvider;
import com.sap.smp.client.httpc.authflows.UsernamePasswordToken;
import com.sap.smp.client.httpc.events.IReceiveEvent;
import com.sap.smp.client.httpc.events.ISendEvent;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

public class AuthProxyUsernamePasswordProvider implements UsernamePasswordProvider {
	
	private final String logonCredentialsTried = "AuthProxyUsernamePasswordProviderHasTriedLogonCredentials";

	public AuthProxyUsernamePasswordProvider() {}

	@Override
	public Object onCredentialsNeededForChallenge(IReceiveEvent receiveEvent) {
		// First try the backend credentials saved in logon.
		UsernamePasswordToken _upToken = null;
		
		IContext context = receiveEvent.getConversationContext();
		
		String host = receiveEvent.getResponseURL().getHost();
		
		ConcurrentMap<String, Object> stateMap = context.getStateMap(host, true);
		
		// The marker's presence means the logon credentials were already sent for this host, so
		// the stored password is not read again.
		boolean logonCredentialsWereIncorrect = stateMap.containsKey(logonCredentialsTried);
		
		String logonUsername = AuthProxy.getValueFromLogon("VK_ENDPOINT_USER");
		String logonPassword = logonCredentialsWereIncorrect ? null : AuthProxy.getValueFromLogon("VK_ENDPOINT_PASSWORD");
		
		// The dialog is prepopulated with the logon username but never with a password; a
		// cancelled dialog leaves the token null.
		if (logonCredentialsWereIncorrect || logonUsername == null  || logonPassword == null) {
			String[] basicAuthCreds = BasicAuthDialogManager.getInstance().getBasicAuthCredentials(
					host,
					getRealmFromHeaders(receiveEvent.getResponseHeaders()), 
					logonUsername, 
					null);
			
			if (basicAuthCreds != null) {
				// When the user keeps the logon username, the typed password is saved back to
				// logon.
				if (logonCredentialsWereIncorrect) {
					if (logonUsername != null && logonUsername.equals(basicAuthCreds[0])) {
						AuthProxy.clientLogger.logDebug("AuthProxyUsernamePasswordProvider setting Logon's backend password");
						AuthProxy.setBackendPassword(basicAuthCreds[1]);
					}
				}
				_upToken = new UsernamePasswordToken(basicAuthCreds[0], basicAuthCreds[1]);
			}
		} else { // Never tried logon credentials before, use them.
			stateMap.put(logonCredentialsTried, logonCredentialsTried);
			_upToken = new UsernamePasswordToken(logonUsername, logonPassword);
		}
		
		return _upToken;
	}

	@Override
	public Object onCredentialsNeededUpfront(ISendEvent sendEvent) {
		return null;
	}

	/**
	 * Returns the first value of a WWW-Authenticate header matched ignoring case, which is the
	 * whole string (such as Basic realm="x") rather than the realm alone, or null when the header
	 * is absent.
	 */
	private String getRealmFromHeaders(Map<String, List<String>> headers) {
		Set<String> headerNames = headers.keySet();
		Iterator<String> hnIt = headerNames.iterator();
		String realmHeaderEntry = null;
		while (hnIt.hasNext()) {
			String headername = hnIt.next();
			if (headername.equalsIgnoreCase("www-authenticate")) {
				realmHeaderEntry = headers.get(headername).get(0);	
				break;
			}
		}
		
		return realmHeaderEntry;
	}

}
