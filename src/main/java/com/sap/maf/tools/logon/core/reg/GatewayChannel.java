/*
 * Registers an app against a gateway by sending one GET request to a ping address built from the
 * LogonCoreContext, and treats an HTTP 200 response as a successful registration. register stores
 * the context and the HTTPS flag, takes a copy of the LogonCore conversation manager and calls
 * doGWCon. doGWCon builds the address, optionally checks it with the URL validation listener, sets
 * up certificate or basic authentication on that copy and starts an asynchronous conversation.
 * Each result, success or failure, reaches the caller through LogonCoreHelper.registrationFinished
 * with the stored LogonCoreListener. The response listener sets isRegistered and appSettings,
 * which the accessor methods read later.
 */
package com.sap.maf.tools.logon.core.reg;

import android.content.Context;
import android.net.Uri;

import com.sap.maf.tools.logon.core.GenericErrorOutcome;
import com.sap.maf.tools.logon.core.HttpFailureOutcome;
import com.sap.maf.tools.logon.core.LogonCore;
import com.sap.maf.tools.logon.core.LogonCoreContext;
import com.sap.maf.tools.logon.core.LogonCoreException;
import com.sap.maf.tools.logon.core.LogonCoreHelper;
import com.sap.maf.tools.logon.core.LogonCoreListener;
import com.sap.maf.tools.logon.core.MAFLogonCoreSupportabilitySettings;
import com.sap.maf.tools.logon.core.RegistrationSuccessOutcome;
import com.sap.maf.tools.logon.core.URLValidationListener;
import com.sap.maf.utilities.logger.MAFLogger;
import com.sap.mobile.lib.supportability.Logger;
import com.sap.smp.client.httpc.HttpConversationManager;
import com.sap.smp.client.httpc.HttpMethod;
import com.sap.smp.client.httpc.IHttpConversation;
import com.sap.smp.client.httpc.authflows.CommonAuthFlowsConfigurator;
import com.sap.smp.client.httpc.events.ICancellationEvent;
import com.sap.smp.client.httpc.events.IReceiveEvent;
import com.sap.smp.client.httpc.listeners.IResponseListener;
import com.sap.smp.client.httpc.utils.EmptyFlowListener;
import com.sap.smp.client.supportability.ClientLogLevel;
import com.sap.smp.client.supportability.ClientLogger;
import com.sap.smp.client.supportability.Supportability;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

/**
 * 
 * This class defines registration channel over gateway. 
 *
 */
public class GatewayChannel implements LogonChannel {
	
	/**
	 * Query parameter name under which a non-empty gateway client value is added to the ping
	 * address.
	 */
	private static final String CLIENT_KEY = "sap-client";

	private static final String COLON = ":";

	private static final String HTTPS = "https";

	private static final String HTTP = "http";

	/**
	 * Used as the ping path when the context gives a null or empty ping path.
	 */
	private static final String DEFAULT_PING_PATH = "sap/bc/ping";

	private static int PING_TIMEOUT = 10000;

	private ClientLogger smpLogger;
	
	private static final String LOG_TAG = "GatewayChannel";
	
	private String appId;
	
	private LogonCoreContext lgCtx;
	private Context ctx;
	private LogonCoreListener lcListener;
	private URLValidationListener urlValidationListener;
	private RegistrationManager regMan; 
	/**
	 * Set true only by a 200 ping response and reset by deregister; isUserRegistered reports it.
	 */
	private boolean isRegistered;
	
	/**
	 * Stays null until a 200 response creates it or setApplicationSettings is called.
	 */
	private AppSettings appSettings;

	/**
	 * Set by each register call; doGWCon adds a key manager or a basic auth flow to it, so doGWCon
	 * must not run before register has set this field.
	 */
	private HttpConversationManager conversationManager;

	private Map<String, Object> regPrefs;

	/**
	 * Copied from the context in register and read by doGWCon to choose the URI scheme.
	 */
	private boolean isHttpsConnection;


	/**
	 * Stores the collaborators only; the conversation manager and HTTPS flag are set later by
	 * register.
	 */
	public GatewayChannel(Context ctx, LogonCoreContext logonContext, String appId, LogonCoreListener lcListener,
			RegistrationManager regMan, URLValidationListener urlValidationListener,
			Map<String, Object> regPrefs) {


		this.ctx = ctx;
		this.lgCtx = logonContext;
		this.lcListener = lcListener;
		this.urlValidationListener = urlValidationListener;
		this.regMan = regMan;
		this.regPrefs = regPrefs;
		this.appId = appId;
		
		this.smpLogger = Supportability.getInstance().getClientLogger(ctx, "com.sap.smp.logoncore");
	}

	@Override
	public void register(LogonCoreContext lgContext) {
		
		this.lgCtx  =  lgContext;
		this.isHttpsConnection = lgContext.isHttps();
		// doGWCon configures the instance returned by copy() rather than the manager held by
		// LogonCore.
		this.conversationManager = LogonCore.getInstance().getLogonCoreConversationManager().copy();
		
		try {
			doGWCon();
		} catch (LogonCoreException e) {
			IRegistrationOutcome registrationOutcome = new GenericErrorOutcome(
					"Registration failed with exception!", -2, 0);
			LogonCoreHelper.registrationFinished(this.lcListener, registrationOutcome);
			
		}
	}
	
	
	@Override
	public void deregister(LogonCoreContext logonContext) {
		// No request is sent: deregistration only clears the local flag and always reports
		// success.
		this.isRegistered = false;
		this.lcListener.deregistrationFinished(true);
	}
	
	private void doGWCon() throws LogonCoreException {
		
		final String host = this.lgCtx.getHost();
		final int port = this.lgCtx.getPort();
		new Logger();
		final String suffix = this.lgCtx.getResourcePath();
		final String pingpath = this.lgCtx.getPingpath();
		final String client = this.lgCtx.getGatewayClient();
		String address;
		
		Uri.Builder uriBuilder = new Uri.Builder();
		
		if (this.isHttpsConnection) {
			uriBuilder.scheme(HTTPS);
			writeLog(ClientLogLevel.INFO, "https is used");
		} else {
			uriBuilder.scheme(HTTP);
			writeLog(ClientLogLevel.INFO, "http is used");
		}
		
		// Example: host h and port 8443 give the authority h:8443; the port is always appended,
		// even when it is the scheme default.
		String authority = new StringBuilder()
				.append(host)
				.append(COLON)
				.append(port)
				.toString();
		
		uriBuilder.encodedAuthority(authority);
		
		if (suffix != null && !suffix.isEmpty()) {
			uriBuilder.path(suffix);
		}
		
		// epURL is taken before the ping path and client query are set, so the endpoint URL stored
		// on success holds only scheme, authority and resource path.
		final String epURL = uriBuilder.toString();
		
		String pingPath = this.lgCtx.getPingpath();
		if(pingpath != null && pingpath.length() > 0) {
			uriBuilder.path(pingPath);
		} else {
			uriBuilder.path(DEFAULT_PING_PATH);
		}
		
		// Example: client 100 adds the query sap-client=100; a null or empty client adds no query.
		if (client != null && client.length()>0) {
			uriBuilder.appendQueryParameter(CLIENT_KEY, client);
		}


		address = uriBuilder.toString();
		writeLog(ClientLogLevel.INFO, "address: "+ address);		

		// With a listener present, a rejected address ends registration with code 22 before any
		// network call; with no listener the address is not checked.
		if (this.urlValidationListener != null) {
			boolean isValid = this.urlValidationListener.isValidURL(address);
			if (!isValid) {
				IRegistrationOutcome registrationOutcome = new GenericErrorOutcome(
						"Can not register. URL is not permitted!", 22, 0);
				LogonCoreHelper.registrationFinished(this.lcListener, registrationOutcome);
				return;
			}
		}
		
		PrivateKey privKey;
		X509Certificate cert;
		
		// Under the certificate policy the certificate is downloaded first, then read back from
		// the client cert map for this appId under the keys x509 and pkey; both must be non-null
		// for a key manager to be added.
		if (this.lgCtx.getUserCreationPolicy().equals(LogonCore.UserCreationPolicy.certificate)){
			cert = null;
			privKey = null;
			this.regMan.downloadCert(ctx, this.lgCtx);
			boolean isCertificate = false;
			Map<String,Object> certInfo = LogonCore.getClientCertInfoMap(this.appId);
			if( certInfo != null ) {
				cert = (X509Certificate)certInfo.get("x509");
				privKey = (PrivateKey)certInfo.get("pkey");						

				if (cert != null && privKey != null) {
					// add the keyManager to the conversationManager
					this.conversationManager.addKeyManager(new RegistrationManager.MyX509KeyManager("MAF_LOGON", privKey, cert));
					isCertificate = true;
				}
			}
			if( ! isCertificate ) {
				writeLog(ClientLogLevel.ERROR, "No credential!");
				// Thrown out of doGWCon and turned into the -2 generic error by register.
				throw new LogonCoreException("No credential!", "Certificate info map is null!");
			}
		}
		else {
			// Basic auth is attached only when LogonCore reports that the conversation manager was
			// not configured from outside, leaving an outside configuration untouched.
			if (!(LogonCore.getInstance().isConvMngrConfiguredFromOutside())) {		
				// Create basic auth flow configurator with custom credentials provider
				CommonAuthFlowsConfigurator configurator = new CommonAuthFlowsConfigurator(this.ctx);
				configurator.supportBasicAuthUsing(new LogonCore.LogonCoreUserNamePasswordProvider(this.lgCtx, smpLogger));

				// Configure conversation manager with configurator
				configurator.configure(this.conversationManager);
			}
		}
		
		try {
			URL url = new URL(address);
			IHttpConversation conversation = this.conversationManager.create(url);
			
			conversation.setMethod(HttpMethod.GET);
			
			// Runs when the response arrives, after doGWCon has returned; only status 200 counts
			// as registration, and any other status is reported as an HttpFailureOutcome carrying
			// that status.
			conversation.setResponseListener(new IResponseListener() {

				@Override
				public void onResponseReceived(IReceiveEvent event)
						throws IOException {
					
					String message = event.toString();
					int statuscode = event.getResponseStatusCode();					
					writeLog(ClientLogLevel.INFO, "Response statusCode: " + statuscode);	
					if (statuscode == 200) {
						GatewayChannel.this.isRegistered = true;
						// A LogonCoreException while setting the endpoint or building AppSettings
						// is only logged; success is still reported below.
						try {
							GatewayChannel.this.lgCtx.setAppEndPointUrl(epURL);
							GatewayChannel.this.appSettings = new AppSettings( GatewayChannel.this);
							GatewayChannel.this.appSettings.settingsFormat = AppSettings.SETTINGS_INPUT_FORMAT.XML_FORMAT;
							GatewayChannel.this.appSettings.serviceVersionForRegistration = AppSettings.SERVICE_REGISTRATION_VERSION.V1;
							
						} catch (LogonCoreException e) {
							writeLog(ClientLogLevel.ERROR, e.getLocalizedMessage());
						}
						IRegistrationOutcome registrationOutcome = new RegistrationSuccessOutcome(message, null);
						LogonCoreHelper.registrationFinished(GatewayChannel.this.lcListener, registrationOutcome);

						
					} else {
						IRegistrationOutcome registrationOutcome = new HttpFailureOutcome(message, statuscode);
						LogonCoreHelper.registrationFinished(GatewayChannel.this.lcListener, registrationOutcome);
					}
				}
			});
			
			
			conversation.setFlowListener(new EmptyFlowListener(){
				
				public void onMaximumRestartsReached(ICancellationEvent event) {
					
					// Reported with an empty message and zero codes.
					IRegistrationOutcome registrationOutcome = new GenericErrorOutcome("", 0, 0);
					LogonCoreHelper.registrationFinished(GatewayChannel.this.lcListener, registrationOutcome);

				}
				
				public void onCommunicationError (IOException error) {

					// Every communication error uses code 80003, and the second number tells the
					// case: an unknown host gives 5002 when the device is connected and 5003 when
					// it is not.
					if (error instanceof UnknownHostException) {
						boolean isConnected = LogonCoreHelper.isConnected(GatewayChannel.this.ctx);
						if (isConnected) {
							IRegistrationOutcome registrationOutcome = new GenericErrorOutcome(
									error.toString(), 80003, 5002);
							LogonCoreHelper.registrationFinished(GatewayChannel.this.lcListener, registrationOutcome);
	
						} else {
							IRegistrationOutcome registrationOutcome = new GenericErrorOutcome(
									error.toString(), 80003, 5003);
							LogonCoreHelper.registrationFinished(GatewayChannel.this.lcListener, registrationOutcome);
	
						}
					}
					
					else if (error instanceof SSLHandshakeException) {
						
						// The class is compared exactly, so only a cause that is exactly
						// CertificateException yields 5001; any subclass or other cause yields
						// 5000.
						if (error.getCause() != null && error.getCause().getClass() == CertificateException.class) {
							IRegistrationOutcome registrationOutcome = new GenericErrorOutcome(
									error.toString(), 80003, 5001);
							LogonCoreHelper.registrationFinished(GatewayChannel.this.lcListener, registrationOutcome);
							
						} else {
							IRegistrationOutcome registrationOutcome = new GenericErrorOutcome(
									error.toString(), 80003, 5000);
							LogonCoreHelper.registrationFinished(GatewayChannel.this.lcListener, registrationOutcome);
							
						}
					}
					
					else if (error instanceof SocketException) {
						// Socket errors give 5004 when connected and, like an unknown host, 5003
						// when offline.
						boolean isConnected = LogonCoreHelper.isConnected(GatewayChannel.this.ctx);
						if (isConnected) {
							IRegistrationOutcome registrationOutcome = new GenericErrorOutcome(
									error.toString(), 80003, 5004);
							LogonCoreHelper.registrationFinished(GatewayChannel.this.lcListener, registrationOutcome);
						}
						else {
							IRegistrationOutcome registrationOutcome = new GenericErrorOutcome(
									error.toString(), 80003, 5003);
							LogonCoreHelper.registrationFinished(GatewayChannel.this.lcListener, registrationOutcome);
							
						}
					}
					else {
						// Any other IOException is reported with an empty message and second code
						// 0.
						IRegistrationOutcome registrationOutcome = new GenericErrorOutcome("", 80003, 0);
						LogonCoreHelper.registrationFinished(GatewayChannel.this.lcListener, registrationOutcome);

					}
					
				}
			});
			
			// start async conversation
			conversation.start();
		} catch (MalformedURLException e) {
			// Reached if new URL rejects the built address; reported with codes 0 and 0.
			writeLog(ClientLogLevel.ERROR, "Registration URL has an invalid format.");
			IRegistrationOutcome registrationOutcome = new GenericErrorOutcome("Registration URL has an invalid format.",0,0);
			LogonCoreHelper.registrationFinished(this.lcListener, registrationOutcome);
		}
	}
	
	@Override
	public boolean isUserRegistered() {
		return this.isRegistered;
	}
	@Override
	public LogonCore.Channel getChannelId() {
		return LogonCore.Channel.GATEWAY;		
	}

	/**
	 * Settings update and download do nothing on this channel, so appSettings changes only through
	 * a 200 response or setApplicationSettings.
	 */
	@Override
	@Deprecated
	public void updateAppSettings(LogonCoreContext lgcCtx) {	
	}

	@Override
	public void updateAppSettings(LogonCoreContext lgcCtx,
			HashMap<String, String> appSettings) {
	}

	@Override
	public void downloadAppSettings(LogonCoreContext lgcCtx) {		
	}

	@Override
	public AppSettings getApplicationSettings() {
		return this.appSettings;
	}
	
	@Override
	public void setApplicationSettings(AppSettings applicationSettings) {
		this.appSettings = applicationSettings;
	}
	
	/**
	 * Without supportability every message goes to MAFLogger.e whatever its level; with it, the
	 * level is passed through to the client logger.
	 */
	private void writeLog(ClientLogLevel loglevel, String msg) {
		if (!MAFLogonCoreSupportabilitySettings.getInstance().isUsingSupportability()) {
			MAFLogger.e(LOG_TAG, msg);
		} else {
			this.smpLogger.log(loglevel, msg);
		}
	}
}
