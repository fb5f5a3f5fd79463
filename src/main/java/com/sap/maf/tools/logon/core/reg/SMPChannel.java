/*
 * Registers this app's device connection with a mobile server over HTTP conversations, deletes
 * that connection again, and downloads the application settings that registration returns.
 * register() first settles which registration service version to use. Unless the context or an
 * earlier answer fixes it, a version query runs asynchronously and a CountDownLatch holds the
 * caller until that query's flow ends. doSMPRegistration() then POSTs an Atom entry to the
 * Connections URL. A 201 reply is parsed into an AppSettings whose download listener copies the
 * connection id, settings and endpoint into the LogonCoreContext and reports success with a
 * password policy. A 404 reply retries with v3, then v2, then v1. All URLs are built from lgcCtx,
 * and the fallback flags, the force flag and smpAppSettings are shared state that decides the
 * version every later URL uses.
 */
package com.sap.maf.tools.logon.core.reg;

import android.annotation.TargetApi;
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
import com.sap.maf.tools.logon.core.store.SecureStoreManager;
import com.sap.maf.utilities.logger.MAFLogger;
import com.sap.smp.client.httpc.HttpConversationManager;
import com.sap.smp.client.httpc.HttpMethod;
import com.sap.smp.client.httpc.IHttpConversation;
import com.sap.smp.client.httpc.authflows.BasicAuthCancellation;
import com.sap.smp.client.httpc.authflows.CommonAuthFlowsConfigurator;
import com.sap.smp.client.httpc.authflows.FilterDescriptors;
import com.sap.smp.client.httpc.events.ICancellationEvent;
import com.sap.smp.client.httpc.events.IReceiveEvent;
import com.sap.smp.client.httpc.events.ISendEvent;
import com.sap.smp.client.httpc.events.ITransmitEvent;
import com.sap.smp.client.httpc.listeners.IRequestListener;
import com.sap.smp.client.httpc.listeners.IResponseListener;
import com.sap.smp.client.httpc.utils.EmptyFlowListener;
import com.sap.smp.client.supportability.ClientLogLevel;
import com.sap.smp.client.supportability.ClientLogger;
import com.sap.smp.client.supportability.Supportability;
import com.sybase.persistence.DataVault;

import java.io.IOException;
import java.io.Writer;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements registration and deregistration of device with SMP and handles
 * download of Application Settings from the server.
 */
public class SMPChannel implements LogonChannel {
	
	/** The maximum registration service version. */
	private static int maxRegVersion = 4;

	/**
	 * Tag for MAFLogger output, used by writeLog only when supportability logging is off.
	 */
	private static final String LOG_TAG = "SMPChannel";

	/** The Constant SMPSERVER_URL_SUFFIX_V1. */
	private static final String SMPSERVER_URL_SUFFIX_V1 = "odata/applications/v1/";

	/** The Constant SMPSERVER_URL_SUFFIX_V2. */
	private static final String SMPSERVER_URL_SUFFIX_V2 = "odata/applications/v2/";

	/**
	 * Path for registration service version V3, chosen by getUriBuilderWithSMPAppUrl.
	 */
	private static final String SMPSERVER_URL_SUFFIX_V3 = "odata/applications/v3/";

	/**
	 * Path for version V4, which is also used for any version not matched by the other branches of
	 * getUriBuilderWithSMPAppUrl.
	 */
	private static final String SMPSERVER_URL_SUFFIX_V4 = "odata/applications/v4/";

	/**
	 * Path used when the resolved version is LATEST.
	 */
	private static final String SMPSERVER_URL_SUFFIX_LATEST = "odata/applications/latest/";

	/**
	 * Appended straight to the base URL, with no application id. The GET reply is read as JSON,
	 * from the field services.onboarding.
	 */
	private static final String SMPSERVER_URL_SERVICE_VERSION_SUFFIX = "mobileservices/management/versions";

	/** The Constant SMPSERVER_URL_CONNECTION_SUFFIX. */
	private static final String SMPSERVER_URL_CONNECTION_SUFFIX = "Connections";

	/**
	 * The token is replaced by the application connection id to address one connection for DELETE.
	 * For example, id abc gives Connections('abc').
	 */
	private static final String SMPSERVER_URL_CONNECTION_SUFFIX_WITH_ID = "Connections('REPLACE_ME')";

	/**
	 * Expand option added to the Connections path for V2 registrations; V1 and LATEST get no
	 * expand option.
	 */
	private static final String SMPSERVER_URL_CONNECTION_EXPAND_SUFFIX_V2 = "?$expand=FeatureVectorPolicy";

	/**
	 * Expand option for V3, which asks for Capability in addition to FeatureVectorPolicy.
	 */
	private static final String SMPSERVER_URL_CONNECTION_EXPAND_SUFFIX_V3 = "?$expand=FeatureVectorPolicy,Capability";

	/**
	 * V4 uses the same expand option as V3.
	 */
	private static final String SMPSERVER_URL_CONNECTION_EXPAND_SUFFIX_V4 = "?$expand=FeatureVectorPolicy,Capability";

	/** Body of the registration request. */
	private static final String REGISTRATION_CONTENT = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<entry xmlns=\"http://www.w3.org/2005/Atom\"\nxmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\"\nxmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\">\n<title type=\"text\"/>\n<updated></updated>\n<author><name/></author>\n<category term=\"applications.Connection\" scheme=\"http://schemas.microsoft.com/ado/2007/08/dataservices/scheme\"/>\n<content type=\"application/xml\">\n<m:properties><d:DeviceType>Android</d:DeviceType>\n</m:properties>\n</content>\n</entry>";

	/** The Constant HTTPS. */
	private static final String HTTPS = "http" + "s";

	/** The Constant HTTP. */
	private static final String HTTP = "http";

	/** The Constant COLON. */
	private static final String COLON = ":";

	private static int PING_TIMEOUT = 20 * 1000;

	/**
	 * Android context used to get the logger, download certificates, build the auth configurator
	 * and check connectivity.
	 */
	private Context ctx;

	private Map<String, Object> regPrefs;

	// Application ID
	private String appId;

	// Will contain the return data from LC to caller
	private LogonCoreListener lcListener;

	/**
	 * When non-null, checked before registration and deregistration; a rejected URL ends the
	 * operation without sending any request.
	 */
	URLValidationListener urlValidationListener;

	/**
	 * Singleton whose conversation manager is the base for every request made by this channel.
	 */
	private LogonCore lgCore = LogonCore.getInstance();

	/**
	 * Supplies the certificate download for certificate-based user creation, and the last fallback
	 * when every version retry has ended in a 404.
	 */
	private RegistrationManager regMan;

	/**
	 * Replaced by each register, deregister and downloadAppSettings call. It supplies host, port,
	 * paths, app id, security config and domain, and receives the registration results.
	 */
	LogonCoreContext lgcCtx;

	SecureStoreManager secureStoreManager;

	/**
	 * The fallback flags are set in the order v3, v2, v1 on successive 404 replies. Nothing in
	 * this class clears them, so they last for the life of the instance.
	 */
	private boolean fallbackSettingsVersionToV1 = false;

	private boolean fallbackSettingsVersionToV2 = false;

	private boolean fallbackSettingsVersionToV3 = false;

	/**
	 * True when the context already names a version, or when the server's version answer was
	 * accepted. It skips the version query and disables the 404 fallbacks.
	 */
	private boolean forceRegistrationServiceVersion = false;

	private MutualCertificateHandler mch;

	/**
	 * Once set, its serviceVersionForRegistration overrides the context's version, and its
	 * connection id is used to build the DELETE URL.
	 */
	private AppSettings smpAppSettings;

	/**
	 * Latch with a count of one, created anew by each register call and released once by the
	 * version query path.
	 */
	private CountDownLatch signal = null;

	/**
	 * Supportability logger used by writeLog when supportability is on, and passed to the
	 * basic-auth credential provider.
	 */
	final ClientLogger smpLogger;

	/**
	 * Instantiates a new SMP channel.
	 *
	 * @param ctx the ctx
	 * @param appId the application id
	 * @param lcl the MAF logon core listener
	 * @param regMan the registration manager
	 */
	public SMPChannel(final Context ctx, final String appId,
					  final LogonCoreListener lcl, final RegistrationManager regMan,
					  URLValidationListener urlValidationListener,
					  Map<String, Object> regPrefs
	) {
		this.ctx = ctx;
		this.appId = appId;
		this.lcListener = lcl;
		this.urlValidationListener = urlValidationListener;
		this.regMan = regMan;
		this.regPrefs = regPrefs;
		// Starts from the logon core's context; register, deregister and downloadAppSettings later
		// replace it with the context they receive.
		lgcCtx = lgCore.getLogonContext();
		smpLogger = Supportability.getInstance().getClientLogger(this.ctx, "com.sap.smp.logoncore");
	}

	/**
	 * Runs the whole registration. It resolves the version, queries the server's supported version
	 * if needed, then posts the registration. Failures raised before any request starts are
	 * reported through registrationFinished as a GenericErrorOutcome with code 70003.
	 */
	@Override
	public void register(final LogonCoreContext lgcCtx) {
		this.lgcCtx = lgcCtx;

		try {
			signal = new CountDownLatch(1);
			// Called only for its side effect: if the context already holds a non-DEFAULT version,
			// this sets forceRegistrationServiceVersion, so the version query below is skipped.
			this.getServiceRegistrationVersionToUse();

			if (!forceRegistrationServiceVersion) {
				getSupportedRegServiceVersion();
				// Blocks the calling thread until the query flow's onCompletion, or the
				// malformed-URL branch, counts the latch down. If URL building throws first, the
				// catch below handles it and the wait is never reached.
				signal.await();
			}

			// Runs after the version query has updated the context and the force flag, so the
			// registration URL reflects the server's answer.
			doSMPRegistration();
		} catch (LogonCoreException lce) {
			writeLog(ClientLogLevel.ERROR, lce.getLocalizedMessage());

			IRegistrationOutcome outcome = new GenericErrorOutcome(
					lce.getMessage(), 70003,
					0);
			LogonCoreHelper.registrationFinished(lcListener, outcome);

		} catch (InterruptedException e) {
			writeLog(ClientLogLevel.ERROR, e.getLocalizedMessage());

			IRegistrationOutcome outcome = new GenericErrorOutcome(
					e.getMessage(), 70003,
					0);
			LogonCoreHelper.registrationFinished(lcListener, outcome);
		}

	}

	/**
	 * Asks the server which onboarding service version it supports. For example,
	 * {"services":{"onboarding":"3"}} stores VERSION_V3 in the context and sets the force flag. A
	 * value of 5 is above maxRegVersion, so it is ignored and the default version with its 404
	 * fallbacks applies.
	 */
	private void getSupportedRegServiceVersion() throws LogonCoreException {
		String serviceVersionURL = generateSMPServiceVersionURL();
		HttpConversationManager conversationManager = prepareConversationManager();
		try {
			IHttpConversation httpConversation = conversationManager.create(new URL(
					serviceVersionURL));
			httpConversation.setMethod(HttpMethod.GET);
			// Zero restarts, so the query is made only once and the latch is not held through
			// repeated attempts.
			httpConversation.setMaximumRestarts(0);
			httpConversation.setResponseListener(new IResponseListener() {

				@Override
				public void onResponseReceived(final IReceiveEvent receivedResponse)
						throws IOException {
					final int statusCode = receivedResponse.getResponseStatusCode();
					final String responseContent = receivedResponse.getReader() == null ? ""
							: IReceiveEvent.Util.getResponseBody(receivedResponse
									.getReader());

					writeLog(ClientLogLevel.INFO, "service version response received. Status code: " +
							statusCode);

					if (statusCode == 200) {
						JSONObject json;
						// Zero stands for "no usable answer". A JSON error, or a status other than
						// 200, leaves the context's version unchanged.
						int regServiceFromServer = 0;
						try {
							json = new JSONObject(responseContent);
							if (json != null) {
								regServiceFromServer = Integer.parseInt(json.getJSONObject("services")
										.getString("onboarding"));
							}
						} catch (JSONException e) {
							writeLog(ClientLogLevel.DEBUG, e.getLocalizedMessage());
						}

						if (regServiceFromServer != 0 && regServiceFromServer <= maxRegVersion) {
							if (regServiceFromServer == 1) {
								lgcCtx.setRegistrationServiceVersion(AppSettings.SETTINGS_VERSION.VERSION_V1);
							} else if (regServiceFromServer == 2) {
								lgcCtx.setRegistrationServiceVersion(AppSettings.SETTINGS_VERSION.VERSION_V2);
							} else if (regServiceFromServer == 3) {
								lgcCtx.setRegistrationServiceVersion(AppSettings.SETTINGS_VERSION.VERSION_V3);
							} else if (regServiceFromServer == 4) {
								lgcCtx.setRegistrationServiceVersion(AppSettings.SETTINGS_VERSION.VERSION_V4);
							}
							// Forcing here means a later 404 on registration goes straight to the
							// final fallback instead of trying lower versions.
							forceRegistrationServiceVersion = true;
						}
					}
				}

			});

			httpConversation.setFlowListener(new EmptyFlowListener() {
				public void onCompletion() {
					// Releases the latch that register() awaits, so that it proceeds to
					// doSMPRegistration once the query's flow has ended.
					signal.countDown();
				}
			});

			httpConversation.start();
		} catch (MalformedURLException mfe) {
			// The registration URL shares this base, so the registration step that follows
			// reports the invalid format; only the wait is released here.
			String msg = "Service version URL has an invalid format.";
			writeLog(ClientLogLevel.INFO, msg);
			signal.countDown();
		}
	}

	/**
	 * Registers an application with SMP.
	 *
	 * @throws LogonCoreException
	 */
	private void doSMPRegistration() throws LogonCoreException {

		// Built anew on each call, so a retry after a 404 picks up the version of the fallback
		// flag just set.
		final String registrationURL = this.generateSMPConnectionURL(false);

		HttpConversationManager conversationManager = this.prepareConversationManager();

		try {
			// Removes connection id cookies before the POST, so an id left by an earlier
			// registration is not sent along with the new one.
			this.cleanUpCookies(new URI(registrationURL));
		} catch (URISyntaxException e) {
			writeLog(ClientLogLevel.ERROR, e.getLocalizedMessage());
			IRegistrationOutcome outcome = new GenericErrorOutcome("Cookies could not be deleted becuse of invalid URI.",
					22, 0);
			LogonCoreHelper.registrationFinished(lcListener, outcome);
			return;
		}

		// check if this URL is permitted!?
		if (urlValidationListener != null && !urlValidationListener.isValidURL(registrationURL)) {
			IRegistrationOutcome outcome = new GenericErrorOutcome(
					"Can not register. URL is not permitted!", 22, 0);
			LogonCoreHelper.registrationFinished(lcListener, outcome);
		} else {
			try {
				IHttpConversation httpConversation = conversationManager.create(new URL(registrationURL));
				httpConversation.setMethod(HttpMethod.POST);
				// The byte length in UTF-8, not the character count, so it matches the bytes of
				// the body written later.
				httpConversation.setContentLength(REGISTRATION_CONTENT.getBytes(
						Charset.forName("UTF-8")).length);

				httpConversation.setRequestListener(new IRequestListener() {

					@Override
					public Object onRequestHeaderSending(final ISendEvent request) {
						final Map<String, String> requestHeaders = request.getRequestHeaders();
						requestHeaders.put("Content-Type", "application/atom+xml;charset=utf-8");

						// The security configuration header is sent only when the context has one.
						if (lgcCtx.getSecurtityConfig() != null) {
							requestHeaders.put("X-SUP-SC", lgcCtx.getSecurtityConfig());
						}

						String domain = lgcCtx.getDomain();

						// A null domain leaves out the X-SUP-Domain header; an empty domain is
						// sent as "default".
						if (domain != null) {
							if (domain.isEmpty()) {
								domain = "default";
							}

							requestHeaders.put("X-SUP-Domain", domain);
						}

						return null;
					}

					@Override
					public Object onRequestBodySending(final ITransmitEvent request)
							throws IOException {
						final Writer writer = request.getWriter();

						if (writer != null) {
							request.getWriter().write(REGISTRATION_CONTENT);
						}

						return null;
					}

				});

				httpConversation.setResponseListener(new IResponseListener() {

					@Override
					public void onResponseReceived(final IReceiveEvent receivedResponse)
							throws IOException {

						// The event's text becomes the message of whichever outcome this response
						// leads to.
						final String message = receivedResponse.toString();
						final int statusCode = receivedResponse.getResponseStatusCode();
						final String responseContent = receivedResponse.getReader() == null ? ""
								: IReceiveEvent.Util.getResponseBody(receivedResponse
								.getReader());
						String responseContentType = receivedResponse.getContentType();

						writeLog(ClientLogLevel.INFO, "Registration response received. Status code: " +
								statusCode);

						if (statusCode == 201) {
							try {
								AppSettings.SETTINGS_INPUT_FORMAT inputedformat;
								// Only a content type that is present and lacks "xml" selects
								// JSON. For example, application/json gives JSON, while
								// application/atom+xml or a missing header gives XML.
								if (responseContentType != null && responseContentType.indexOf("xml") == -1) {
									inputedformat = AppSettings.SETTINGS_INPUT_FORMAT.JSON_FORMAT;
								} else {
									inputedformat = AppSettings.SETTINGS_INPUT_FORMAT.XML_FORMAT;
								}
								// Determine the "Service Registration" version in use
								AppSettings.SERVICE_REGISTRATION_VERSION versionForReg = getServiceRegistrationVersionToUse();
								//set the version on the App Settings
								smpAppSettings = new AppSettings(SMPChannel.this);
								smpAppSettings.serviceVersionForRegistration = versionForReg;

								final AppSettings.SETTINGS_INPUT_FORMAT format = inputedformat;
								smpAppSettings.setListener(new IAppSettingsDownloadListener() {

									@Override
									public void appSettingsDownloadFinished() {
										try {
											// Detaches this one-shot callback, so a later settings
											// download cannot report registration again.
											smpAppSettings.setListener(null);
											lgcCtx.setServiceVersionForRegistration(getServiceRegistrationVersionToUse());
											lgcCtx.setConnId(smpAppSettings.getApplicationConnectionId());
											lgcCtx.setConfPropMap(smpAppSettings.generateSimpleSettings());
											lgcCtx.setSettingsFormat(format);
											lgcCtx.setAppEndPointUrl(smpAppSettings.getApplicationEndPointURL().toString());

											IRegistrationOutcome outcome = new RegistrationSuccessOutcome(
													message, getPasswordPolicy());
											LogonCoreHelper.registrationFinished(lcListener, outcome);
										} catch (LogonCoreException e) {
											writeLog(ClientLogLevel.ERROR, e.getMessage());
											IRegistrationOutcome outcome = new HttpFailureOutcome(message, statusCode);
											LogonCoreHelper.registrationFinished(lcListener, outcome);
										}
									}

									@Override
									public void appSettingsDownloadFailed() {
										// Settings could not be obtained, so the connection just
										// created is deleted. callListeners is false, so the
										// delete's 200 reply does not report deregistration on top
										// of the registration failure below.
										try {
											cleanUpCookies(new URI(registrationURL));
											doSMPUnregistration(false);
										} catch (LogonCoreException lce) {
											writeLog(ClientLogLevel.ERROR, lce.getLocalizedMessage());
										} catch (URISyntaxException e) {
											writeLog(ClientLogLevel.ERROR, e.getLocalizedMessage());
										}

										// Reported with the original 201 status, even though
										// registration is treated as failed.
										IRegistrationOutcome outcome = new HttpFailureOutcome(message, statusCode);
										LogonCoreHelper.registrationFinished(lcListener, outcome);
									}
								});

								// Parses the reply. The listener set above then reports the
								// outcome; an exception here reports an HTTP failure instead.
								smpAppSettings.configure(responseContent, inputedformat);

							} catch (Exception e) {
								writeLog(ClientLogLevel.ERROR, e.getLocalizedMessage());
								IRegistrationOutcome outcome = new HttpFailureOutcome(message, statusCode);
								LogonCoreHelper.registrationFinished(lcListener, outcome);
							}
						} else {
							// A 404 steps down one version per reply. The default v4 becomes v3,
							// then v2, then v1, and each step calls doSMPRegistration again with a
							// rebuilt URL. After v1, or right away when the version is forced,
							// regMan.fallbacktoIMO() decides. A false result reports the failure
							// here; a true result reports nothing here.
							if (statusCode == 404) {
								// Try again with lower version of the settings.
								if (!forceRegistrationServiceVersion && !fallbackSettingsVersionToV3) {
									fallbackSettingsVersionToV3 = true;
									writeLog(ClientLogLevel.DEBUG, "fallback to settings version v3");
									try {
										// This retry reports its own outcome. Only a
										// LogonCoreException raised while building it is caught,
										// and it is only logged.
										doSMPRegistration();
									} catch (LogonCoreException lce) {
										writeLog(ClientLogLevel.ERROR, lce.getLocalizedMessage());
									}
								} else if (!forceRegistrationServiceVersion && !fallbackSettingsVersionToV2) {
									fallbackSettingsVersionToV2 = true;
									writeLog(ClientLogLevel.DEBUG, "fallback to settings version v2");
									try {
										doSMPRegistration();
									} catch (LogonCoreException lce) {
										writeLog(ClientLogLevel.ERROR, lce.getLocalizedMessage());
									}
								} else if (!forceRegistrationServiceVersion && !fallbackSettingsVersionToV1) {
									fallbackSettingsVersionToV1 = true;
									writeLog(ClientLogLevel.DEBUG, "fallback to settings version v1");
									try {
										doSMPRegistration();
									} catch (LogonCoreException lce) {
										writeLog(ClientLogLevel.ERROR, lce.getLocalizedMessage());
									}
								} else if (!regMan.fallbacktoIMO()) {
									IRegistrationOutcome outcome = new HttpFailureOutcome(message, statusCode);
									LogonCoreHelper.registrationFinished(lcListener, outcome);
								}
							} else {
								// Any other non-201 status, such as 401 or 500, ends registration
								// with that status.
								IRegistrationOutcome outcome = new HttpFailureOutcome(message, statusCode);
								LogonCoreHelper.registrationFinished(lcListener, outcome);
							}
						}
					}

				});

				httpConversation.setFlowListener(new EmptyFlowListener() {

					@Override
					public void onMaximumRestartsReached(ICancellationEvent cancel) {
						// Restarts ran out, which is reported as a generic error with zero codes.
						IRegistrationOutcome outcome = new GenericErrorOutcome(
								"", 0, 0);
						LogonCoreHelper.registrationFinished(lcListener, outcome);
					}

					@Override
					public void onCommunicationError(IOException ioe) {
						// Every communication error shares code 80003, and the third argument
						// separates the cases. Connectivity decides between the two values used
						// for unknown hosts and socket errors.
						if (ioe instanceof UnknownHostException) {
							// Distinguish an unresolvable host from a missing network
							boolean connected = LogonCoreHelper.isConnected(ctx);
							if (connected) {
								IRegistrationOutcome outcome = new GenericErrorOutcome(
										ioe.toString(),
										80003,
										5002);
								LogonCoreHelper.registrationFinished(lcListener, outcome);
							} else {
								IRegistrationOutcome outcome = new GenericErrorOutcome(
										ioe.toString(),
										80003,
										5003);
								LogonCoreHelper.registrationFinished(lcListener, outcome);
							}
						} else if (ioe instanceof SSLHandshakeException) {
							// An exact class match, so a cause that is a subclass of
							// CertificateException takes the other branch.
							if (ioe.getCause() != null && ioe.getCause().getClass() == CertificateException.class) {
								IRegistrationOutcome outcome = new GenericErrorOutcome(
										ioe.toString(),
										80003,
										5001);
								LogonCoreHelper.registrationFinished(lcListener, outcome);
							} else {
								IRegistrationOutcome outcome = new GenericErrorOutcome(
										ioe.toString(),
										80003,
										5000);
								LogonCoreHelper.registrationFinished(lcListener, outcome);
							}

						} else if (ioe instanceof SocketException) {
							// Distinguish an unreachable server from a missing network
							boolean connected = LogonCoreHelper.isConnected(ctx);
							if (connected) {
								IRegistrationOutcome outcome = new GenericErrorOutcome(
										ioe.toString(),
										80003,
										5004);
								LogonCoreHelper.registrationFinished(lcListener, outcome);
							} else {
								IRegistrationOutcome outcome = new GenericErrorOutcome(
										ioe.toString(),
										80003,
										5003);
								LogonCoreHelper.registrationFinished(lcListener, outcome);
							}

						} else {
							IRegistrationOutcome outcome = new GenericErrorOutcome(
									"", 80003, 0);
							LogonCoreHelper.registrationFinished(lcListener, outcome);
						}

					}

					@Override
					public void onCancellationByResponseFilter(ICancellationEvent cancel) {
						Object result = cancel.getResult();
						// A cancelled basic-auth flow is reported as an HTTP 401, so callers can
						// treat it like rejected credentials.
						if (result instanceof BasicAuthCancellation) {
							IRegistrationOutcome outcome = new HttpFailureOutcome(
									"", 401);
							LogonCoreHelper.registrationFinished(lcListener, outcome);
						} else {
							IRegistrationOutcome outcome = new GenericErrorOutcome(
									"", 0, 0);
							LogonCoreHelper.registrationFinished(lcListener, outcome);
						}
					}
				});

				httpConversation.start();
			} catch (MalformedURLException mfe) {
				// Reported with code 22, the same code used for a rejected URL.
				String msg = "Registration URL has an invalid format.";
				writeLog(ClientLogLevel.INFO, msg);
				IRegistrationOutcome outcome = new GenericErrorOutcome(msg,
						22, 0);
				LogonCoreHelper.registrationFinished(lcListener, outcome);
			}
		}
	}

	/**
	 * Sends a DELETE for the current connection. callListeners gates only the reply handler. URL
	 * failures, a rejected URL, ended restarts, communication errors and filter cancellations
	 * always call deregistrationFinished(false).
	 */
	private void doSMPUnregistration(final boolean callListeners) throws LogonCoreException {

		String unregURL;
		try {
			// With no connection id, either from the settings or from the context, no Connections
			// segment is added, and the DELETE goes to the application path itself.
			unregURL = this.generateSMPConnectionURL(true);
		} catch (Exception e) {
			this.lcListener.deregistrationFinished(false);
			writeLog(ClientLogLevel.ERROR, "Failed to generate URL for deregistration.");
			return;
		}
		final String unregistrationURL = unregURL;

		HttpConversationManager conversationManager = this.prepareConversationManager();

		// check if this URL is permitted!?
		if (urlValidationListener != null && !urlValidationListener.isValidURL(unregistrationURL)) {
			writeLog(ClientLogLevel.ERROR, "Can not deregister. URL is not permitted!");
			lcListener.deregistrationFinished(false);
		} else {
			try {
				IHttpConversation httpConversation = conversationManager.create(new URL(unregistrationURL));
				httpConversation.setMethod(HttpMethod.DELETE);
				httpConversation.setRequestListener(new IRequestListener() {

					@Override
					public Object onRequestHeaderSending(final ISendEvent request) {
						final Map<String, String> requestHeaders = request.getRequestHeaders();

						if (lgcCtx.getSecurtityConfig() != null) {
							requestHeaders.put("X-SUP-SC", lgcCtx.getSecurtityConfig());
						}

						return null;
					}

					@Override
					public Object onRequestBodySending(final ITransmitEvent request)
							throws IOException {
						return null;
					}
				});

				httpConversation.setResponseListener(new IResponseListener() {

					@Override
					public void onResponseReceived(final IReceiveEvent receivedResponse)
							throws IOException {
						final int statusCode = receivedResponse.getResponseStatusCode();

						writeLog(ClientLogLevel.INFO, "Response status code: " +
								statusCode);

						// With callListeners set, only status 200 counts as success; any other
						// status, 204 included, reports false.
						if (callListeners)
							if (statusCode == 200) {
								lcListener.deregistrationFinished(true);
							} else {
								writeLog(ClientLogLevel.INFO, "Deregistration was unsuccessful");
								lcListener.deregistrationFinished(false);
							}
					}
				});

				httpConversation.setFlowListener(new EmptyFlowListener() {
					@Override
					public void onMaximumRestartsReached(ICancellationEvent cancel) {
						lcListener.deregistrationFinished(false);
					}

					@Override
					public void onCommunicationError(IOException ioe) {
						lcListener.deregistrationFinished(false);
					}

					@Override
					public void onCancellationByResponseFilter(ICancellationEvent cancel) {
						lcListener.deregistrationFinished(false);
					}
				});
				httpConversation.start();
			} catch (MalformedURLException mfe) {
				String msg = "Registration URL has an invalid format.";
				writeLog(ClientLogLevel.ERROR, msg);
				lcListener.deregistrationFinished(false);
			}
		}
	}

	/**
	 * Gets the uri builder initialized with the base URL, including resource
	 * path and farm id.
	 * 
	 * @return the uri builder with base url
	 * @throws LogonCoreException
	 */
	private Uri.Builder getUriBuilderWithBaseUrl() throws LogonCoreException {
		Uri.Builder builder = new Uri.Builder();
		if (lgcCtx.isHttps()) {
			builder.scheme(HTTPS);
		} else {
			builder.scheme(HTTP);
		}
		String host = lgcCtx.getHost();

		if (host == null) {
			throw new LogonCoreException("SMPBaseUrl",
					"Failed to assemble base URL, host can't be obtained.");
		}
		int port = lgcCtx.getPort();
		String hostWithPort;
		// A port of 0 stands for "no port", so the authority is the bare host.
		if (port != 0) {
			hostWithPort = host + COLON + port;
		} else {
			hostWithPort = host;
		}

		builder.encodedAuthority(hostWithPort);

		String resourcePath = lgcCtx.getResourcePath();

		if (resourcePath != null && resourcePath.length() > 0) {
			builder.appendEncodedPath(resourcePath.replaceAll("^/+", ""));
		}

		String farmId = lgcCtx.getFarmId();
		// A farm id of "0" is treated like an absent one and adds no segment.
		if (farmId != null && farmId.length() > 0 && !farmId.equals("0")) {
			builder.appendEncodedPath(farmId.replaceAll("^/+", ""));
		}
		return builder;
	}

	/**
	 * Gets the uri builder with SMP application url.
	 * 
	 * @return the uri builder with smp application url
	 * @throws LogonCoreException
	 */
	private Uri.Builder getUriBuilderWithSMPAppUrl() throws LogonCoreException {
		// Adds the odata applications path for the resolved version, then the app id. For example,
		// V2 gives base/odata/applications/v2/appId. The version is resolved again in each branch,
		// and each call may log.
		Uri.Builder builder = getUriBuilderWithBaseUrl();

		if (getServiceRegistrationVersionToUse() == AppSettings.SERVICE_REGISTRATION_VERSION.V1) {
			builder.appendEncodedPath(SMPSERVER_URL_SUFFIX_V1);
		} else if (getServiceRegistrationVersionToUse() == AppSettings.SERVICE_REGISTRATION_VERSION.V2) {
			builder.appendEncodedPath(SMPSERVER_URL_SUFFIX_V2);
		} else if (getServiceRegistrationVersionToUse() == AppSettings.SERVICE_REGISTRATION_VERSION.V3) {
			builder.appendEncodedPath(SMPSERVER_URL_SUFFIX_V3);
		} else if (getServiceRegistrationVersionToUse() == AppSettings.SERVICE_REGISTRATION_VERSION.LATEST) {
			builder.appendEncodedPath(SMPSERVER_URL_SUFFIX_LATEST);
		} else {
			builder.appendEncodedPath(SMPSERVER_URL_SUFFIX_V4);
		}
		builder.appendEncodedPath(lgcCtx.getAppId());
		return builder;
	}

	/**
	 * Generate service version URL.
	 * 
	 * @return the SMP server service version URL
	 * @throws LogonCoreException
	 *             can't generate SMP URL
	 */
	String generateSMPServiceVersionURL() throws LogonCoreException {
		Uri.Builder builder = getUriBuilderWithBaseUrl();

		builder.appendEncodedPath(SMPSERVER_URL_SERVICE_VERSION_SUFFIX);

		return builder.toString();
	}

	/**
	 * Generate base URL.
	 * 
	 * @return the SMP server Base URL
	 * @throws LogonCoreException
	 *             can't generate SMP URL
	 */
	String generateSMPBaseURL() throws LogonCoreException {
		Uri.Builder builder = getUriBuilderWithBaseUrl();
		// The base URL plus the app id, with no odata applications segment.
		builder.appendEncodedPath(lgcCtx.getAppId());
		return builder.toString();
	}

	/**
	 * Generate SMP server URL.
	 * 
	 * @return the SMP server URL
	 * @throws LogonCoreException
	 */
	String generateSMPAppURL() throws LogonCoreException {
		Uri.Builder builder = getUriBuilderWithSMPAppUrl();
		String url = builder.build().toString();
		writeLog(ClientLogLevel.INFO, "Application URL: " + url);
		return url;
	}

	/**
	 * Generate SMP server registration URL.
	 * 
	 * @param deleteMode whether the application connection id is appended
	 * @return SMP server URL
	 * @throws LogonCoreException
	 */
	String generateSMPConnectionURL(final boolean deleteMode)
			throws LogonCoreException {

		// deleteMode true addresses one connection by id for DELETE. Otherwise the URL is the
		// Connections collection used for the POST, with the expand option for V2, V3 or V4.
		Uri.Builder builder = getUriBuilderWithSMPAppUrl();

		if (deleteMode) {
			String appcid = null;
			// The settings' connection id comes before the context's, so a settings object from
			// registration or setApplicationSettings decides which connection is deleted.
			if (getApplicationSettings() != null) {
				appcid = getApplicationSettings().getApplicationConnectionId();
			} else {
				appcid = lgcCtx.getConnId();
			}

			if (appcid != null) {
				String connectionSuffix = SMPSERVER_URL_CONNECTION_SUFFIX_WITH_ID
						.replaceAll("REPLACE_ME", appcid);
				builder.appendEncodedPath(connectionSuffix);
			}
		} else {
			builder.appendEncodedPath(SMPSERVER_URL_CONNECTION_SUFFIX);
			if (getServiceRegistrationVersionToUse() == AppSettings.SERVICE_REGISTRATION_VERSION.V2) {
				builder.appendEncodedPath(SMPSERVER_URL_CONNECTION_EXPAND_SUFFIX_V2);
			} else if (getServiceRegistrationVersionToUse() == AppSettings.SERVICE_REGISTRATION_VERSION.V3) {
				builder.appendEncodedPath(SMPSERVER_URL_CONNECTION_EXPAND_SUFFIX_V3);
			} else if (getServiceRegistrationVersionToUse() == AppSettings.SERVICE_REGISTRATION_VERSION.V4) {
				builder.appendEncodedPath(SMPSERVER_URL_CONNECTION_EXPAND_SUFFIX_V4);
			}
		}

		String url = builder.build().toString();

		writeLog(ClientLogLevel.INFO, "Registration URL: " + url);

		return url;
	}

	/**
	 * Creates a conversation manager configured for the channel setup.
	 * @throws LogonCoreException
	 */
	HttpConversationManager prepareConversationManager() throws LogonCoreException {

		// use SUP Logon Core's conversation manager as a base
		HttpConversationManager conversationManager = lgCore
				.getLogonCoreConversationManager().copy();

		// A manager configured from outside is returned without adding certificates or auth
		// filters.
		if (!lgCore.isConvMngrConfiguredFromOutside()) {
			// check user creation policy
			if (LogonCore.UserCreationPolicy.certificate.equals(lgcCtx.getUserCreationPolicy())) {

				// this kind of registration requires certificate
				regMan.downloadCert(ctx, lgcCtx);
				Map<String, Object> certInfoMap = LogonCore.getClientCertInfoMap(appId);

				if (certInfoMap != null) {
					X509Certificate cert = (X509Certificate) certInfoMap.get("x509");
					PrivateKey pk = (PrivateKey) certInfoMap.get("pkey");

					// install your own key manager to return
					// the specific private key/certificate pair
					final RegistrationManager.MyX509KeyManager keyMan = new RegistrationManager.MyX509KeyManager("MAF_LOGON", pk, cert);
					conversationManager.addKeyManager(keyMan);
				}
			} else {
				// this kind of registration requires basic authentication

				CommonAuthFlowsConfigurator configurator = new CommonAuthFlowsConfigurator(
						ctx);

				// Each auth filter is added only when the manager lacks it, so a manager that
				// already has the filter keeps its own and none is duplicated.
				if (!conversationManager
						.hasResponseFilter(FilterDescriptors.BASIC_AUTH_RESPF)) {

					configurator
							.supportBasicAuthUsing(new LogonCore.LogonCoreUserNamePasswordProvider(
									this.lgcCtx, this.smpLogger));

				}

				if (!conversationManager.hasResponseFilter(FilterDescriptors.OTP_RESPF)) {
					configurator
							.supportOTPUsing(new LogonCore.LogonCoreOTPProvider());
				}
				// Applies the basic-auth and OTP support chosen above to the manager used for the
				// request.
				configurator.configure(conversationManager);
			}
		}
		return conversationManager;

	}

	/**
	 * Deregister with SMP. The result is reported to the logon core listener.
	 */
	@Override
	public void deregister(final LogonCoreContext lgcCtx) {
		// Stores the context first, because the DELETE URL and its security header are read from
		// it.
		this.lgcCtx = lgcCtx;
		try {
			doSMPUnregistration(true);
		} catch (LogonCoreException lce) {
			writeLog(ClientLogLevel.ERROR, lce.getLocalizedMessage());
			lcListener.deregistrationFinished(false);
		}
	}

	@Override
	public boolean isUserRegistered() {
		// Always false for this channel.
		return false;
	}

	@Override
	public LogonCore.Channel getChannelId() {
		return LogonCore.Channel.REST;
	}

	@Override
	@Deprecated
	public void updateAppSettings(final LogonCoreContext lgc) {
		// Kept only for the interface; it does the same as downloadAppSettings.
		this.downloadAppSettings(lgc);
	}

	@Override
	public void downloadAppSettings(final LogonCoreContext lgc) {
		// smpAppSettings must already be set, by registration or by setApplicationSettings. A
		// successful download updates the context's connection id, settings and endpoint. Nothing
		// is reported to lcListener, and failures are only logged.
		this.lgcCtx = lgc;
		try {
			// Replaces any listener left on the settings object, so registration's one-shot
			// callback cannot run for this download.
			smpAppSettings.setListener(new IAppSettingsDownloadListener() {

				@Override
				public void appSettingsDownloadFinished() {
					try {
						lgcCtx.setConnId(smpAppSettings.getApplicationConnectionId());
						lgcCtx.setConfPropMap(smpAppSettings
								.generateSimpleSettings());
						lgcCtx.setAppEndPointUrl(smpAppSettings.getApplicationEndPointURL().toString());
					} catch (Exception e) {
						writeLog(ClientLogLevel.INFO, "Could not download latest settings");
					}

				}

				@Override
				public void appSettingsDownloadFailed() {
					writeLog(ClientLogLevel.INFO, "Could not download latest settings");
				}
			});
			smpAppSettings.downloadAppSettings();
		} catch (LogonCoreException lce) {
			// not much to do but log the issue for now.
			writeLog(ClientLogLevel.ERROR, "Could not download app settings " + lce.getMessage());
		}
	}

	/**
	 * Decides the version in this order: existing settings first, then a non-DEFAULT context
	 * version (which also sets the force flag), then the fallback flags checked from v1 upward,
	 * then V4. For example, with DEFAULT in the context and both v3 and v2 set, the result is V2.
	 */
	private AppSettings.SERVICE_REGISTRATION_VERSION getServiceRegistrationVersionToUse() {

		AppSettings.SERVICE_REGISTRATION_VERSION versionForReg;

		if (smpAppSettings == null) {
			versionForReg = lgcCtx.getServiceVersionForRegistration();
			if (versionForReg == AppSettings.SERVICE_REGISTRATION_VERSION.DEFAULT) {

				if (fallbackSettingsVersionToV1) {
					writeLog(ClientLogLevel.DEBUG, "settings version: v1");
					versionForReg = AppSettings.SERVICE_REGISTRATION_VERSION.V1;
				} else if (fallbackSettingsVersionToV2) {
					writeLog(ClientLogLevel.DEBUG, "settings version: v2");
					versionForReg = AppSettings.SERVICE_REGISTRATION_VERSION.V2;
				} else if (fallbackSettingsVersionToV3) {
					writeLog(ClientLogLevel.DEBUG, "settings version: v3");
					versionForReg = AppSettings.SERVICE_REGISTRATION_VERSION.V3;
				} else {
					writeLog(ClientLogLevel.DEBUG, "settings version: v4");
					versionForReg = AppSettings.SERVICE_REGISTRATION_VERSION.V4;
				}

			} else {
				forceRegistrationServiceVersion = true;
			}
		} else {
			versionForReg = smpAppSettings.serviceVersionForRegistration;
		}

		return versionForReg;
	}

	/**
	 * Removes the application connection id cookies from the default cookie
	 * store.
	 */
	@TargetApi(9)
	private void cleanUpCookies(URI endpoint) {
		// The default handler is cast to CookieManager to reach its store, and only cookies named
		// X-SMP-APPCID or X-SUP-APPCID, in any letter case, are removed.
		final CookieHandler cookieHandler = CookieHandler.getDefault();
		if (cookieHandler != null) {
			CookieStore store = ((CookieManager) cookieHandler).getCookieStore();
			if (store != null) {
				try {
					List<URI> urIs = store.getURIs();
					if (urIs != null) {
						for (URI uri_k : urIs) {
							List<HttpCookie> cookies = store
									.get(uri_k);
							if (cookies != null) {
								for (HttpCookie cookie : cookies) {
									if (cookie.getName().equalsIgnoreCase(
											"X-SMP-APPCID")
											|| cookie.getName().equalsIgnoreCase(
											"X-SUP-APPCID")) {
										// Removes the cookie from the URI it is stored under,
										// rather than from the registration endpoint.
										store.remove(uri_k, cookie);
									}
								}
							}
						}
					}
				} catch (UnsupportedOperationException uoe) {
					// getURIs() is not supported; clear the whole store if the endpoint has a session cookie
					writeLog(ClientLogLevel.DEBUG, "Check cookie store for session cookie.");
					List<HttpCookie> httpCookies = store.get(endpoint);
					for (HttpCookie cookie : httpCookies) {
						String cookieName = cookie.getName();
						if ("X-SMP-APPCID".equals(cookieName) ||
								"X-SUP-APPCID".equals(cookieName)) {
							writeLog(ClientLogLevel.DEBUG, "Session cookie exists in cookie store. Delete all cookies.");
							// Clears every cookie in the store, not only the id cookies, because
							// without getURIs the id cookies cannot be reached one URI at a time.
							// Here the name check is case-sensitive.
							store.removeAll();
							writeLog(ClientLogLevel.DEBUG, "All cookies cleared");
						}
					}
				}
			}
		}
	}

	/**
	 * With supportability off, every message goes out through MAFLogger.e whatever its level. With
	 * it on, the level given is passed to the supportability logger.
	 */
	private void writeLog(ClientLogLevel loglevel, String msg) {
		boolean usingSupportability = MAFLogonCoreSupportabilitySettings.getInstance().isUsingSupportability();

		if (!usingSupportability) {
			MAFLogger.e(LOG_TAG, msg);
		} else {
			smpLogger.log(loglevel, msg);
		}
	}

	@Override
	@Deprecated
	public void updateAppSettings(final LogonCoreContext lgcCtx, final HashMap<String, String> appSettings) {
		// Not used by this channel
	}

	/**
	 * Builds the data vault password policy from the parsed settings. Each PasswordPolicy entry
	 * except the fingerprint one is read without a presence check, so a missing entry throws.
	 * Integer values are applied only when non-null, while Boolean values are passed on even when
	 * null.
	 */
	private DataVault.DVPasswordPolicy getPasswordPolicy() {
		DataVault.DVPasswordPolicy passwordPolicy = new DataVault.DVPasswordPolicy();
		Integer expirationindays = (Integer) smpAppSettings
				.getSettingProperties()
				.get("PasswordPolicyExpiresInNDays").getValue();
		if (expirationindays != null) {
			passwordPolicy.setExpirationDays(expirationindays);
		}
		Boolean hasDigits = (Boolean) smpAppSettings
				.getSettingProperties()
				.get("PasswordPolicyDigitRequired").getValue();
		passwordPolicy.setHasDigits(hasDigits);
		Boolean hasLower = (Boolean) smpAppSettings
				.getSettingProperties()
				.get("PasswordPolicyLowerRequired").getValue();
		passwordPolicy.setHasLower(hasLower);
		Boolean hasSpecial = (Boolean) smpAppSettings
				.getSettingProperties()
				.get("PasswordPolicySpecialRequired").getValue();
		passwordPolicy.setHasSpecial(hasSpecial);
		Boolean hasUpper = (Boolean) smpAppSettings
				.getSettingProperties()
				.get("PasswordPolicyUpperRequired").getValue();
		passwordPolicy.setHasUpper(hasUpper);
		Boolean isDefaultPasswordAllowed = (Boolean) smpAppSettings
				.getSettingProperties()
				.get("PasswordPolicyDefaultPasswordAllowed").getValue();
		passwordPolicy.setIsDefaultPasswordAllowed(isDefaultPasswordAllowed);
		Integer lockTimeOut = (Integer) smpAppSettings
				.getSettingProperties()
				.get("PasswordPolicyLockTimeout").getValue();
		if (lockTimeOut != null) {
			passwordPolicy.setLockTimeout(lockTimeOut);
		}
		Integer minLength = (Integer) smpAppSettings
				.getSettingProperties()
				.get("PasswordPolicyMinLength").getValue();
		if (minLength != null) {
			passwordPolicy.setMinLength(minLength);
		}
		Integer minUniqueChars = (Integer) smpAppSettings
				.getSettingProperties()
				.get("PasswordPolicyMinUniqueChars").getValue();

		if (minUniqueChars != null) {
			passwordPolicy.setMinUniqueChars(minUniqueChars);
		}
		Integer retryLimit = (Integer) smpAppSettings
				.getSettingProperties()
				.get("PasswordPolicyRetryLimit").getValue();
		if (retryLimit != null) {
			passwordPolicy.setRetryLimit(retryLimit);
		}

		// The fingerprint entry may be absent from the settings, so its presence is checked before
		// its value is read.
		if (smpAppSettings.getSettingProperties().get("PasswordPolicyFingerprintEnabled") != null) {
			Boolean fingerprintEnabled = (Boolean) smpAppSettings
					.getSettingProperties()
					.get("PasswordPolicyFingerprintEnabled").getValue();
			if (fingerprintEnabled != null) {
				passwordPolicy.setFingerprintEnabled(fingerprintEnabled);
			}
		}
		return passwordPolicy;
	}

	@Override
	public AppSettings getApplicationSettings() {
		// Null until registration succeeds or settings are set from outside.
		return smpAppSettings;
	}

	@Override
	public void setApplicationSettings(final AppSettings applicationSettings) {
		// Setting this makes getServiceRegistrationVersionToUse return the settings' version, and
		// makes the DELETE URL use its connection id.
		this.smpAppSettings = applicationSettings;
	}
}
