/*
 * Two paths run through the plugin. sendRequest builds a fresh HttpConversationManager from the
 * JavaScript arguments, adds a certificate and, when asked, challenge handling, forwards the
 * request through RequestWorker and turns the answer or an AuthProxyException into a JSON
 * callback. Interception is global: startInterceptingIfNeeded and onDestroy both lock on the class
 * and keep the local proxy, interceptingInstance and a PROXY_CHANGE receiver in step. Static
 * fields hold the newest instance, the page-finished flag RequestRedirector waits on, and the
 * proxy that was in place before the interceptor.
 */
package com.sap.mp.cordova.plugins.authProxy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.sap.maf.html5.android.MAFLogonCoreCDVPlugin;
import com.sap.mp.cordova.plugins.core.Common;
import com.sap.mp.cordova.plugins.core.SMPBasePlugin;
import com.sap.smp.client.httpc.HttpConversationManager;
import com.sap.smp.client.httpc.IManagerConfigurator;
import com.sap.smp.client.httpc.authflows.webstrategies.WebStrategies;
import com.sap.smp.client.supportability.ClientLogger;

import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.X509KeyManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends requests with authentication for the page (sendRequest), and redirects the WebView's own
 * requests through the local proxy (RequestRedirector) once Logon calls startInterceptingIfNeeded.
 */
public class AuthProxy extends SMPBasePlugin {

	// Error codes sent to JavaScript as errorCode.
	static final int ERR_INVALID_ARGUMENTS = -1;
	/**
	 * sendRequest itself raises only ERR_INVALID_ARGUMENTS; any other code reaches JavaScript only
	 * inside a caught AuthProxyException.
	 */
	static final int ERR_CERTIFICATE = -2;
	static final int ERR_COMMUNICATION = -3;
	static final int ERR_AUTHENTICATION_CANCELLED = -4;
	static final int ERR_MAXIMUM_RESTARTS = -5;

	/**
	 * Set by initialize, so the static helpers that log need an initialised instance first.
	 */
	static ClientLogger clientLogger;
	/** The proxy tasks of RequestRedirector wait on it until the page has finished loading. */
	static final Object _lock = new Object();
	/**
	 * Volatile, so a proxy task that reads it outside _lock still sees the value onMessage set.
	 */
	static volatile boolean _pageHasFinished = false;

	/**
	 * The most recently initialised instance; the static helpers below act through it.
	 */
	private static AuthProxy anInstance;
	/** The instance whose WebView is pointed at the interceptor; null when not intercepting. */
	private static AuthProxy interceptingInstance;
	/**
	 * Both are set together in startInterceptingIfNeeded, and stopIntercepting uses them to
	 * unregister the same receiver from the same context.
	 */
	private BroadcastReceiver proxyChangeReceiver;
	private Context proxyChangeContext;

	// The proxy in use before the interceptor replaced it; upstream calls go through it.
	private static String originalHttpProxyHost;
	private static String originalHttpProxyPort;
	private static String originalHttpsProxyHost;
	private static String originalHttpsProxyPort;
	/**
	 * NO_PROXY, meaning a direct connection, until getSystemProxyInfo or a setter replaces it.
	 */
	private static Proxy originalHttpProxy = Proxy.NO_PROXY;
	private static Proxy originalHttpsProxy = Proxy.NO_PROXY;
	private static String httpNonProxyHosts;
	private static String httpsNonProxyHosts;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		clientLogger = getLogger("SMP_AUTH_PROXY");
		// A later initialisation replaces the earlier instance, so startInterceptingIfNeeded acts
		// on the newest plugin.
		anInstance = this;
		if (Common.crosswalkInUse(webView)) {
			AuthProxyOTPWebStrategy.getInstance().useCrosswalk();
		}
		WebStrategies.inst.registerResolver(AuthProxyOTPWebStrategy.getInstance());
	}

	@Override
	public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
		if (action.equals("sendRequest")) {
			final JSONArray requestArgs = args;
			// The request may wait for a login dialog, so it must not block the bridge.
			cordova.getThreadPool().execute(new Runnable() {
				public void run() {
					sendRequest(requestArgs, callbackContext);
				}
			});
			// True tells Cordova the action is handled; the callback is answered later from the
			// pool thread.
			return true;
		}
		// Any other action returns false, which Cordova reports as an invalid action.
		return false;
	}

	/**
	 * args: [method, url, headers object or null, body string or null, auth configuration or
	 * null]. Answers {status, headers, responseText}, or {errorCode, description}.
	 */
	private void sendRequest(JSONArray args, CallbackContext callbackContext) {
		try {
			// getString throws JSONException for a missing method or URL, and new URL throws for a
			// malformed one; both end as ERR_INVALID_ARGUMENTS.
			String method = args.getString(0);
			URL url = new URL(args.getString(1));
			Map<String, String> headers = new LinkedHashMap<String, String>();
			JSONObject jsonHeaders = args.optJSONObject(2);
			if (jsonHeaders != null) {
				// The LinkedHashMap keeps JSON key order; a null or non-object third argument adds
				// no headers.
				Iterator<String> names = jsonHeaders.keys();
				while (names.hasNext()) {
					String name = names.next();
					headers.put(name, jsonHeaders.getString(name));
				}
			}
			// isNull is true for a missing index or a JSON null, so a call with only method and
			// URL sends no body; text bodies are encoded as UTF-8.
			byte[] body = args.isNull(3) ? null : args.getString(3).getBytes(Charset.forName("UTF-8"));
			AuthConfiguration authConfiguration = new AuthConfiguration(args.optJSONObject(4));

			// A new manager per call, so the key managers and configurators of one request never
			// carry over to the next.
			HttpConversationManager manager = new HttpConversationManager(cordova.getActivity().getApplicationContext());
			// TLS offers only the first key manager, so the configured certificate goes before Logon's.
			CertSource certSource = authConfiguration.getCertSource();
			X509KeyManager certificate = certSource == null ? null : certSource.getKeyManager();
			if (certificate != null) {
				manager.addKeyManager(certificate);
			}
			// Without handleChallenges the manager has only the configured certificate, if any;
			// SAML2 is added only for a non-empty challenge header.
			if (authConfiguration.getHandleChallenges()) {
				AuthProxyManagerConfigurator configurator = new AuthProxyManagerConfigurator(cordova.getActivity());
				String samlHeader = authConfiguration.getSAMLAuthChallengeHeader();
				if (samlHeader != null && !samlHeader.isEmpty()) {
					configurator.addSAML2Support(new SAML2HybridStrategy(authConfiguration));
				}
				manager = configurator.configure(manager);
			}

			RequestWorker.Answer answer = RequestWorker.forward(manager, method, url, headers, body, authConfiguration.getFollowRedirects());
			JSONObject result = new JSONObject();
			result.put("status", answer.status);
			JSONObject resultHeaders = new JSONObject();
			for (Map.Entry<String, List<String>> header : answer.headers.entrySet()) {
				// Entries with a null name are left out, since JSONObject refuses null names;
				// multiple values are joined, so ["a", "b"] becomes "a, b".
				if (header.getKey() != null) {
					resultHeaders.put(header.getKey(), TextUtils.join(", ", header.getValue()));
				}
			}
			result.put("headers", resultHeaders);
			// The body is always decoded as UTF-8, whatever charset the answer declares.
			result.put("responseText", new String(answer.body, Charset.forName("UTF-8")));
			callbackContext.success(result);
		} catch (JSONException e) {
			sendError(callbackContext, new AuthProxyException(ERR_INVALID_ARGUMENTS, e.getLocalizedMessage()));
		} catch (MalformedURLException e) {
			sendError(callbackContext, new AuthProxyException(ERR_INVALID_ARGUMENTS, e.getLocalizedMessage()));
		} catch (AuthProxyException e) {
			sendError(callbackContext, e);
		}
	}

	/**
	 * Logs the failure and answers {errorCode, description}; if building that object fails, only
	 * the message string is sent.
	 */
	private void sendError(CallbackContext callbackContext, AuthProxyException e) {
		clientLogger.logError("sendRequest failed: " + e.getLocalizedMessage());
		try {
			JSONObject error = new JSONObject();
			error.put("errorCode", e.getErrorCode());
			error.put("description", e.getLocalizedMessage());
			callbackContext.error(error);
		} catch (JSONException f) {
			callbackContext.error(e.getLocalizedMessage());
		}
	}

	/**
	 * Found by SMPBasePlugin through reflection: Logon's client certificate, basic authentication
	 * from Logon's store or a dialog, and SAML2 when Logon holds SAML settings.
	 */
	public IManagerConfigurator getAuthProxyManagerConfigurator() {
		AuthProxyManagerConfigurator configurator = new AuthProxyManagerConfigurator(cordova.getActivity());
		// Stays null when Logon is absent or throws, and the configurator then has no SAML2
		// support.
		JSONObject samlSettings = null;
		MAFLogonCoreCDVPlugin logon = MAFLogonCoreCDVPlugin.getInstance();
		try {
			samlSettings = logon == null ? null : logon.getSAMLSettings();
		} catch (Exception e) {
			clientLogger.logDebug("No SAML settings from Logon: " + e.getLocalizedMessage());
		}
		if (samlSettings != null) {
			try {
				// Logon's settings use the keys of the "data" object of an auth configuration.
				JSONObject samlConfig = new JSONObject().put("data", samlSettings);
				// Wrapped as {"saml": [{"data": settings}]}, the same shape that sendRequest's
				// fifth argument takes.
				configurator.addSAML2Support(new SAML2HybridStrategy(new AuthConfiguration(
						new JSONObject().put("saml", new JSONArray().put(samlConfig)))));
			} catch (JSONException e) {
				logStackTrace(clientLogger, e);
			}
		}
		return configurator;
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Hands every new intent to the OTP strategy together with the current activity.
		AuthProxyOTPWebStrategy.getInstance().onIntent(intent, cordova.getActivity());
	}

	/** A new page fails an OTP flow still waiting. */
	@Override
	public void onReset() {
		AuthProxyOTPWebStrategy.getInstance().reset();
	}

	@Override
	public Object onMessage(String id, Object data) {
		// Any other message id is ignored and returns null; notifyAll wakes every proxy task
		// waiting on _lock.
		if ("onPageFinished".equals(id)) {
			synchronized (_lock) {
				_pageHasFinished = true;
				_lock.notifyAll();
			}
		}
		return null;
	}

	@Override
	public void onDestroy() {
		// Same lock as startInterceptingIfNeeded, so a destroy cannot interleave with a start;
		// only the intercepting instance stops the proxy.
		synchronized (AuthProxy.class) {
			if (interceptingInstance == this) {
				stopIntercepting();
			}
		}
		super.onDestroy();
	}

	/**
	 * Both callers hold the class lock. The redirector is stopped for the WebView first, then the
	 * receiver is removed; IllegalArgumentException means it was no longer registered.
	 */
	private void stopIntercepting() {
		new RequestRedirector().stop(webView);
		try {
			proxyChangeContext.unregisterReceiver(proxyChangeReceiver);
		} catch (IllegalArgumentException e) {
			clientLogger.logDebug("The PROXY_CHANGE receiver is gone already: " + e.getLocalizedMessage());
		}
		interceptingInstance = null;
	}

	/**
	 * Starts the local proxy and points the WebView at it, unless that is done already for this
	 * plugin's WebView (an interceptor of an earlier instance is stopped first). Does nothing
	 * before the plugin is initialised.
	 */
	public static void startInterceptingIfNeeded() {
		synchronized (AuthProxy.class) {
			AuthProxy instance = anInstance;
			// Returns early before any initialize, when anInstance is null, and when this instance
			// already intercepts, so repeated calls do nothing.
			if (instance == null || interceptingInstance == instance) {
				return;
			}
			if (interceptingInstance != null) {
				interceptingInstance.stopIntercepting();
			}
			clientLogger.logDebug("Starting to intercept the web view's requests.");
			new RequestRedirector().setupSocketChannelListener(instance.cordova.getThreadPool());
			RequestRedirector.setWebViewProxy(instance.webView, "127.0.0.1", RequestRedirector.getInterceptorProxyPort());
			instance.proxyChangeReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					RequestRedirector.onProxyChange();
				}
			};
			// The application context outlives the activity, and stopIntercepting unregisters from
			// this same context.
			instance.proxyChangeContext = instance.cordova.getActivity().getApplicationContext();
			instance.proxyChangeContext.registerReceiver(instance.proxyChangeReceiver,
					new IntentFilter("android.intent.action.PROXY_CHANGE"));
			// Recorded only after the receiver is registered; if a step above throws, no instance
			// is marked as intercepting.
			interceptingInstance = instance;
		}
	}

	/**
	 * True while any instance's WebView points at the interceptor.
	 */
	static boolean isRedirectingRequests() {
		return interceptingInstance != null;
	}

	static AuthProxy getAnInstance() {
		return anInstance;
	}

	/**
	 * Both need an initialised plugin: before initialize, anInstance is null and these throw
	 * NullPointerException.
	 */
	static CordovaInterface getCordovaInterface() {
		return anInstance.cordova;
	}

	static Activity getCordovaActivity() {
		return anInstance.cordova.getActivity();
	}

	/**
	 * The system proxy no longer points at the interceptor: it is the proxy upstream calls use now.
	 */
	static void getSystemProxyInfo() {
		// Reads the current http and https proxy system properties; the non-proxy host lists are
		// left unchanged.
		originalHttpProxyHost = System.getProperty("http.proxyHost");
		originalHttpProxyPort = System.getProperty("http.proxyPort");
		originalHttpsProxyHost = System.getProperty("https.proxyHost");
		originalHttpsProxyPort = System.getProperty("https.proxyPort");
		originalHttpProxy = toProxy(originalHttpProxyHost, originalHttpProxyPort);
		originalHttpsProxy = toProxy(originalHttpsProxyHost, originalHttpsProxyPort);
	}

	private static Proxy toProxy(String host, String port) {
		if (host == null || host.isEmpty()) {
			return Proxy.NO_PROXY;
		}
		// A null or empty host gives NO_PROXY and a missing port means 80, so ("proxy", null)
		// gives an HTTP proxy at proxy:80; a non-numeric port throws NumberFormatException.
		return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port == null ? 80 : Integer.parseInt(port)));
	}

	static X509KeyManager getLogonKeyManager() {
		MAFLogonCoreCDVPlugin logon = MAFLogonCoreCDVPlugin.getInstance();
		if (logon != null) {
			try {
				// Null when Logon is not loaded or the call fails; a failure is logged.
				return logon.getLogonCertificate(MAFLogonCoreCDVPlugin.getAppID());
			} catch (Exception e) {
				clientLogger.logError("Could not get Logon's certificate: " + e.getLocalizedMessage());
			}
		}
		return null;
	}

	static String getValueFromLogon(String key) {
		MAFLogonCoreCDVPlugin logon = MAFLogonCoreCDVPlugin.getInstance();
		if (logon != null) {
			try {
				// Null when Logon is not loaded or the read fails.
				return logon.getSecureStoreObject(key);
			} catch (Exception e) {
				clientLogger.logDebug("Could not read " + key + " from Logon: " + e.getLocalizedMessage());
			}
		}
		return null;
	}

	static void setBackendPassword(String password) {
		MAFLogonCoreCDVPlugin logon = MAFLogonCoreCDVPlugin.getInstance();
		if (logon != null) {
			// Does nothing when Logon is not loaded.
			logon.setBackendPassword(password);
		}
	}

	/**
	 * Plain static accessors shared by every instance; within this class, getSystemProxyInfo and
	 * these setters are the only writers of the proxy fields.
	 */
	static String getOriginalHttpProxyHost() {
		return originalHttpProxyHost;
	}

	static void setOriginalHttpProxyHost(String host) {
		originalHttpProxyHost = host;
	}

	static String getOriginalHttpProxyPort() {
		return originalHttpProxyPort;
	}

	static void setOriginalHttpProxyPort(String port) {
		originalHttpProxyPort = port;
	}

	static String getOriginalHttpsProxyHost() {
		return originalHttpsProxyHost;
	}

	static void setOriginalHttpsProxyHost(String host) {
		originalHttpsProxyHost = host;
	}

	static String getOriginalHttpsProxyPort() {
		return originalHttpsProxyPort;
	}

	static void setOriginalHttpsProxyPort(String port) {
		originalHttpsProxyPort = port;
	}

	static Proxy getOriginalHttpProxy() {
		return originalHttpProxy;
	}

	static void setOriginalHttpProxy(Proxy proxy) {
		originalHttpProxy = proxy;
	}

	static Proxy getOriginalHttpsProxy() {
		return originalHttpsProxy;
	}

	static void setOriginalHttpsProxy(Proxy proxy) {
		originalHttpsProxy = proxy;
	}

	static String getHttpNonProxyHosts() {
		return httpNonProxyHosts;
	}

	static void setHttpNonProxyHosts(String hosts) {
		httpNonProxyHosts = hosts;
	}

	static String getHttpsNonProxyHosts() {
		return httpsNonProxyHosts;
	}

	static void setHttpsNonProxyHosts(String hosts) {
		httpsNonProxyHosts = hosts;
	}
}
