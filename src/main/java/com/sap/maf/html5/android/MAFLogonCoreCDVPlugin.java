package com.sap.maf.html5.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.RestrictionsManager;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;

import com.sap.maf.tools.logon.core.GenericErrorOutcome;
import com.sap.maf.tools.logon.core.HttpFailureOutcome;
import com.sap.maf.tools.logon.core.LogonCore;
import com.sap.maf.tools.logon.core.LogonCoreContext;
import com.sap.maf.tools.logon.core.LogonCoreException;
import com.sap.maf.tools.logon.core.LogonCoreListener2;
import com.sap.maf.tools.logon.core.LogonState;
import com.sap.maf.tools.logon.core.MAFLogonCoreSupportabilitySettings;
import com.sap.maf.tools.logon.core.RegistrationSuccessOutcome;
import com.sap.maf.tools.logon.core.URLValidationListener;
import com.sap.maf.tools.logon.core.reg.AppSettings;
import com.sap.maf.tools.logon.core.reg.IRegistrationOutcome;
import com.sap.mobile.lib.request.RouteManager;
import com.sap.mobile.lib.request.SUPRoute;
import com.sap.mp.cordova.plugins.authProxy.AuthProxy;
import com.sap.mp.cordova.plugins.core.SMPBasePlugin;
import com.sap.smp.client.android.certificateprovider.CertificateProvider;
import com.sap.smp.client.android.certificateprovider.CertificateProviderException;
import com.sap.smp.client.android.certificateprovider.CertificateProviderListenerPlus;
import com.sap.smp.client.httpc.SAPCookieManager;
import com.sap.smp.client.supportability.ClientLogger;
import com.sybase.persistence.DataVault;
import com.sybase.persistence.DataVaultException;
import com.sybase.persistence.PrivateDataVault;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieStore;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidParameterSpecException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.net.ssl.X509KeyManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.ICordovaCookieManager;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plugin is its own LogonCore listener, URL validation listener and certificate provider
 * listener, so every asynchronous result from those components lands in methods of this class;
 * initialize stores the instance in the static field that getInstance returns.
 */
@SuppressWarnings({"SameParameterValue", "ConstantConditions", "UnusedParameters", "WeakerAccess"})
public class MAFLogonCoreCDVPlugin extends SMPBasePlugin implements LogonCoreListener2, URLValidationListener, CertificateProviderListenerPlus
{
	private static final String LOG_TAG = "MAFLogonCoreCDVPlugin";
	// Name of the private preferences file that holds the fingerprintScanEnabled flag and the
	// Base64 ciphertext and IV of the fingerprint-protected passcode.
	private static final String MY_PREFS_NAME = "fingerprintPrefs";
	// An unlock failure whose error code equals this text makes unlockSecureStore post
	// "smp-reset-data" to the other plugins, in both modes.
	static String UNLOCK_PASSCODE_POLICY_ERROR = "3";

	// variables for fingerprint
	private static final String DIALOG_FRAGMENT_TAG = "myFragment";
	// Used both as the KeyGenerator provider and as the KeyStore type, so the fingerprint key is
	// created and later looked up in the same Android keystore.
	private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
	// Preference keys under which tryEncrypt writes the Base64 ciphertext and IV in a single
	// commit; clearFingerprintScanData removes both together.
	private static final String KEY_PASSWORD = "EncryptedPassword";
	private static final String KEY_PASSWORD_IV = "EncryptedPasswordIV";
	// Keystore alias of the AES key; initEncryptCipher deletes this entry and generates a new key
	// when the existing one is rejected with InvalidKeyException.
	private static final String KEY_NAME = "com.sap.maf.html5.android.fingerprint.key";

	// Set by initializeFingerprint; they stay null when the fingerprint classes are missing below
	// API 23, because that method catches the resulting errors.
	private KeyStore mKeyStore;
	private KeyGenerator mKeyGenerator;
	// The encrypt cipher gets a fresh random IV in initEncryptCipher, the decrypt cipher is built
	// from the stored IV in initDecryptCipher; each is handed to the dialog fragment before it is
	// shown.
	private Cipher mEncryptCipher;
	private Cipher mDecryptCipher;
	// Passcode to protect, held from encryptPasscodeWithFingerprint until tryEncrypt encrypts it;
	// only the first of several queued enrolment requests sets it.
	private String secret;

	private FingerprintManager mFingerprintManager;
	private SharedPreferences mSharedPreferences;
	// Dialog fragment of the current scan; replaced each time a new queue of scan requests starts.
	private FingerprintAuthenticationDialogFragment mFragment;

	static String packageName;
	// Tag passed to getLogger in initialize for the client logger used throughout.
	static String LOGON_TAG = "SMP_LOGON";

	// Shared by all plugin instances and threads; null until initWithApplicationId,
	// initWithLocalStorage, setParametersForCertificateProvider or getPasswordPolicyForUser assign
	// it, and checkInitialization rejects server-mode calls while it is null.
	private static volatile LogonCore logonCore = null;
	// Application or store id of the current session; initWithApplicationId skips LogonCore.init
	// when the same id arrives again, and deleteRegistration clears it so the next init runs
	// fully.
	private static String _appId = null; // Application ID
	// Context map reused by pluginResultWithReturnObject while the state is fullRegistered;
	// changePassword and setBackendPassword set it to null so the next result is rebuilt with the
	// new password.
	private static HashMap<String, Object> _cachedContextMap = null;

	// Last managed configuration read by getMDMConfiguration; applyPasscodePolicy and failed
	// secure-store unlocks read its passcodePolicy entry.
	private JSONObject mdmConfig = new JSONObject();
	private JSONObject localConfig = new JSONObject();
	// Set when a policy arrives while the secure store is locked; unlockSecureStore applies the
	// pending policy after the next successful unlock, and the apply methods then clear the flag.
	private boolean dvPolicyMustBeAppliedOnUnlock = false;
	private boolean dvLocalPolicyMustBeAppliedOnUnlock = false;

	// Requests whose answers arrive later through registrationFinished, deregistrationFinished and
	// backendPasswordChanged; each is set to null once answered.
	private CallbackContext registrationCallbackContext;
	private CallbackContext deletionCallbackContext;
	private CallbackContext passwordChangeCallbackContext;

	// Context of the registration in progress, read by getRegistrationDetails and cleared when
	// registrationFinished runs.
	private LogonCoreContext registrationContext;

	// True selects the secure-store-only mode backed by secureStoreManager, false selects
	// LogonCore; set by initWithApplicationId, initWithSecureStoreId and initWithLocalStorage.
	private boolean noSMPRegistration;
	private KapselSecureStoreManager secureStoreManager;

	// True while initWithApplicationId waits for a certificate it requested; the getCertificate
	// callbacks and a "cancelled" parameter then answer that init call with 1 or 0 instead of a
	// full result.
	private boolean gettingCertificateFromProviderDuringInitialization = false;
	// Single pending request for certificate provider results; provisionCertificate,
	// getCredentialFromProvider and initWithApplicationId overwrite it, so only the latest caller
	// is answered.
	private CallbackContext getCertificateFromProviderCallbackContext;

	// Provisioning parameters reported by the certificate provider or read back from a store;
	// merged into the provider's parameters and persisted by createSecureStore under
	// PROV_PARAM_KEY.
	private Map<Object, Object> provParams;
	private static final String PROV_PARAM_KEY = "provParams";

	// Set only by initializationComplete() while a provisioning request is pending; it lets
	// initWithApplicationId and unlockSecureStore hand the stored certificate to LogonCore.
	private boolean isCertProviderProvisioned = false;
	// Kept so onDestroy can detach it from ForegroundLifecycle.
	ForegroundLifecycle.Listener foregroundListener;
	static ClientLogger clientLogger = null;
	// Assigned in initialize; canSkipIndex, bootstrap and the preference writes in this class
	// depend on it.
	private static SharedPreferences defaultSharedPreferences;

	private CertificateProvider certificateProvider;
	// Most recent plugin instance, set in initialize.
	private static MAFLogonCoreCDVPlugin instance;
	// When true, secure-store objects are read and written through KeyStoreEncryption and
	// credentials come from jsonCredentials; set by setCredentialWithKeyStore and
	// initWithLocalStorage.
	private boolean useLocalStorage = false;
	// A URL used as the KeyStoreEncryption key for the credential JSON; host and port are parsed
	// from it for the VK_HOST_NAME and VK_HOST_PORT lookups.
	private String localStoreCredentialsKey;
	private String localStoreHost;
	private String localStorePort;

	// In-memory copy of the credential JSON with "user" and "password"; getCredentialsWithKeyStore
	// returns it without decrypting when it is set.
	private JSONObject jsonCredentials;
	// Guard, read and written only under changingPasswordLock, that makes setBackendPassword drop
	// a request arriving while another is still setting the password.
	private Boolean changingPassword = new Boolean(false);
	private final Object changingPasswordLock = new Object();

	// Callback contexts waiting for one fingerprint dialog; the first request opens the dialog,
	// later ones only queue, and scanSuccess or scanError answers all of them and empties the
	// list. Access is synchronized on the list itself.
	private LinkedList<CallbackContext> scanCallbackContexts = new LinkedList<CallbackContext>();

	// Runs when Cordova creates the plugin: wires logging, the foreground listener and the
	// fingerprint objects, then, when canSkipIndex allows a start without the logon page,
	// reinitializes the certificate provider recorded by provisionCertificate.
	@Override
	public void initialize(CordovaInterface cordova, final CordovaWebView webView)
	{
		super.initialize(cordova, webView);
		instance = this;

		clientLogger = super.getLogger(LOGON_TAG);
		// The preferred channel is forced to REST on every start; commit writes it synchronously,
		// so it is stored before initialize returns.
		SharedPreferences prefs = this.cordova.getActivity().getSharedPreferences("MAF_PREFERENCE_FILE", 0);
	    SharedPreferences.Editor edit = prefs.edit();
	    edit.putString(LogonCore.SharedPreferenceKeys.PREFERENCE_ID_PREFERRED_CHANNEL.toString(), LogonCore.Channel.REST.toString());
	    edit.commit();

		// ForegroundLifecycle is a process-wide singleton; init runs only on the first plugin
		// start.
		if (ForegroundLifecycle.getInstance() == null)
		{
			ForegroundLifecycle.init(cordova.getActivity().getApplication());
		}

		foregroundListener = new LogonForegroundListener();
		ForegroundLifecycle.getInstance().addListener(foregroundListener);

		// turn on supportability
		MAFLogonCoreSupportabilitySettings.getInstance().useSupportability(true, cordova.getActivity());

		initializeFingerprint();

		packageName = cordova.getActivity().getApplicationContext().getPackageName();
		// Must be set before canSkipIndex below, which reads it.
		defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(cordova.getActivity());

		// CertificateProvider could already be provisioned; look in shared preferences for certificate provider name
		// and if found, instantiate and initialize the certificate provider
		if (canSkipIndex())
		{
			// Name saved by provisionCertificate; when it is absent no provider was ever
			// provisioned and certificateProvider stays null.
			String certProviderName = defaultSharedPreferences.getString("certificateProviderName", null);
			if (certProviderName != null)
			{
				instantiateCertificateProvider(certProviderName);
			}
			if (certificateProvider != null)
			{
				// Only the activity is passed here; provisioning parameters kept in a secure store
				// are merged later, for example by unlockSecureStore.
				Map<Object, Object> provParameters = new HashMap<>();
				provParameters.put("androidContext", getActivity());
				certificateProvider.setParameters(provParameters);
				try
				{
					// With this plugin as listener and no getCertificate request pending, a
					// successful initializationComplete(Map) stores provParams and sets
					// provParamsExist, and initializationComplete() then only logs a warning;
					// isCertProviderProvisioned is not set on this path.
					certificateProvider.initialize((CertificateProviderListenerPlus) this);
				}
				catch (CertificateProviderException e)
				{
					clientLogger.logError("CertificateProviderException while initializing certificate provider: " + e.getLocalizedMessage());
					logStackTrace(MAFLogonCoreCDVPlugin.clientLogger, e);
				}
			}
		}
	}

	// Dispatches on the action name; every known action returns true even when its handler answers
	// with an error, and an unknown one returns false, which Cordova reports to JavaScript as an
	// invalid action.
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException
	{
		boolean retValue = true;

		if (action.equals("initWithApplicationId"))
		{
			initWithApplicationId(args, callbackContext);
		}
		else if (action.equals("initWithSecureStoreId"))
		{
			initWithSecureStoreId(args, callbackContext);
		}
		else if (action.equals("getState"))
		{
			getState(args, callbackContext);
		}
		else if (action.equals("getContext"))
		{
			getContext(args, callbackContext);
		}
		else if (action.equals("registerWithContext"))
		{
			registerWithContext(args, callbackContext);
		}
		else if (action.equals("cancelRegistration"))
		{
			cancelRegistration(args, callbackContext);
		}
		else if (action.equals("persistRegistration"))
		{
			persistRegistration(args, callbackContext);
		}
		else if (action.equals("deleteRegistration"))
		{
			deleteRegistration(args, callbackContext);
		}
		else if (action.equals("changePasscode"))
		{
			changePasscode(args, callbackContext);
		}
		else if (action.equals("changePassword"))
		{
			changePassword(args, callbackContext);
		}
		else if (action.equals("lockSecureStore"))
		{
			lockSecureStore(args, callbackContext);
		}
		else if (action.equals("unlockSecureStore"))
		{
			unlockSecureStore(args, callbackContext);
		}
		else if (action.equals("setSecureStoreObject"))
		{
			setSecureStoreObject(args, callbackContext);
		}
		else if (action.equals("getSecureStoreObject"))
		{
			getSecureStoreObject(args, callbackContext);
		}
		else if (action.equals("setSSOPasscode"))
		{
			setSSOPasscode(args, callbackContext);
		}
		else if (action.equals("skipClientHub"))
		{
			skipClientHub(callbackContext);
		}
		else if (action.equals("onEvent"))
		{
			onEvent(args, callbackContext);
		}
		else if (action.equals("setTimeout"))
		{
			setTimeout(args, callbackContext);
		}
		else if (action.equals("getTimeout"))
		{
			getTimeout(callbackContext);
		}
		else if (action.equals("setAfariaCredential"))
		{
			setAfariaCredential(args, callbackContext);
		}
		else if (action.equals("getCertificateFromProvider"))
		{
			// Invoked from the JS plugin method getCertificateFromProvider
			getCredentialFromProvider(args, callbackContext);
		}
		else if (action.equals("setParametersForProvider"))
		{
			// Invoked from the JS plugin method setParametersForProvider
			setParametersForCertificateProvider(args, callbackContext);
			// setParametersForCertificateProvider can already have answered, with success(0) on a
			// cancelled provisioning or with an error; isFinished prevents a second answer on the
			// same context.
			if (!callbackContext.isFinished())
			{
				callbackContext.success();
			}
		}
		else if (action.equals("createSecureStore"))
		{
			createSecureStore(args, callbackContext);
		}
		else if (action.equals("deleteSecureStore"))
		{
			deleteSecureStore(args, callbackContext);
		}
		else if (action.equals("setUserCreationPolicy"))
		{
			setUserCreationPolicy(args, callbackContext);
		}
		else if (action.equals("isRegistered"))
		{
			isRegistered(args, callbackContext);
		}
		else if (action.equals("reset"))
		{
			reset(args, callbackContext);
		}
		else if (action.equals("hasSecureStore"))
		{
			hasSecureStore(args, callbackContext);
		}
		else if (action.equals("provisionCertificate"))
		{
			provisionCertificate(args, callbackContext);
		}
		else if (action.equals("deleteStoredCertificate"))
		{
			deleteStoredCertificate(args, callbackContext);
		}
		else if (action.equals("getMDMConfiguration"))
		{
			// Reread on every call and kept in mdmConfig for applyPasscodePolicy; the result
			// reaches JavaScript as JSON text, not as an object.
			mdmConfig = getMDMConfiguration();
			PluginResult result = new PluginResult(PluginResult.Status.OK, mdmConfig.toString());
			callbackContext.sendPluginResult(result);
		}
		else if (action.equals("applyPasscodePolicy"))
		{
			// The applied flag is ignored: success is sent even when the policy was only queued
			// for the next unlock or could not be read.
			applyPasscodePolicy();
			callbackContext.success();
		}
		else if (action.equals("applyLocalPasscodePolicy"))
		{
			if (args != null && args.length() != 0)
			{
				// Without an argument the previous localConfig stays in use.
				localConfig = args.optJSONObject(0);
			}
			applyLocalPasscodePolicy();
			callbackContext.success();
		}
		else if (action.equals("loadStartPage"))
		{
			loadStartPage(callbackContext);
		}
		else if (action.equals("checkServerPasscodePolicyUpdate"))
		{
			checkServerPasscodePolicyUpdate(callbackContext);
		}
		else if (action.equals("getNativeAppName"))
		{
			getNativeAppName(callbackContext);
		}
		else if (action.equals("isFingerprintAvailable"))
		{
			isFingerprintAvailable(callbackContext);
		}
		else if (action.equals("scanFingerprint"))
		{
			scanFingerprint(args, callbackContext);
		}
		else if (action.equals("setFingerprintEnabled"))
		{
			setFingerprintEnabled(args, callbackContext);
		}
		else if (action.equals("setCredentialToKeyChain"))
		{
			setCredentialWithKeyStore(args, callbackContext);
		}
		else if (action.equals("initWithLocalStorage"))
		{
			initWithLocalStorage(args, callbackContext);
		}
		else if (action.equals("getCredentialFromKeyChain"))
		{
			getCredentialsWithKeyStore(args, callbackContext);
		}
		else if (action.equals("getPasswordPolicyForUser"))
		{
			getPasswordPolicyForUser(args, callbackContext);
		}
		else
		{
			retValue = false;
		}
		return retValue;
	}

	// Reads the secure store's passcode policy on a pool thread and answers with just its
	// policyContext object, whose lockTimeout comes from whichever store the current mode uses.
	private void getPasswordPolicyForUser(final JSONArray args, final CallbackContext callbackContext)
	{
		cordova.getThreadPool().execute(new Runnable()
		{
			@SuppressWarnings("synthetic-access")
			@Override
			public void run()
			{
				try
				{
					// The static LogonCore is fetched lazily here, so this action does not depend
					// on a prior initWithApplicationId assigning the field.
					if (logonCore == null)
					{
						logonCore = LogonCore.getInstance();
					}
					DataVault.DVPasswordPolicy policy = logonCore.getSecureStorePasswordPolicy();
					JSONObject justPolicy = (JSONObject) dvPolicyToHashMap(policy).get("policyContext");
					callbackContext.success(justPolicy);
				}
				catch (LogonCoreException e)
				{
					callbackContext.error("Error due to exception: " + e.getLocalizedMessage());
				}
			}
		});
	}

	// Applies the managed passcode policy in secure-store mode only; in server mode it does
	// nothing and returns false. A locked store defers the policy to the next unlock, and true is
	// returned only when the policy was set right away.
	private boolean applyPasscodePolicy()
	{
		boolean applied = false;
		if (noSMPRegistration)
		{
			try
			{
				// A missing passcodePolicy entry throws here, which is logged, leaves the pending
				// flag unchanged and returns false; an empty policy object converts to null.
				JSONObject jsonPolicy = mdmConfig.getJSONObject("passcodePolicy");
				DataVault.DVPasswordPolicy dvPolicy = convertJSONToDVPolicy(jsonPolicy);

				if (secureStoreManager.isStoreOpen())
				{
					secureStoreManager.setSecureStorePasswordPolicy(dvPolicy);
					dvPolicyMustBeAppliedOnUnlock = false;
					applied = true;
				}
				else
				{
					// we will apply the policy on next unlock
					dvPolicyMustBeAppliedOnUnlock = true;
				}
			}
			catch (JSONException e)
			{
				clientLogger.logError("JSONException while applying mdm password policy");
			}

		}
		return applied;
	}

	// Same flow as applyPasscodePolicy for localConfig and its own pending flag; when both are
	// pending, unlockSecureStore applies the managed policy first and this one second, so the
	// local policy is the one set last.
	private boolean applyLocalPasscodePolicy()
	{
		boolean applied = false;
		if (noSMPRegistration)
		{
			try
			{
				JSONObject jsonPolicy = localConfig.getJSONObject("passcodePolicy");
				DataVault.DVPasswordPolicy dvPolicy = convertJSONToDVPolicy(jsonPolicy);

				if (secureStoreManager.isStoreOpen())
				{
					secureStoreManager.setSecureStorePasswordPolicy(dvPolicy);
					dvLocalPolicyMustBeAppliedOnUnlock = false;
					applied = true;
				}
				else
				{
					// we will apply the policy on next unlock
					dvLocalPolicyMustBeAppliedOnUnlock = true;
				}
			}
			catch (JSONException e)
			{
				clientLogger.logError("JSONException while applying local password policy");
			}

		}
		return applied;
	}

	// Reads argument 0 as the application id, 1 as the certificate provider key and 4 as the
	// registration context before delegating; with no arguments at all it answers error "3".
	private void initWithApplicationId(JSONArray args, CallbackContext callbackContext)
	{
		if (args != null && args.length() != 0)
		{
			String appId = getStringOrNullFromArray(args, 0);
			// optString supplies "" only when index 1 is absent; a JSON null there arrives as the
			// text "null", which the next method also treats as no provider.
			String credentialProviderKey = args.optString(1, "");
			JSONObject jsonRegistrationContext = args.optJSONObject(4);
			if (jsonRegistrationContext != null)
			{
				// Only the type of the first auth entry is inspected; "saml2.web.post" records
				// samlConfigurationUsed, which makes canSkipIndex return false on later starts.
				JSONArray jsonAuth = jsonRegistrationContext.optJSONArray("auth");
				if (jsonAuth != null)
				{
					JSONObject jsonType = jsonAuth.optJSONObject(0);
					if (jsonType != null)
					{
						String authType = jsonType.optString("type");
						if (authType != null && authType.equalsIgnoreCase("saml2.web.post"))
						{
							defaultSharedPreferences.edit().putBoolean("samlConfigurationUsed", true).apply();
						}
					}
				}
			}

			initWithApplicationId(appId, credentialProviderKey, callbackContext);
		}
		else
		{
			callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
		}
	}

	// Initializes LogonCore for an application id, locating a certificate provider first when a
	// key is given, and answers 1 when a certificate came from the provider or 0 otherwise. A null
	// callbackContext, as used by bootstrap, suppresses every answer, and one branch defers the
	// answer to the getCertificate callbacks.
	private void initWithApplicationId(String appId, String credentialProviderKey, CallbackContext callbackContext)
	{
		// Every call through here selects server mode, even one that then fails for a null id.
		noSMPRegistration = false;
		String credentialProviderClassName = null;

		if (credentialProviderKey != null && credentialProviderKey.length() > 0 && !credentialProviderKey.equals("null"))
		{
			clientLogger.logDebug("CertificateProviderKey: " + credentialProviderKey);
			// A Cordova plugin registered under the key wins; otherwise the key names a meta-data
			// entry in the manifest whose value is the provider class name, instantiated through
			// its no-argument constructor.
			CordovaPlugin plugin = webView.getPluginManager().getPlugin(credentialProviderKey);
			if (plugin != null && plugin instanceof CertificateProvider)
			{
				certificateProvider = (CertificateProvider) plugin;
			}
			else
			{
				try
				{
					ApplicationInfo appInfo;

					appInfo = cordova.getActivity().getPackageManager()
							.getApplicationInfo(cordova.getActivity().getPackageName(), PackageManager.GET_META_DATA);

					if (appInfo != null && appInfo.metaData != null)
					{
						credentialProviderClassName = appInfo.metaData.getString(credentialProviderKey);

					}
				}
				catch (PackageManager.NameNotFoundException e1)
				{
					clientLogger.logError("Name given for CertificateProvider does not match any in the AndroidManifest.xml file.");
				}

				// A provider found on an earlier call is kept and no class is loaded again.
				if (credentialProviderClassName != null && certificateProvider == null)
				{
					try
					{
						@SuppressWarnings("unchecked")
						Class<CertificateProvider> certificateProviderClass = (Class<CertificateProvider>) Class.forName(credentialProviderClassName);

						certificateProvider = certificateProviderClass.newInstance();
					}
					catch (InstantiationException e1)
					{
						clientLogger.logError("InstantiationException while instantiating the CertificateProvider: " + e1.getLocalizedMessage());
					}
					catch (IllegalAccessException e1)
					{
						clientLogger.logError("IllegalAccessException while instantiating the CertificateProvider: " + e1.getLocalizedMessage());
					}
					catch (ClassNotFoundException e1)
					{
						clientLogger.logError("ClassNotFoundException while instantiating the CertificateProvider: " + e1.getLocalizedMessage());
					}
				}
			}
		}

		if (appId == null)
		{
			if (callbackContext != null)
			{
				callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
			}
		}
		else
		{
			// Sent to JavaScript as the success value: 1 means a certificate from the provider was
			// handed to LogonCore, 0 means none was.
			int certificateSetFromProvider = 0;

			// Same id as the current session: LogonCore is not reinitialized and no certificate
			// work is done; only the listeners are attached again.
			if (_appId != null && _appId.equals(appId))
			{
				// same app Id; no need to reinit
				if (_appId.equals(appId))
				{
					// The logon core listener and URL validation listener may have been cleared
					// in the meantime, so they are set again.
					logonCore = LogonCore.getInstance();
					logonCore.setLogonCoreListener(this);
					logonCore.setUrlValidationListener(this);
				}
			}
			else
			{
				// A new id: LogonCore.init runs for it, and provisioning parameters collected
				// earlier, for example by initializationComplete(Map), reach the logon context
				// before the listeners are attached.
				_appId = appId;

				logonCore = LogonCore.getInstance();
				final Context ctx = cordova.getActivity();
				logonCore.init(ctx, appId);

				if (provParams != null && provParams.size() > 0)
				{
					logonCore.getLogonContext().setProvParameters(provParams);
				}
				logonCore.setLogonCoreListener(this);
				logonCore.setUrlValidationListener(this);
				// Provider already provisioned: unless the app is registered, the stored
				// certificate, or one obtained by a blocking initialization, goes to LogonCore;
				// the answer is 1 in every case here, even if initialization failed.
				if (isCertProviderProvisioned && certificateProvider != null)
				{
					// The certificate provider was provisioned earlier; if not yet registered, hand its
					// stored certificate to logon core, initializing the provider first if none is stored.
					if (!LogonCore.getInstance().isRegistered())
					{
						Map<Object, Object> provParameters = logonCore.getLogonContext().getProvParameters();
						Map<Object, Object> provParameters1;
						if (provParameters != null)
						{
							// The parameters are copied into a new map, so adding androidContext
							// leaves the logon context's own map untouched.
							provParameters1 = new HashMap<>(provParameters);
						}
						else
						{
							provParameters1 = new HashMap<>();
						}

						provParameters1.put("androidContext", getActivity());
						certificateProvider.setParameters(provParameters1);

						X509KeyManager certificate = certificateProvider.getStoredCertificate();
						if (certificate == null)
						{
							try
							{
								// initialize reports back through a listener. The latch blocks
								// this thread until either initializationComplete overload or
								// initializationFailed runs. The wait has no timeout.
								final CountDownLatch cdl = new CountDownLatch(1);
								certificateProvider
										.initialize(new EmptyCertificateProviderListener()
										{
											@SuppressWarnings("synthetic-access")
											@Override
											public void initializationComplete(Map<Object, Object> paramsForStore)
											{
												provParams = paramsForStore;
												cdl.countDown();
											}

											@SuppressWarnings({ "synthetic-access", "unused" })
											@Override
											public void initializationComplete()
											{
												cdl.countDown();
											}

											@Override
											public void initializationFailed(int eCode, String eMsg)
											{
												cdl.countDown();
											}
										});
								cdl.await();
								// After a failed initialization getStoredCertificate can still
								// return null, and that value is passed to setCertificate as it
								// is.
								logonCore.setCertificate(certificateProvider.getStoredCertificate());
							}
							catch (CertificateProviderException e1)
							{
								clientLogger.logError(e1.getLocalizedMessage(), e1);
							}
							catch (InterruptedException e1)
							{
								clientLogger.logError(e1.getLocalizedMessage(), e1);
							}
						}
						else
						{
							logonCore.setCertificate(certificate);
						}
					}

					certificateSetFromProvider = 1;
				}
				else if (certificateProvider != null)
				{
					if (logonCore.isRegistered())
					{
						X509KeyManager keyManager = certificateProvider.getStoredCertificate();
						clientLogger.logDebug("Got stored certificate from provider, giving it to Logon Core.");
						if (keyManager != null)
						{
							logonCore.setCertificate(keyManager);
							certificateSetFromProvider = 1;
						}
						else
						{
							// Without a stored certificate the provider is initialized only while
							// the secure store is open, using the logon context's parameters plus
							// androidContext.
							if (logonCore.getLogonState().isSecureStoreOpen())
							{
								Map<Object, Object> provParameters = logonCore.getLogonContext().getProvParameters();
								if (provParameters == null)
								{
									provParameters = new HashMap<>();
								}

								provParameters.put("androidContext", getActivity());
								certificateProvider.setParameters(provParameters);
								try
								{
									final CountDownLatch cdl = new CountDownLatch(1);

									certificateProvider
											.initialize(new EmptyCertificateProviderListener()
											{
												@SuppressWarnings("synthetic-access")
												@Override
												public void initializationComplete(Map<Object, Object> paramsForStore)
												{
													provParams = paramsForStore;
													cdl.countDown();
												}

												@SuppressWarnings({ "synthetic-access", "unused" })
												@Override
												public void initializationComplete()
												{
													cdl.countDown();
												}

												@Override
												public void initializationFailed(int eCode, String eMsg)
												{
													cdl.countDown();
												}
											});
									// Same wait as above; the flag becomes 1 even when the
									// provider reports initializationFailed.
									cdl.await();

									certificateSetFromProvider = 1;
									logonCore.setCertificate(certificateProvider.getStoredCertificate());
								}
								catch (CertificateProviderException e1)
								{
									clientLogger.logError(e1.getLocalizedMessage(), e1);
								}
								catch (InterruptedException e1)
								{
									clientLogger.logError(e1.getLocalizedMessage(), e1);
								}
							}
						}

						// keyManager still holds the value read before any initialization above,
						// so whenever no certificate was stored, getCertificate is requested even
						// if initialization produced one; the method then returns unanswered, and
						// onGetCertificateSuccess answers 1 or onGetCertificateFailure answers 0
						// later.
						if (keyManager == null)
						{
							// No stored certificate: ask the provider for one; the callback context is
							// answered when the provider reports back
							gettingCertificateFromProviderDuringInitialization = true;
							getCertificateFromProviderCallbackContext = callbackContext;
							certificateProvider.getCertificate(this);
							return;
						}
					}
					else
					{
						certificateProvider.deleteStoredCertificate();
					}
				}
			}

			// Reached for the same-id path, the provisioned path, the registered path with a
			// stored certificate, the unregistered path and the case without any provider.
			if (callbackContext != null)
			{
				callbackContext.success(certificateSetFromProvider);
			}
		}
	}

	// Switches to secure-store mode without touching LogonCore: argument 0 becomes both the store
	// id and _appId, and the answer is 0; bootstrap passes a null callback.
	private void initWithSecureStoreId(JSONArray args, CallbackContext callbackContext)
	{
		noSMPRegistration = true;
		clientLogger.logDebug("Initialized as an online application.");
		_appId = args.optString(0);
		secureStoreManager = KapselSecureStoreManager.getInstance();
		secureStoreManager.init(cordova.getActivity(), _appId);

		// Interception starts right away in this mode, whereas server mode starts it in
		// registrationFinished or after a successful unlock.
		AuthProxy.startInterceptingIfNeeded();
		if (callbackContext != null)
		{
			callbackContext.success(0);
		}
	}

	// In server mode the state comes from LogonCore and requires init; in secure-store mode it is
	// built from the store manager with no such check.
	private void getState(JSONArray args, CallbackContext callbackContext)
	{
		HashMap<String, Object> state;
		if (noSMPRegistration)
		{
			state = getStateOnlineApp();
		}
		else
		{
			if (!checkInitialization(callbackContext))
				return;

			state = getStateMap();
		}
		callbackContext.success(new JSONObject(state));
	}

	// Builds the state for secure-store mode. Example: an existing locked store gives status
	// "fullRegistered", secureStoreOpen false and defaultPasscodeAllowed true, the last reported
	// without reading the policy; with no store the status is "new".
	private HashMap<String, Object> getStateOnlineApp()
	{
		HashMap<String, Object> retValue = new HashMap<String, Object>();

		retValue.put("applicationId", _appId);
		boolean isStoreAvailable = secureStoreManager.isStoreAvailable();
		retValue.put("hasSecureStore", isStoreAvailable);

		if (isStoreAvailable)
		{
			boolean isStoreOpen = secureStoreManager.isStoreOpen();
			retValue.put("secureStoreOpen", isStoreOpen);
			// getPwdOn false means the store uses the default passcode.
			retValue.put("defaultPasscodeUsed", !secureStoreManager.getPwdOn());
			retValue.put("status", "fullRegistered");
			if (isStoreOpen)
			{
				retValue.put("defaultPasscodeAllowed", secureStoreManager.getSecureStorePasswordPolicy().getIsDefaultPasswordAllowed());
			}
			else
			{
				retValue.put("defaultPasscodeAllowed", true);
			}
		}
		else
		{
			// default store will be used
			retValue.put("secureStoreOpen", false);
			retValue.put("defaultPasscodeUsed", false);
			retValue.put("status", "new");
		}
		return retValue;
	}

	// Builds the context for secure-store mode from the policy of an existing store; when no store
	// exists, convertJSONToDVPolicy of an empty object returns null, so policyContext is then an
	// empty object.
	private HashMap<String, Object> getContextOnlineApp()
	{
		HashMap<String, Object> policyContext = new HashMap<String, Object>();
		DataVault.DVPasswordPolicy secureStorePasswordPolicy = null;
		boolean isStoreAvailable = secureStoreManager.isStoreAvailable();

		if (isStoreAvailable)
		{
			secureStorePasswordPolicy = secureStoreManager.getSecureStorePasswordPolicy();
		}
		else
		{
			// default store will be used
			secureStorePasswordPolicy = convertJSONToDVPolicy(new JSONObject());
		}

		if (secureStorePasswordPolicy != null)
		{
			policyContext.put("defaultAllowed", secureStorePasswordPolicy.getIsDefaultPasswordAllowed());
			policyContext.put("expirationDays", secureStorePasswordPolicy.getExpirationDays());
			policyContext.put("hasDigits", secureStorePasswordPolicy.getHasDigits());
			policyContext.put("hasLowerCaseLetters", secureStorePasswordPolicy.getHasLower());
			policyContext.put("hasSpecialLetters", secureStorePasswordPolicy.getHasSpecial());
			policyContext.put("hasUpperCaseLetters", secureStorePasswordPolicy.getHasUpper());
			// The lock timeout comes from the store manager, not from the policy object.
			policyContext.put("lockTimeout", secureStoreManager.getTimeout());
			policyContext.put("minLength", secureStorePasswordPolicy.getMinLength());
			policyContext.put("minUniqueChars", secureStorePasswordPolicy.getMinUniqueChars());
			policyContext.put("retryLimit", secureStorePasswordPolicy.getRetryLimit());
			policyContext.put("allowFingerprint",secureStorePasswordPolicy.getFingerprintEnabled());
		}
		HashMap<String, Object> contextMap = new HashMap<String, Object>();
		contextMap.put("policyContext", new JSONObject(policyContext));

		return contextMap;
	}

	// Server mode answers with state and context via pluginResultWithReturnObject, which may reuse
	// the cached context.
	private void getContext(JSONArray args, CallbackContext callbackContext)
	{
		if (noSMPRegistration)
		{
			callbackContext.sendPluginResult(pluginResultWithStateNoServer());
		}
		else
		{
			if (!checkInitialization(callbackContext))
				return;
			callbackContext.sendPluginResult(pluginResultWithReturnObject(false, null));
		}
	}

	// Starts a server registration: arguments are validated and converted on a pool thread, then
	// LogonCore.register runs, and the stored registrationCallbackContext is answered later by
	// registrationFinished.
	private void registerWithContext(final JSONArray args, final CallbackContext callbackContext)
	{
		if (!checkInitialization(callbackContext))
			return;
		// Stored before validation; the error paths below answer the callback directly.
		registrationCallbackContext = callbackContext;
		cordova.getThreadPool().execute(new Runnable()
		{
			@SuppressWarnings("synthetic-access")
			@Override
			public void run()
			{
				LogonCoreContext ctx;

				if (args == null || args.length() == 0)
				{
					callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
					return;
				}

				// Argument 0 is the registration context as JSON text, not as a JSON object.
				String list = getStringOrNullFromArray(args, 0);
				if (list == null)
				{
					callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
					return;
				}
				JSONObject context;
				try
				{
					context = new JSONObject(list);
				}
				catch (JSONException e)
				{
					callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
					return;
				}
				try
				{
					// An unknown communicatorId makes LogonCore.Channel.valueOf throw
					// IllegalArgumentException, caught below.
					ctx = convertJSONToRegistrationContext(context);
				}
				catch (LogonCoreException e)
				{
					callbackContext.error(new PluginError(e.getErrorCode(), e.getLocalizedMessage(), "MAFLogonCoreErrorDomain").getJSONObject());
					return;
				}
				catch (IllegalArgumentException e)
				{
					// an unknown communicatorId
					callbackContext.error(new PluginError("3", e.getLocalizedMessage(), "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
					return;
				}
				// A context without afariaUser gets empty arrays for both user and password.
				if (ctx.getAfariaUser() == null)
				{
					char[] empty = new char[0];
					ctx.setAfariaUser(empty);
					ctx.setAfariaPassword(empty);
				}

				// Kept in registrationContext for getRegistrationDetails while the registration
				// runs.
				ctx = updateRegistrationContext(ctx);
				registrationContext = ctx;
				logonCore.register(ctx);
			} // run

			// Fills an empty or missing farmId and resourcePath from the current logon context;
			// values given by the caller win. Example: existing farmId "F1" with given "" yields
			// "F1", while a given "F2" stays "F2".
			private LogonCoreContext updateRegistrationContext(LogonCoreContext contextWithChanges)
			{
				LogonCoreContext existingContext = logonCore.getLogonContext();
				String sItemValue;

				sItemValue = existingContext.getFarmId();

				if (sItemValue != null && sItemValue.length() > 0)
				{
					String sGivenFarmId = contextWithChanges.getFarmId();
					if (sGivenFarmId == null || sGivenFarmId.length() == 0)
					{
						contextWithChanges.setFarmId(sItemValue);

					}
				}

				sItemValue = existingContext.getResourcePath();

				if (sItemValue != null && sItemValue.length() > 0)
				{
					String sGivenResourcePath = contextWithChanges.getResourcePath();
					if (sGivenResourcePath == null || sGivenResourcePath.length() == 0)
					{
						contextWithChanges.setResourcePath(sItemValue);

					}
				}
				return contextWithChanges;
			}
		});
	}

	// The cancellation answer is routed through deletionCallbackContext, which
	// deregistrationFinished answers; only an exception is answered here.
	private void cancelRegistration(JSONArray args, CallbackContext callbackContext)
	{
		if (!checkInitialization(callbackContext))
			return;

		try
		{
			deletionCallbackContext = callbackContext;
			logonCore.cancelRegistration(logonCore.getLogonContext());
		}
		catch (LogonCoreException e)
		{
			callbackContext.error(new PluginError(e.getErrorCode(), e.getLocalizedMessage(), "MAFLogonCoreErrorDomain").getJSONObject());
		}

	}

	// Persists a finished registration on a pool thread: it creates and unlocks the secure store
	// with the given passcode and policy, records mode preferences for bootstrap and canSkipIndex,
	// then persists the registration. Argument 0 is JSON text with policyContext and passcode.
	private void persistRegistration(final JSONArray args, final CallbackContext callbackContext)
	{
		if (!checkInitialization(callbackContext))
			return;

		cordova.getThreadPool().execute(new Runnable()
		{
			@SuppressWarnings("synthetic-access")
			@Override
			public void run()
			{
				String passcode;
				JSONObject policyContext;
				DataVault.DVPasswordPolicy policy;

				if (args == null || args.length() == 0)
				{
					callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
					return;
				}
				String list = getStringOrNullFromArray(args, 0);
				if (list == null)
				{
					callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
					return;
				}
				try
				{
					JSONObject context = new JSONObject(list);
					policyContext = getObjectOrNullFromObject(context, "policyContext");
					policy = convertJSONToDVPolicy(policyContext);
					passcode = getStringOrNullFromObject(context, "passcode");
				}
				catch (JSONException e)
				{
					callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
					return;
				}
				try
				{
					// A null passcode creates the store in default-passcode mode, with the second
					// argument false.
					logonCore.createStore(passcode, passcode != null);
				}
				catch (LogonCoreException e)
				{
					callbackContext.error(getSecureStoreError(e).getJSONObject());
					return;
				}
				try
				{
					logonCore.setSecureStorePasswordPolicy(policy);
					logonCore.unlockStore(passcode);
					SharedPreferences.Editor sharedPreferenceEditor = defaultSharedPreferences.edit();
					if (passcode == null)
					{
						// With the default passcode a defaulton data vault type is switched to
						// defaultoff and persisted; other types are left as they are.
						final LogonCore.DVType dvType = logonCore.getLogonContext().getDVType();
						if (dvType == LogonCore.DVType.defaulton)
						{
							// we need to turn off DV for default-on case
							logonCore.getLogonContext().setDVType(LogonCore.DVType.defaultoff);
							logonCore.persistDV();
						}
						sharedPreferenceEditor.putBoolean("defaultPasscodeUsed", true);
					}
					else
					{
						sharedPreferenceEditor.putBoolean("defaultPasscodeUsed", false);
					}

					// logonCoreUsed true makes bootstrap take the LogonCore path with the stored
					// appID on a later start.
					sharedPreferenceEditor.putBoolean("logonCoreUsed", true);
					sharedPreferenceEditor.putString("appID", _appId);
					sharedPreferenceEditor.apply();
				}
				catch (LogonCoreException e)
				{
					// A failure after the store exists removes it, so a later attempt starts
					// without a store from this one.
					try
					{
						logonCore.removeStore();
					}
					catch (LogonCoreException e1)
					{
						Log.e(LOG_TAG, "Deletion of secure store failed.");
					}
					callbackContext.error(getSecureStoreError(e).getJSONObject());
					return;
				}
				try
				{
					logonCore.persistRegistration();
				}
				catch (LogonCoreException e)
				{
					callbackContext.error(new PluginError(e.getErrorCode(), e.getLocalizedMessage(), "MAFLogonCoreErrorDomain").getJSONObject());
					return;
				}

				// Passing null makes pluginResultWithReturnObject read the policy from the secure
				// store.
				callbackContext.sendPluginResult(pluginResultWithReturnObject(true, null));
			}
		});
	}

	// Secure-store counterpart of persistRegistration: creates, configures and unlocks the local
	// store and answers with the secure-store state and context. Called in server mode it only
	// logs and continues.
	private void createSecureStore(JSONArray args, CallbackContext callbackContext)
	{
		if (!noSMPRegistration)
		{
			clientLogger.logError("createSecureStore invoked when noSMPRegistration is false.");
		}

		if (args == null || args.length() == 0)
		{
			callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
			return;
		}
		final String list = getStringOrNullFromArray(args, 0);
		if (list == null)
		{
			callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
			return;
		}
		JSONObject context;
		String passcode;
		JSONObject policyContext;
		DataVault.DVPasswordPolicy policy;
		String timeoutStr = null;
		int timeout = KapselSecureStoreManager.DEFAULT_TIMEOUT;

		try
		{
			context = new JSONObject(list);
			policyContext = getObjectOrNullFromObject(context, "policyContext");
			policy = convertJSONToDVPolicy(policyContext);
			passcode = getStringOrNullFromObject(context, "passcode");
			SharedPreferences.Editor sharedPreferencesEditor = defaultSharedPreferences.edit();
			if (passcode == null)
			{
				sharedPreferencesEditor.putBoolean("defaultPasscodeUsed", true);
			}
			else
			{
				sharedPreferencesEditor.putBoolean("defaultPasscodeUsed", false);
			}
			// logonCoreUsed false makes bootstrap reinitialize through initWithSecureStoreId.
			sharedPreferencesEditor.putBoolean("logonCoreUsed", false);
			sharedPreferencesEditor.putString("appID", _appId);
			sharedPreferencesEditor.apply();

			if (policyContext != null)
			{
				// lockTimeout is read as text, so 300 and "300" both give 300; "abc" logs a
				// warning and keeps DEFAULT_TIMEOUT.
				timeoutStr = getStringOrNullFromObject(policyContext, "lockTimeout");
			}
			if (timeoutStr != null)
			{
				try
				{
					timeout = Integer.parseInt(timeoutStr);
				}
				catch (NumberFormatException e)
				{
					clientLogger.logWarning("Invalid format for lockTimeout; using default value = " + KapselSecureStoreManager.DEFAULT_TIMEOUT);
				}
			}
		}
		catch (JSONException e)
		{
			callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
			return;
		}
		try
		{
			secureStoreManager.createStore(passcode, _appId);
			// An absent or empty policyContext converts to null and no policy is set.
			if (policy != null)
			{
				secureStoreManager.setSecureStorePasswordPolicy(policy);
			}
			secureStoreManager.unlockStore(passcode);

			// Provisioning parameters are saved in the new store under PROV_PARAM_KEY so
			// unlockSecureStore can give them back to the certificate provider.
			if (provParams != null && provParams.size() > 0)
			{
				byte[] pbytes = LogonCoreContext.mapToBytes(provParams);
				secureStoreManager.addDataToStore(PROV_PARAM_KEY, pbytes);
			}
			secureStoreManager.setTimeout(timeout);
		}
		catch (DataVaultException e)
		{
			clientLogger.logError("Exception creating secure store: " + e.getLocalizedMessage());
			// Any failing step removes the store before answering with the mapped error.
			try
			{
				secureStoreManager.removeStore();
			}
			catch (DataVaultException e1)
			{
				clientLogger.logError("Exception removing store: " + e1.getLocalizedMessage());
			}
			callbackContext.error(getSecureStoreError(e).getJSONObject());
			return;
		}
		callbackContext.sendPluginResult(pluginResultWithStateNoServer());
	}

	// Returns the app to a fresh state: deletes the provider's stored certificate, clears and
	// selectively restores default preferences, clears route and web cookies, cache and history,
	// reloads the start page with fiorireset=true and answers from the UI thread; a registered
	// LogonCore is then treated as deregistered.
	private void reset(final JSONArray args, final CallbackContext callbackContext)
	{
		if (certificateProvider != null)
		{
			Map<Object, Object> params = new HashMap<Object, Object>();
			params.put("androidContext", getActivity());
			certificateProvider.setParameters(params);

			certificateProvider.deleteStoredCertificate();
		}

		clientLogger.logDebug("reset() called");

		// Argument 0 is JSON text of preferences to keep; absent or invalid text only logs a
		// warning, and nothing is restored.
		String strPrefsToReSave = args.optString(0);
		JSONObject jsonPrefsToReSave = null;
		try
		{
			jsonPrefsToReSave = new JSONObject(strPrefsToReSave);
		}
		catch (JSONException e)
		{
			clientLogger.logWarning("JSONException while parsing argument in call to reset: " + e.getLocalizedMessage());
		}

		// The route cookie jars are cleared on a pool thread after a one-second pause, so this
		// finishes after reset has returned.
		cordova.getThreadPool().submit(new Runnable()
		{
			@SuppressWarnings("synthetic-access")
			@Override
			public void run()
			{
				try
				{
					// wait briefly before going through the routes
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					clientLogger.logDebug("InterruptedException waiting before clearing cookie on supRoute");
				}

				HashMap<String, SUPRoute> supRoutes = RouteManager.getAllRoutes();

				if (supRoutes != null && supRoutes.keySet() != null)
				{

					Set<String> keys = supRoutes.keySet();

					Iterator<String> it = keys.iterator();

					while (it.hasNext())
					{
						String key = it.next();

						SUPRoute route = supRoutes.get(key);
						route.cookieJar.clear();

					}
				}
			}

		});

		/* Delete all preferences and then restore the ones requested */

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.cordova.getActivity());
		// commit finishes the clear before the values below are written back.
		sharedPrefs.edit().clear().commit();

		if (jsonPrefsToReSave != null)
		{
			Iterator<String> keys = jsonPrefsToReSave.keys();
			while (keys.hasNext())
			{
				String nextKey = keys.next();
				try
				{
					// Example: {"appID":"a1","defaultPasscodeUsed":true,"n":5} restores appID as a
					// string, defaultPasscodeUsed as a boolean and n as the string "5".
					String value = jsonPrefsToReSave.getString(nextKey);
					// Booleans are restored as booleans, since canSkipIndex and bootstrap read
					// them with getBoolean; every other value is written as a string.
					if (jsonPrefsToReSave.get(nextKey) instanceof Boolean)
					{
						sharedPrefs.edit().putBoolean(nextKey, jsonPrefsToReSave.getBoolean(nextKey)).apply();
					}
					else
					{
						sharedPrefs.edit().putString(nextKey, value).apply();
					}
				}
				catch (JSONException e)
				{
					clientLogger.logWarning("JSONException while resaving preferences: " + e.getLocalizedMessage());
				}
			}
		}

		// Cookie removal and web view reload are done on the UI thread.
		getActivity().runOnUiThread(new Runnable()
		{
			@SuppressWarnings("synthetic-access")
			@Override
			public void run()
			{
				CookieManager webkitCookieManager = CookieManager.getInstance();
				if (webkitCookieManager != null)
				{
					webkitCookieManager.removeAllCookie();
					webkitCookieManager.removeSessionCookie();
				}

				CookieHandler netCookieHandler = CookieHandler.getDefault();
				if (netCookieHandler != null && netCookieHandler instanceof java.net.CookieManager)
				{
					java.net.CookieManager netCookieManager = (java.net.CookieManager) netCookieHandler;
					CookieStore netCookieStore = netCookieManager.getCookieStore();
					if (netCookieStore != null)
					{
						netCookieStore.removeAll();
					}
				}

				webView.clearCache(true);
				webView.clearHistory();

				String startUrl = Config.getStartUrl();
				// Example: a start page index.html becomes index.html?fiorireset=true.
				startUrl = Uri.parse(startUrl).buildUpon().appendQueryParameter("fiorireset", "true").build().toString();
				webView.loadUrlIntoView(startUrl, false);
				// Success is sent only after the reload has been started.
				callbackContext.success();
			}
		});

		// Runs on the calling thread right after the UI task is posted;
		// deregistrationFinished(true) removes the store, posts "smp-reset-data", clears cookies
		// and answers any pending deletion request.
		if (logonCore != null && logonCore.isRegistered())
		{
			logonCore.deregistrationFinished(true);
		}
	}

	// Loads the configured start page without clearing any state.
	private void loadStartPage(CallbackContext callbackContext)
	{
		webView.loadUrlIntoView(Config.getStartUrl(), false);
		if (callbackContext != null)
		{
			callbackContext.success();
		}
	}

	private void getNativeAppName(CallbackContext callbackContext)
	{
		PackageManager pm = cordova.getActivity().getPackageManager();
		try
		{
			ApplicationInfo appInfo = pm.getApplicationInfo(cordova.getActivity().getPackageName(), 0);
			// The label is a CharSequence, cast here to String.
			String applicationName = (String) pm.getApplicationLabel(appInfo);
			callbackContext.success(applicationName);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			callbackContext.error(e.getMessage());
		}
	}

	// Prepares the fingerprint preferences, manager, key generator and keystore; below API 23 the
	// missing classes or methods raise errors that are caught and logged, so the fields not yet
	// reached stay null.
	@SuppressWarnings("ConstantConditions")
	@TargetApi(Build.VERSION_CODES.M)
	private void initializeFingerprint()
	{
		try
		{
			// Opened first, so the preferences are available even when the keystore setup below
			// fails.
			mSharedPreferences = cordova.getActivity().getApplicationContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
			mFingerprintManager = cordova.getActivity().getApplicationContext().getSystemService(FingerprintManager.class);
			mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
			mKeyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
		}
		catch (NoClassDefFoundError | NoSuchMethodError | NoSuchAlgorithmException | KeyStoreException | NoSuchProviderException e)
		{
			clientLogger.logDebug("Fingerprint only works for Android API 23 or above");
		}
	}

	// Argument 0 is an object with fingerprintScanEnabled and, when enabling, passcode. Enabling
	// sets the flag before the scan; the result then comes from the scan callbacks, and a failed
	// or cancelled enrolment clears the flag again.
	@SuppressWarnings("ConstantConditions")
	private void setFingerprintEnabled(JSONArray args, CallbackContext callbackContext)
	{
		try
		{
			JSONObject context = args.getJSONObject(0);
			boolean enabled = context.getBoolean("fingerprintScanEnabled");

			if (enabled)
			{
				SharedPreferences.Editor editor = mSharedPreferences.edit();
				editor.putBoolean("fingerprintScanEnabled", true);
				editor.commit();

				String passcode = context.getString("passcode");
				encryptPasscodeWithFingerprint(passcode, callbackContext);
			}
			else
			{
				// Disabling erases the encrypted passcode and IV and answers at once.
				clearFingerprintScanData();
				callbackContext.success();
			}
		}
		catch (JSONException e)
		{
			clientLogger.logDebug("JSON arg exception");
			clientLogger.logError("JSON arg exception: " + e.getMessage());
			callbackContext.error(e.getMessage());
		}
	}

	// Reports isAvailable (hardware present and a fingerprint enrolled) and isEnabled (the stored
	// flag) independently, so a device can report enabled but unavailable.
	@SuppressWarnings("ConstantConditions")
	@TargetApi(Build.VERSION_CODES.M)
	private void isFingerprintAvailable(CallbackContext callbackContext)
	{
		try
		{
			boolean available = false;

			if (mFingerprintManager.isHardwareDetected())
			{
				if (mFingerprintManager.hasEnrolledFingerprints())
				{
					available = true;
				}
			}

			boolean enabled = mSharedPreferences.getBoolean("fingerprintScanEnabled", false);
			JSONObject result = new JSONObject();
			result.put("isAvailable", available);
			result.put("isEnabled", enabled);

			callbackContext.success(result);
		}
		catch (SecurityException e)
		{
			callbackContext.error(e.getMessage());
		}
		catch (Exception e)
		{
			// The general catch also answers when mFingerprintManager is null on older API levels.
			callbackContext.error(e.getMessage());
		}
	}

	// Queues a decrypt request; only the request that makes the queue size 1 creates and shows the
	// dialog, and every queued request receives the same decrypted passcode or error. Example: two
	// calls before the dialog closes give one dialog and two identical answers.
	@SuppressWarnings("ConstantConditions")
	private void scanFingerprint(JSONArray args, CallbackContext callbackContext)
	{
		synchronized (scanCallbackContexts)
		{
			scanCallbackContexts.add(callbackContext);
			if (scanCallbackContexts.size() == 1)
			{
				mFragment = new FingerprintAuthenticationDialogFragment();
				mFragment.setCancelable(false);
				mFragment.setParent(this);

				cordova.getActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{

						// Runs on the UI thread; a failure here, such as a missing IV or key, is
						// reported as invalidation, which erases the stored fingerprint data.
						if (initDecryptCipher())
						{
							mFragment.setDecryptCipher(mDecryptCipher);
							mFragment.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT_DECRYPT);
							mFragment.show(cordova.getActivity().getFragmentManager(), DIALOG_FRAGMENT_TAG);
						}
						else
						{
							// If initDecryptCipher already answered with -14, the queue is empty
							// and this call only clears the stored data.
							onInvalidated();
						}
					}
				});
			}
		}
	}

	// Enrolment counterpart of scanFingerprint: the first queued request sets secret and shows the
	// dialog in encrypt mode; later requests only wait for its result.
	@SuppressWarnings("ConstantConditions")
	private void encryptPasscodeWithFingerprint(String passcode, CallbackContext callbackContext)
	{
		synchronized (scanCallbackContexts)
		{
			scanCallbackContexts.add(callbackContext);
			if (scanCallbackContexts.size() == 1)
			{
				secret = passcode;

				mFragment = new FingerprintAuthenticationDialogFragment();
				mFragment.setCancelable(false);
				mFragment.setParent(this);

				cordova.getActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// true allows one retry with a new key if the current key is rejected.
						if (initEncryptCipher(true))
						{

							mFragment.setEncryptCipher(mEncryptCipher);
							mFragment.setStage(FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT_ENCRYPT);
							mFragment.show(cordova.getActivity().getFragmentManager(), DIALOG_FRAGMENT_TAG);
						}
						else
						{
							onInvalidated();
						}
					}
				});
			}
		}
	}

	// Called by the dialog fragment after encryption; a failure erases the partial data and
	// answers every queued request with -12.
	void onScannedEncrypt(boolean success)
	{
		if (success)
		{
			scanSuccess();
		}
		else
		{
			clearFingerprintScanData();
			scanError(new PluginError("-12", "Encryption not successful", "MAFLogonCoreErrorDomain").getJSONObject());
		}

	}

	// A null password means tryDecrypt failed; the stored data is erased and every queued request
	// gets -13.
	void onScannedDecrypt(String password)
	{
		if (password != null)
		{
			scanSuccess(password);
		}
		else
		{
			clearFingerprintScanData();
			scanError(new PluginError("-13", "Decryption not successful", "MAFLogonCoreErrorDomain").getJSONObject());
		}
	}

	// Only a cancelled enrolment erases data; cancelling a decrypt scan keeps the stored passcode
	// for later scans.
	void onCancelled(String stage)
	{
		if (stage.equals("FINGERPRINT_ENCRYPT"))
		{
			clearFingerprintScanData();
		}
		scanError(new PluginError("-128", "User cancelled", "MAFLogonCoreErrorDomain").getJSONObject());
	}

	// A general fingerprint error keeps the stored data.
	void onError()
	{
		scanError(new PluginError("-1", "Fingerprint error", "MAFLogonCoreErrorDomain").getJSONObject());
	}

	// Erases the stored fingerprint data and answers -11.
	void onInvalidated()
	{
		clearFingerprintScanData();
		scanError(new PluginError("-11", "Fingerprint Invalidated by Android OS", "MAFLogonCoreErrorDomain").getJSONObject());
	}

	// Turns fingerprintScanEnabled off and removes the ciphertext and IV in one synchronous
	// commit.
	@SuppressWarnings("ConstantConditions")
	private void clearFingerprintScanData()
	{
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean("fingerprintScanEnabled", false);
		editor.remove(KEY_PASSWORD);
		editor.remove(KEY_PASSWORD_IV);
		editor.commit();
	}

	// Builds an AES/CBC/PKCS7 encrypt cipher with the fingerprint key, creating the key if absent;
	// the cipher picks its own IV, which tryEncrypt later stores. Returns false on failure.
	@SuppressWarnings("ConstantConditions")
	private boolean initEncryptCipher(boolean retry)
	{
		boolean succeeded = true;

		try
		{
			Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties
					.ENCRYPTION_PADDING_PKCS7);
			cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey());
			mEncryptCipher = cipher;
		}
		catch (NoSuchAlgorithmException e)
		{
			succeeded = false;
			clientLogger.logError("Failed to get encryption Cipher.", e);
			scanError(new PluginError("-14", "Unknown Fingerprint environment error.", "MAFLogonCoreErrorDomain").getJSONObject());
		}
		catch (NoSuchPaddingException e)
		{
			succeeded = false;
			clientLogger.logError("Failed to get encryption Cipher.", e);
			scanError(new PluginError("-14", "Unknown Fingerprint environment error.", "MAFLogonCoreErrorDomain").getJSONObject());
		}
		catch (InvalidKeyException e)
		{
			// InvalidKeyException, which includes KeyPermanentlyInvalidatedException, triggers one
			// retry: the alias is deleted and the method calls itself with retry false, so a
			// second rejection ends with false instead of looping.
			succeeded = false;
			if (retry)
			{
				try
				{
					mKeyStore.deleteEntry(KEY_NAME);
					return initEncryptCipher(false);
				}
				catch (KeyStoreException e1)
				{
					clientLogger.logError("Failed to get encryption Cipher.", e);
					clientLogger.logError("Failed to delete invalidated key.", e1);
				}
			}
			else
			{
				clientLogger.logError("Failed to get encryption Cipher.", e);
			}
		}

		return succeeded;
	}

	// Builds the decrypt cipher from the stored Base64 IV and the existing key; it returns false
	// when no IV is stored, since a zero-length IV fails cipher.init, or when any caught exception
	// occurs.
	@SuppressWarnings("ConstantConditions")
	private boolean initDecryptCipher()
	{
		boolean succeeded = false;

		try
		{
			Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties
					.ENCRYPTION_PADDING_PKCS7);
			byte[] iv = Base64.decode(mSharedPreferences.getString(KEY_PASSWORD_IV, ""), Base64.DEFAULT);
			IvParameterSpec ivParams = new IvParameterSpec(iv);
			cipher.init(Cipher.DECRYPT_MODE, getKey(), ivParams);
			mDecryptCipher = cipher;
			succeeded = true;
		}
		catch (NoSuchAlgorithmException e)
		{
			clientLogger.logError("Failed to get decryption Cipher.", e);
			scanError(new PluginError("-14", "Unknown Fingerprint environment error.", "MAFLogonCoreErrorDomain").getJSONObject());
		}
		catch (NoSuchPaddingException e)
		{
			clientLogger.logError("Failed to get decryption Cipher.", e);
			scanError(new PluginError("-14", "Unknown Fingerprint environment error.", "MAFLogonCoreErrorDomain").getJSONObject());
		}
		catch (InvalidKeyException e)
		{
			clientLogger.logError("Failed to get decryption Cipher.", e);
		}
		catch (InvalidAlgorithmParameterException e)
		{
			clientLogger.logError("Failed to get decryption Cipher.", e);
			logStackTrace(clientLogger, e);
		}

		return succeeded;
	}

	// Encrypts secret with the given initialized cipher and stores the Base64 ciphertext and the
	// cipher's IV; returns false if encryption fails. Bytes use the default charset, as tryDecrypt
	// does.
	boolean tryEncrypt(Cipher encryptCipher)
	{
		boolean succeeded = false;

		try
		{
			byte[] encrypted = encryptCipher.doFinal(secret.getBytes(Charset.defaultCharset()));
			IvParameterSpec ivParams = encryptCipher.getParameters().getParameterSpec(IvParameterSpec.class);
			String iv = Base64.encodeToString(ivParams.getIV(), Base64.DEFAULT);
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString(KEY_PASSWORD, Base64.encodeToString(encrypted, Base64.DEFAULT));
			editor.putString(KEY_PASSWORD_IV, iv);
			editor.commit();
			succeeded = true;

		}
		catch (BadPaddingException e)
		{
			clientLogger.logError("Failed to encrypt the data with the generated key.", e);
		}
		catch (IllegalBlockSizeException e)
		{
			clientLogger.logError("Failed to encrypt the data with the generated key.", e);
		}
		catch (InvalidParameterSpecException e)
		{
			clientLogger.logError("Failed to encrypt the data with the generated key.", e);
		}

		return succeeded;
	}

	// Decrypts the stored ciphertext with the given cipher and returns the passcode, or null when
	// decryption fails.
	@SuppressWarnings("ConstantConditions")
	String tryDecrypt(Cipher decryptCipher)
	{
		try
		{
			byte[] encodedData = Base64.decode(mSharedPreferences.getString(KEY_PASSWORD, ""), Base64.DEFAULT);
			byte[] decodedData = decryptCipher.doFinal(encodedData);

			return new String(decodedData, Charset.defaultCharset());
		}
		catch (BadPaddingException e)
		{
			clientLogger.logError("Failed to decrypt the data with the generated key.", e);
		}
		catch (IllegalBlockSizeException e)
		{
			clientLogger.logError("Failed to decrypt the data with the generated key.", e);
		}
		return null;
	}

	// Loads the Android keystore, which must happen before any lookup, and returns the key under
	// KEY_NAME, or null when the alias is missing or any step fails.
	@SuppressWarnings("ConstantConditions")
	private SecretKey getKey()
	{
		try
		{
			mKeyStore.load(null);

			if (mKeyStore.isKeyEntry(KEY_NAME))
			{
				return (SecretKey) mKeyStore.getKey(KEY_NAME, null);
			}
		}
		catch (IOException e)
		{
			clientLogger.logError("Failed to get SecretKey.", e);
		}
		catch (NoSuchAlgorithmException e)
		{
			clientLogger.logError("Failed to get SecretKey.", e);
		}
		catch (CertificateException e)
		{
			clientLogger.logError("Failed to get SecretKey.", e);
		}
		catch (UnrecoverableKeyException e)
		{
			clientLogger.logError("Failed to get SecretKey.", e);
		}
		catch (KeyStoreException e)
		{
			clientLogger.logError("Failed to get SecretKey.", e);
		}

		return null;
	}

	// Reuses the stored key and generates one only when getKey returns null.
	private SecretKey getOrCreateKey()
	{
		SecretKey key = getKey();
		if (key == null)
		{
			key = createKey();
		}

		return key;
	}

	// Generates the AES key in the Android keystore for CBC with PKCS7 padding; because user
	// authentication is required, each use of the key needs a fresh authentication such as the
	// fingerprint scan.
	@TargetApi(Build.VERSION_CODES.M)
	private SecretKey createKey()
	{
		SecretKey key = null;

		try
		{
			mKeyGenerator.init(
					new KeyGenParameterSpec.Builder(
							KEY_NAME,
							KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
							.setBlockModes(KeyProperties.BLOCK_MODE_CBC)
							.setUserAuthenticationRequired(true)
							.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
							.build());

			key = mKeyGenerator.generateKey();
		}
		catch (InvalidAlgorithmParameterException e)
		{
			clientLogger.logError("Failed to get SecretKey.", e);
			scanError(new PluginError("-14", "Unknown Fingerprint environment error.", "MAFLogonCoreErrorDomain").getJSONObject());
		}

		return key;
	}

	// Sends the same error to every queued scan request and empties the queue, which lets the next
	// request open a new dialog.
	private void scanError(JSONObject errorJSON)
	{
		synchronized (scanCallbackContexts)
		{
			for (CallbackContext callbackContext : scanCallbackContexts)
			{
				callbackContext.error(errorJSON);
			}
			scanCallbackContexts.clear();
		}
	}

	// Sends the decrypted passcode to every queued request.
	private void scanSuccess(String result)
	{
		synchronized (scanCallbackContexts)
		{
			for (CallbackContext callbackContext : scanCallbackContexts)
			{
				callbackContext.success(result);
			}
			scanCallbackContexts.clear();
		}
	}

	// Answers every queued enrolment request without a value.
	private void scanSuccess()
	{
		synchronized (scanCallbackContexts)
		{
			for (CallbackContext callbackContext : scanCallbackContexts)
			{
				callbackContext.success();
			}
			scanCallbackContexts.clear();
		}
	}

	// Deletes the secure-store-mode store; a locked store is refused with error "4", although the
	// provider's stored certificate has already been deleted by then.
	private void deleteSecureStore(JSONArray args, CallbackContext callbackContext)
	{
		if (!noSMPRegistration)
		{
			clientLogger.logError("deleteSecureStore invoked when noSMPRegistration is false.");
		}
		if (certificateProvider != null)
		{
			certificateProvider.deleteStoredCertificate();
		}
		if (secureStoreManager != null)
		{
			if (!secureStoreManager.isStoreOpen())
			{
				callbackContext.error(new PluginError("4", "Cannot delete datavault while it is locked.", "MAFLogonCoreCDVPluginErrorDomain")
						.getJSONObject());
				return;
			}

			secureStoreManager.removeStore();

		}
		callbackContext.sendPluginResult(pluginResultWithStateNoServer());
	}

	// Answers 1 when a data vault exists for the id in argument 0, else 0, without needing any
	// init action.
	private void isRegistered(JSONArray args, CallbackContext callbackContext)
	{
		String appId = args.optString(0);
		PrivateDataVault.init(cordova.getActivity().getApplicationContext());
		if (PrivateDataVault.vaultExists(appId))
		{
			callbackContext.success(1);
		}
		else
			callbackContext.success(0);
	}

	/* 
	 * setUserCreationPolicy
	 * If we are provided with the server settings in a JSON object parameter,
	 * use them to populate logon's shared preferences.
	 */
	private void setUserCreationPolicy(JSONArray args, CallbackContext callbackContext)
	{
		// Argument 0 defaults to automatic only when absent; the text is written as given, without
		// validation.
		String userCreationPolicyToSet = args.optString(0, LogonCore.UserCreationPolicy.automatic.toString());
		args.optString(1);
		JSONObject regContext = args.optJSONObject(2);

		SharedPreferences prefs = cordova.getActivity().getSharedPreferences("MAF_PREFERENCE_FILE", 0);
		prefs.edit().putString(LogonCore.SharedPreferenceKeys.PREFERENCE_ID_USERCREATIONPOLICY.toString(), userCreationPolicyToSet).apply();

		prefs.getString(LogonCore.SharedPreferenceKeys.PREFERENCE_ID_USERCREATIONPOLICY.toString(), LogonCore.UserCreationPolicy.automatic.toString());

		// Only non-empty values of the optional registration context in argument 2 are written;
		// optString turns a missing key into "", which is skipped.
		if (regContext != null)
		{
			String serverHost = regContext.optString("serverHost");
			if (serverHost != null && !serverHost.isEmpty())
			{
				prefs.edit().putString(LogonCore.SharedPreferenceKeys.PREFERENCE_ID_SUPSERVERURL.toString(), serverHost).apply();
			}
			
			String serverPort = regContext.optString("serverPort");
			if (serverPort != null && !serverPort.isEmpty())
			{
				prefs.edit().putString(LogonCore.SharedPreferenceKeys.PREFERENCE_ID_SUPSERVERPORT.toString(), serverPort).apply();
			}
			
			String https = regContext.optString("https");
			if (https != null && !https.isEmpty())
			{
				// Any non-empty https value other than "true" in any letter case stores false.
				boolean isHttps = false;
				if (https.equalsIgnoreCase("true"))
				{
					isHttps = true;
				}
				prefs.edit().putBoolean(LogonCore.SharedPreferenceKeys.PREFERENCE_ID_HTTPSSTATUS.toString(), isHttps).apply();
			}
			
			String farmId = regContext.optString("farmId");
			if (farmId != null && !farmId.isEmpty())
			{
				prefs.edit().putString(LogonCore.SharedPreferenceKeys.PREFERENCE_ID_SUPSERVERFARMID.toString(), farmId).apply();
			}
			
			String resourcePath = regContext.optString("resourcePath");
			if (resourcePath != null && !resourcePath.isEmpty())
			{
				prefs.edit().putString(LogonCore.SharedPreferenceKeys.PREFERENCE_ID_URLSUFFIX.toString(), resourcePath).apply();
			}
		}

		callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
	}

	// Runs a JavaScript snippet in the web view.
	void sendJSEvent(String event)
	{
		webView.sendJavascript(event);
	}

	// Broadcasts "smp-reset-data" through the plugin manager to plugins that handle this message
	// in their onMessage.
	private void deleteEncryptedStorage()
	{
		webView.getPluginManager().postMessage("smp-reset-data", null);
	}

	// Removes the registration: in secure-store mode synchronously, answering with the context
	// built after removal; in server mode by deregistering on a pool thread and answering through
	// deregistrationFinished.
	private void deleteRegistration(JSONArray args, CallbackContext callbackContext)
	{
		// Cleared first, so the next initWithApplicationId runs LogonCore.init even for the same
		// id.
		_appId = null;

		if (noSMPRegistration && secureStoreManager != null)
		{
			secureStoreManager.removeStore();
			deleteEncryptedStorage();
			JSONObject jsonObj = new JSONObject();
			try
			{
				// Built after removeStore, so the policyContext reflects that no store is left.
				jsonObj.put("context", new JSONObject(getContextOnlineApp()));
			}
			catch (JSONException e)
			{
				clientLogger.logDebug("JSONException while getting context: " + e);
			}

			if (certificateProvider != null)
			{
				Map<Object, Object> params = new HashMap<Object, Object>();
				params.put("androidContext", getActivity());
				certificateProvider.setParameters(params);

				certificateProvider.deleteStoredCertificate();
			}
			
			callbackContext.success(jsonObj);
		}
		else
		{
			if (!checkInitialization(callbackContext))
				return;
			deletionCallbackContext = callbackContext;

			cordova.getThreadPool().execute(new Runnable()
			{
				@SuppressWarnings("synthetic-access")
				@Override
				public void run()
				{
					logonCore.deregister();
					if (certificateProvider != null)
					{
						Map<Object, Object> params = new HashMap<Object, Object>();
						params.put("androidContext", getActivity());
						certificateProvider.setParameters(params);

						certificateProvider.deleteStoredCertificate();
					}
				}
			});
		}
	}

	// Arguments 0 and 1 are the old and new passcodes; a JSON null stands for the default passcode
	// in either position.
	private void changePasscode(JSONArray args, CallbackContext callbackContext)
	{
		String oldPasscode;
		String newPasscode;

		if (args == null || args.length() < 2)
		{
			callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
			return;
		}
		oldPasscode = getStringOrNullFromArray(args, 0);
		newPasscode = getStringOrNullFromArray(args, 1);

		if (noSMPRegistration)
		{
			try
			{
				secureStoreManager.changeApplicationPassword(oldPasscode, newPasscode);
			}
			catch (DataVaultException e)
			{
				callbackContext.error(getSecureStoreError(e).getJSONObject());
				return;
			}
			callbackContext.sendPluginResult(pluginResultWithStateNoServer());
		}
		else
		{
			if (!checkInitialization(callbackContext))
				return;
			try
			{
				LogonCore.DVType dvType = logonCore.getLogonContext().getDVType();
				// The third argument is true for the alwayson and defaulton data vault types and
				// false for any other type.
				logonCore.changeApplicationPassword(
						oldPasscode,
						newPasscode,
						(dvType == LogonCore.DVType.alwayson) || dvType == LogonCore.DVType.defaulton);
			}
			catch (LogonCoreException e)
			{
				callbackContext.error(getSecureStoreError(e).getJSONObject());
				return;
			}
			callbackContext.sendPluginResult(pluginResultWithReturnObject(true, null));
		}
	}

	// Maps a LogonCore error code to the secure-store error code sent to JavaScript. Listed codes
	// get an empty message, e.g. "50" becomes "9" and "3" becomes "16"; an unlisted code such as
	// "99" passes through with the exception's message.
	private PluginError getSecureStoreError(LogonCoreException e)
	{
		String errorCode = e.getErrorCode();
		String newErrorCode = "";
		String newMsg = "";

		if (errorCode.equals("0"))
			newErrorCode = "0";
		else if (errorCode.equals("50"))
			newErrorCode = "9";
		else if (errorCode.equals("51"))
			newErrorCode = "14";
		else if (errorCode.equals("52"))
			newErrorCode = "10";
		else if (errorCode.equals("53"))
			newErrorCode = "13";
		else if (errorCode.equals("54"))
			newErrorCode = "11";
		else if (errorCode.equals("55"))
			newErrorCode = "12";
		else if (errorCode.equals("56"))
			newErrorCode = "15";
		else if (errorCode.equals("57"))
			newErrorCode = "8";
		else if (errorCode.equals("5"))
			newErrorCode = "5";
		else if (errorCode.equals("3"))
			newErrorCode = "16";
		else
		{
			newErrorCode = errorCode;
			newMsg = e.getLocalizedMessage();
		}

		return new PluginError(newErrorCode, newMsg, "MAFSecureStoreManagerErrorDomain");
	}

	// Same table for data vault errors, whose numeric code is first turned into text; code 57 also
	// attaches the violated policy as the JSON text of the map from dvPolicyToHashMap.
	private PluginError getSecureStoreError(DataVaultException e)
	{
		String errorCode = String.valueOf(e.getErrorCode());
		String newErrorCode = "";
		String newMsg = "";
		String stringifiedPasscodePolicy = null;
		if (errorCode.equals("0"))
			newErrorCode = "0";
		else if (errorCode.equals("50"))
			newErrorCode = "9";
		else if (errorCode.equals("51"))
			newErrorCode = "14";
		else if (errorCode.equals("52"))
			newErrorCode = "10";
		else if (errorCode.equals("53"))
			newErrorCode = "13";
		else if (errorCode.equals("54"))
			newErrorCode = "11";
		else if (errorCode.equals("55"))
			newErrorCode = "12";
		else if (errorCode.equals("56"))
			newErrorCode = "15";
		else if (errorCode.equals("57"))
		{
			// the violated passcode policy is attached to the error
			newErrorCode = "8";
			DataVault.DVPasswordPolicy passcodePolicy = e.getDvPasswordPolicy();
			if (passcodePolicy != null)
			{
				HashMap<String, Object> policyMap = dvPolicyToHashMap(passcodePolicy);
				stringifiedPasscodePolicy = new JSONObject(policyMap).toString();
			}
		}
		else if (errorCode.equals("5"))
			newErrorCode = "5";
		else if (errorCode.equals("3"))
			newErrorCode = "16";
		else
		{
			newErrorCode = errorCode;
			newMsg = e.getLocalizedMessage();
		}

		return new PluginError(newErrorCode, newMsg, "MAFSecureStoreManagerErrorDomain", stringifiedPasscodePolicy);
	}

	// Changes the backend password on a pool thread; a JSON null argument sets an empty password.
	// The stored passwordChangeCallbackContext is answered by setBackendPassword, or later by
	// backendPasswordChanged.
	private void changePassword(final JSONArray args, final CallbackContext callbackContext)
	{
		if (!checkInitialization(callbackContext))
			return;

		// Stored before the argument check; with no arguments the error goes straight to the
		// callback.
		passwordChangeCallbackContext = callbackContext;
		if (args == null || args.length() == 0)
		{
			callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
			return;
		}

		cordova.getThreadPool().execute(new Runnable()
		{
			@Override
			public void run()
			{
				String pwdString = "";
				try
				{
					if (args.isNull(0))
					{
						pwdString = "";
					}
					else
					{
						pwdString = args.getString(0);
					}
				}
				catch (JSONException e)
				{
					callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
					return;
				}
				setBackendPassword(pwdString);

				_cachedContextMap = null;
			}
		});
	}

	// Sets the backend password in local storage first, then in the LogonCore context. A request
	// arriving while another is in progress returns without answering, leaving the stored callback
	// to the running request.
	public void setBackendPassword(String pwdString)
	{
		if (useLocalStorage)
		{
			KeyStoreEncryption kse = new KeyStoreEncryption(cordova.getActivity());
			JSONObject jsonNewCredentials = new JSONObject();
			try
			{
				// The user is read from jsonCredentials through getSecureStoreObject, so the
				// rewritten credential JSON keeps the current user and only changes the password.
				jsonNewCredentials.put("user", getSecureStoreObject("VK_ENDPOINT_USER"));
				jsonNewCredentials.put("password", pwdString);
			}
			catch (JSONException e)
			{
				clientLogger.logError("Could not set backend password for localstorage due to JSONException: " + e.getLocalizedMessage());
				logStackTrace(clientLogger, e);
			}
			catch (LogonCoreException e)
			{
				clientLogger.logError("Could not set backend password for localstorage due to LogonCoreException: " + e.getLocalizedMessage());
				logStackTrace(clientLogger, e);
			}
			kse.encryptAndStore(localStoreCredentialsKey, jsonNewCredentials.toString());
			jsonCredentials = jsonNewCredentials;
		}
		if (logonCore != null)
		{
			LogonCoreContext context = logonCore.getLogonContext();
			if (context != null)
			{
				// Check and set happen under one lock, so of two simultaneous calls only one
				// proceeds.
				synchronized (changingPasswordLock)
				{
					if (changingPassword)
					{
						clientLogger.logDebug("Ignoring duplicate request to change password.");
						return;
					}
					changingPassword = new Boolean(true);
				}
				try
				{
					context.setBackendPassword(pwdString);
					_cachedContextMap = null;
					if (passwordChangeCallbackContext != null)
					{
						passwordChangeCallbackContext.success();
						passwordChangeCallbackContext = null;
					}
					// The flag is cleared on both success and failure, so a later request is
					// accepted again.
					synchronized (changingPasswordLock)
					{
						changingPassword = new Boolean(false);
					}
				}
				catch (LogonCoreException e)
				{
					clientLogger.logError("LogonCoreException while setting backend password.");
					logStackTrace(clientLogger, e);
					if (passwordChangeCallbackContext != null)
					{
						passwordChangeCallbackContext.error("LogonCoreException while setting backend password.");
						passwordChangeCallbackContext = null;
					}
					synchronized (changingPasswordLock)
					{
						changingPassword = new Boolean(false);
					}
				}
			}
		}
	}

	// Locks the store of the current mode; server mode requires init.
	private void lockSecureStore(JSONArray args, CallbackContext callbackContext)
	{
		if (noSMPRegistration)
		{
			try
			{
				secureStoreManager.lockStore();
			}
			catch (DataVaultException e)
			{
				clientLogger.logError("DataVaultException while locking secure store: " + e.getLocalizedMessage());
				callbackContext.error(getSecureStoreError(e).getJSONObject());
				return;
			}
			callbackContext.success();
		}
		else
		{
			if (!checkInitialization(callbackContext))
				return;
			try
			{
				logonCore.lockStore();
			}
			catch (LogonCoreException e)
			{
				callbackContext.error(new PluginError(e.getErrorCode(), e.getLocalizedMessage(), "MAFLogonCoreErrorDomain").getJSONObject());
				return;
			}
			callbackContext.success();
		}
	}

	// Unlocks the store of the current mode with the passcode in argument 0, a JSON null meaning
	// the default passcode. Failures answer with the mapped error plus a passcodePolicy object,
	// and a null callbackContext, used by bootstrap, suppresses all answers.
	private void unlockSecureStore(JSONArray args, CallbackContext callbackContext)
	{
		String passcode;
		if (args == null || args.length() == 0)
		{
			if (callbackContext != null)
			{
				callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
			}
			return;
		}

		passcode = getStringOrNullFromArray(args, 0);

		if (noSMPRegistration)
		{
			try
			{
				secureStoreManager.unlockStore(passcode);

				// Parameters saved by createSecureStore are read back and set on a provisioned
				// provider; when none were saved the provider's parameters are left unchanged.
				if (certificateProvider != null && isCertProviderProvisioned)
				{
					Map<Object, Object> parameters = new HashMap<>();
					parameters.put("androidContext", getActivity());
					byte[] pbytes = secureStoreManager.getByteDataFromStore(PROV_PARAM_KEY);
					if (pbytes != null && pbytes.length > 0)
					{
						provParams = LogonCoreContext.mapFromBytes(pbytes);
						if (provParams != null && provParams.size() > 0)
						{
							parameters.putAll(provParams);
						}
						certificateProvider.setParameters(parameters);
					}
				}

				// Policies that arrived while the store was locked are applied now that it is
				// open.
				if (dvPolicyMustBeAppliedOnUnlock)
				{
					applyPasscodePolicy();
				}
				if (dvLocalPolicyMustBeAppliedOnUnlock)
				{
					applyLocalPasscodePolicy();
				}


				if (callbackContext == null)
				{
					// no callback, e.g. when called from bootstrap
					return;
				}
			}
			catch (DataVaultException e)
			{
				clientLogger.logError("DataVaultException while unlocking secure store: " + e.getLocalizedMessage());

				// The policy attached to the exception, or else the managed one, is copied into
				// the error's passcodePolicy field; without either the field is an empty object.
				DataVault.DVPasswordPolicy policy = e.getDvPasswordPolicy();

				// If there is no password policy from the store, get it from mdmConfig.
				if (policy == null && mdmConfig != null)
				{
					try
					{
						JSONObject jsonPolicy = mdmConfig.getJSONObject("passcodePolicy");
						policy = convertJSONToDVPolicy(jsonPolicy);
					}
					catch (JSONException ex)
					{
						clientLogger.logWarning("JSONException getting passcodePolicy from mdmConfig: " + ex.getLocalizedMessage());
					}
				}

				HashMap<String, Object> policyMap = new HashMap<String, Object>();
				if (policy != null)
				{
					policyMap.put("defaultAllowed", policy.getIsDefaultPasswordAllowed());
					policyMap.put("hasDigits", policy.getHasDigits());
					policyMap.put("hasLowerCaseLetters", policy.getHasLower());
					policyMap.put("hasSpecialLetters", policy.getHasSpecial());
					policyMap.put("hasUpperCaseLetters", policy.getHasUpper());
					policyMap.put("minLength", policy.getMinLength());
					policyMap.put("minUniqueChars", policy.getMinUniqueChars());
					policyMap.put("allowFingerprint", policy.getFingerprintEnabled());
				}

				JSONObject error = getSecureStoreError(e).getJSONObject();

				try
				{
					error.put("passcodePolicy", new JSONObject(policyMap));
					// Added only for the default passcode, that is, a null passcode.
					if (passcode == null)
					{
						//If the default passcode is being used, make sure to flag that.
						error.put("defaultPasscodeUsed", true);
					}
				}
				catch (JSONException ex)
				{
					clientLogger.logError("JSONException putting passcode policy in error object: " + ex.getLocalizedMessage());
				}

				if (callbackContext != null)
				{
					callbackContext.error(error);
				}

				// On this code the storage of plugins that handle "smp-reset-data" is reset as
				// well.
				if (String.valueOf(e.getErrorCode()).equals(UNLOCK_PASSCODE_POLICY_ERROR))
				{
					deleteEncryptedStorage();
				}

				return;
			}
			callbackContext.sendPluginResult(pluginResultWithStateNoServer());
		}
		else
		{
			// Without a callback, as from bootstrap, the init check is skipped.
			if (callbackContext != null && !checkInitialization(callbackContext))
			{
				return;
			}

			CookieHandler cookieHandler = CookieHandler.getDefault();
			// The default CookieHandler is removed while unlockStore runs and restored in the
			// finally block on every path, including the early return on failure.
			CookieHandler.setDefault(null);

			try
			{
				logonCore.unlockStore(passcode);
				AuthProxy.startInterceptingIfNeeded();
			}
			catch (LogonCoreException e)
			{
			

				DataVault.DVPasswordPolicy policy = null;

				// In server mode the policy comes only from a DataVaultException cause; the
				// managed configuration is not consulted.
				if (e.getCause() instanceof DataVaultException)
				{
					DataVaultException dvException = (DataVaultException) e.getCause();
					policy = dvException.getDvPasswordPolicy();
				}

				HashMap<String, Object> policyMap = new HashMap<String, Object>();
				if (policy != null)
				{
					policyMap.put("defaultAllowed", policy.getIsDefaultPasswordAllowed());
					policyMap.put("hasDigits", policy.getHasDigits());
					policyMap.put("hasLowerCaseLetters", policy.getHasLower());
					policyMap.put("hasSpecialLetters", policy.getHasSpecial());
					policyMap.put("hasUpperCaseLetters", policy.getHasUpper());
					policyMap.put("minLength", policy.getMinLength());
					policyMap.put("minUniqueChars", policy.getMinUniqueChars());
					policyMap.put("allowFingerprint", policy.getFingerprintEnabled());
				}

				JSONObject error = getSecureStoreError(e).getJSONObject();

				try
				{
					error.put("passcodePolicy", new JSONObject(policyMap));
				}
				catch (JSONException ex)
				{
					clientLogger.logError("JSONException putting passcode policy in error object: " + ex.getLocalizedMessage());
				}

				if (callbackContext != null)
				{
					callbackContext.error(error);
				}

				// On this error code the encrypted storage is reset
				if (e.getErrorCode().equals(UNLOCK_PASSCODE_POLICY_ERROR))
				{
					deleteEncryptedStorage();
				}

				return;
			}
			finally
			{
				CookieHandler.setDefault(cookieHandler);
			}

			if (isCertProviderProvisioned && certificateProvider != null)
			{
				Map<Object, Object> parameters = new HashMap<>();
				parameters.put("androidContext", getActivity());
				// This local map shadows the field; the field is updated only when the logon
				// context has non-empty parameters.
				Map<Object, Object> provParams = LogonCore.getInstance().getLogonContext().getProvParameters();
				if (provParams != null && provParams.size() > 0)
				{
					this.provParams = provParams;
					parameters.putAll(provParams);
				}
				certificateProvider.setParameters(parameters);
				// The provider's stored certificate is handed to LogonCore after every successful
				// unlock, even when it is null.
				LogonCore.getInstance().setCertificate(certificateProvider.getStoredCertificate());
			}

			if (callbackContext != null)
			{
				callbackContext.sendPluginResult(pluginResultWithReturnObject(true, null));
			}
		}
	}

	// Arguments 0 and 1 are key and value text; either missing answers error "3". Secure-store
	// mode skips the init check.
	private void setSecureStoreObject(JSONArray args, CallbackContext callbackContext)
	{
		if (args == null || args.length() < 2)
		{
			callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
			return;
		}

		String key = getStringOrNullFromArray(args, 0);
		String object = getStringOrNullFromArray(args, 1);

		if (key == null || object == null)
		{
			callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
			return;
		}

		if (noSMPRegistration || checkInitialization(callbackContext))
		{
			try
			{
				setSecureStoreObject(key, object);
			}
			catch (DataVaultException e)
			{
				clientLogger.logError("DataVaultException while settings secure store object: " + e.getLocalizedMessage());
				callbackContext.error(getSecureStoreError(e).getJSONObject());
				return;
			}
			catch (LogonCoreException e)
			{
				callbackContext.error(new PluginError(e.getErrorCode(), e.getLocalizedMessage(), "MAFLogonCoreErrorDomain").getJSONObject());
				return;
			}
			callbackContext.success();
		}
	}

	// Asks LogonCore whether the server passcode policy changed; the listener answers success on
	// an update and -1 on a failed download, and a thrown LogonCoreException also answers -1.
	public void checkServerPasscodePolicyUpdate(final CallbackContext callbackContext)
	{
		class ChangeListener implements LogonCore.PasscodePolicyChangedListener
		{
			@Override
			public void passcodePolicyUpdated(LogonCore.PasscodePolicyState passcodePolicyState, DataVault.DVPasswordPolicy dvPasswordPolicy)
			{
				clientLogger.logDebug("Passcode policy is being updated");

				// Success is sent for any reported state, and the new policy is not passed on.
				callbackContext.success();
			}

			@Override
			public void passcodePolicyDownloadFailed()
			{
				clientLogger.logDebug("Passcode policy download failed");

				callbackContext.error(-1);
			}
		}

		LogonCore.PasscodePolicyChangedListener changeListener = new ChangeListener();
		try
		{
			logonCore.hasPasscodePolicyChanged(changeListener);
		}
		catch (LogonCoreException e)
		{
			clientLogger.logDebug("Passcode policy download failed");

			callbackContext.error(-1);
		}
	}

	// Routes a write by mode: local storage first, then the secure-store manager, else LogonCore.
	public void setSecureStoreObject(String key, String object) throws DataVaultException, LogonCoreException
	{
		if (useLocalStorage)
		{
			KeyStoreEncryption kse = new KeyStoreEncryption(cordova.getActivity());
			kse.encryptAndStore(key, object);
		}
		else if (noSMPRegistration)
		{
			secureStoreManager.addDataToStore(key, object);
		}
		else
		{
			logonCore.addObjectToStore(key, object);
		}
	}

	// Unlike setSecureStoreObject there is no local-storage branch; bytes go to the secure-store
	// manager or LogonCore.
	public void setSecureStoreBytes(String key, byte[] bytes) throws DataVaultException, LogonCoreException
	{
		if (noSMPRegistration)
		{
			secureStoreManager.addDataToStore(key, bytes);
		}
		else
		{
			logonCore.addObjectToStore(key, bytes);
		}
	}

	// A missing key answers error "3"; the value, possibly null, is sent as the success result.
	private void getSecureStoreObject(JSONArray args, CallbackContext callbackContext)
	{
		if (args == null || args.length() == 0)
		{
			callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
			return;
		}

		String key = getStringOrNullFromArray(args, 0);

		if (key == null)
		{
			callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
			return;
		}

		if (noSMPRegistration || checkInitialization(callbackContext))
		{
			String retValue;
			try
			{
				retValue = getSecureStoreObject(key);
			}
			catch (DataVaultException e)
			{
				clientLogger.logError("DataVaultException while gettings secure store object: " + e.getLocalizedMessage());
				callbackContext.error(getSecureStoreError(e).getJSONObject());
				return;
			}
			catch (LogonCoreException e)
			{
				callbackContext.error(new PluginError(e.getErrorCode(), e.getLocalizedMessage(), "MAFLogonCoreErrorDomain").getJSONObject());
				return;
			}
			callbackContext.success(retValue);
		}
	}

	// In local storage mode, endpoint user and password come from jsonCredentials and host and
	// port from the parsed URL, while other keys are decrypted with KeyStoreEncryption; a key
	// missing from jsonCredentials is logged and yields null.
	public String getSecureStoreObject(String key) throws DataVaultException, LogonCoreException
	{
		String retValue = null;
		if (useLocalStorage)
		{
			try
			{
				if (key.equals("VK_ENDPOINT_USER"))
				{
					retValue = jsonCredentials.getString("user");
				}
				else if (key.equals("VK_ENDPOINT_PASSWORD"))
				{
					retValue = jsonCredentials.getString("password");
				}
				else if (key.equals("VK_HOST_NAME"))
				{
					retValue = localStoreHost;
				}
				else if (key.equals("VK_HOST_PORT"))
				{
					// Example: a key URL without an explicit port makes URL.getPort return -1, so
					// VK_HOST_PORT reads "-1".
					retValue = localStorePort;
				}
				else
				{
					KeyStoreEncryption kse = new KeyStoreEncryption(cordova.getActivity());
					retValue = kse.retrieveAndDecrypt(key);
				}
			}
			catch (JSONException e)
			{
				clientLogger.logError("JSONException using localstorage to mimic secure store: " + e.getLocalizedMessage());
				logStackTrace(clientLogger, e);
			}
		}
		else if (noSMPRegistration)
		{
			retValue = secureStoreManager.getDataFromStore(key);
		}
		else
		{
			retValue = logonCore.getObjectFromStore(key);
		}
		return retValue;
	}
	
	// Returns host, port, user and password of the registration in progress, in that order, or
	// null when none is in progress or reading the credentials fails.
	public String[] getRegistrationDetails()
	{
		String[] ss = null;
		
		if (registrationContext != null)
		{
			ss = new String[4];
			ss[0] = registrationContext.getHost();
			ss[1] = String.valueOf(registrationContext.getPort());
			try
			{
				ss[2] = registrationContext.getBackendUser();
				ss[3] = registrationContext.getBackendPassword();
			}
			catch (LogonCoreException e)
			{
				clientLogger.logDebug("LogonCoreException while getting registration details: " + e.getLocalizedMessage());
				ss = null;
			}
		}
		
		return ss;
	}

	// No local-storage branch here either.
	public byte[] getSecureStoreBytes(String key) throws DataVaultException, LogonCoreException
	{
		byte[] retValue;
		if (noSMPRegistration)
		{
			retValue = secureStoreManager.getByteDataFromStore(key);
		}
		else
		{
			retValue = logonCore.getByteObjectFromStore(key);
		}
		return retValue;
	}

	// Passes the SSO passcode in argument 0 to LogonCore on a pool thread and answers with state
	// and context.
	private void setSSOPasscode(final JSONArray args, final CallbackContext callbackContext)
	{
		if (!checkInitialization(callbackContext))
			return;
		cordova.getThreadPool().execute(new Runnable()
		{
			@SuppressWarnings("synthetic-access")
			@Override
			public void run()
			{
				if (args == null || args.length() == 0)
				{
					callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
					return;
				}

				final String ssoPasscode = getStringOrNullFromArray(args, 0);
				if (ssoPasscode == null)
				{
					callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
					return;
				}

				try
				{
					logonCore.setSSOPasscode(ssoPasscode);
				}
				catch (LogonCoreException e)
				{
					callbackContext.error(new PluginError(e.getErrorCode(), e.getMessage(), "MAFLogonCoreErrorDomain").getJSONObject());
					return;
				}
				callbackContext.sendPluginResult(pluginResultWithReturnObject(true, null));
			}
		});
	}

	// Tells LogonCore to skip the SSO passcode and answers with the current state and context.
	private void skipClientHub(CallbackContext callbackContext)
	{
		if (!checkInitialization(callbackContext))
		{
			return;
		}
		else
		{
			logonCore.skipSSOPasscode();
			callbackContext.sendPluginResult(pluginResultWithReturnObject(true, null));
		}
	}

	// In local storage mode every event is acknowledged at once; otherwise the event in argument 0
	// is only checked for presence, and the answer is the current state and context of the mode.
	private void onEvent(JSONArray args, CallbackContext callbackContext)
	{
		if (!useLocalStorage)
		{
			if (!noSMPRegistration && !checkInitialization(callbackContext))
				return;
			if (args == null || args.length() == 0)
			{
				callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
				return;
			}
			if (getStringOrNullFromArray(args, 0) == null)
			{
				callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
				return;
			}

			if (noSMPRegistration)
			{
				callbackContext.sendPluginResult(pluginResultWithStateNoServer());
			}
			else
			{
				callbackContext.sendPluginResult(pluginResultWithReturnObject(true, null));
			}
		}
		else
		{
			callbackContext.success();
		}
	}

	// Server mode only: parses argument 0 as an integer and sets it as the vault timeout of the
	// logon context. Example: "300" is applied, "5m" answers error "3".
	private void setTimeout(JSONArray args, CallbackContext callbackContext)
	{
		if (!checkInitialization(callbackContext))
			return;
		if (args == null || args.length() == 0)
		{
			callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
			return;
		}

		final String timeoutValue = getStringOrNullFromArray(args, 0);
		if (timeoutValue == null)
		{
			callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
			return;
		}

		int timeout;
		try
		{
			timeout = Integer.parseInt(timeoutValue);
		}
		catch (NumberFormatException e)
		{
			callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
			return;
		}
		logonCore.getLogonContext().setVaultTimeout(timeout);
		callbackContext.sendPluginResult(pluginResultWithReturnObject(true, null));
	}

	// Reads the timeout from the secure-store manager or from the logon context, by mode.
	private void getTimeout(CallbackContext callbackContext)
	{
		int timeout;

		if (noSMPRegistration)
		{
			timeout = secureStoreManager.getTimeout();
		}
		else
		{
			if (!checkInitialization(callbackContext))
				return;
			timeout = logonCore.getLogonContext().getVaultTimeout();
		}
		callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, timeout));
	}

	// Passes afariaUser and afariaPassword from the JSON text in argument 0 to LogonCore; if its
	// state still reports that credentials are needed, an error with an empty code is sent instead
	// of the state.
	private void setAfariaCredential(final JSONArray args, final CallbackContext callbackContext)
	{
		if (!checkInitialization(callbackContext))
			return;

		cordova.getThreadPool().execute(new Runnable()
		{
			@SuppressWarnings("synthetic-access")
			@Override
			public void run()
			{
				String list;
				String afariaUser;
				String afariaPassword;

				if (args == null || args.length() == 0)
				{
					callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
					return;
				}
				list = getStringOrNullFromArray(args, 0);
				if (list == null)
				{
					callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
					return;
				}

				try
				{
					JSONObject context = new JSONObject(list);
					afariaUser = getValueForKeyInJSONObject(context, "afariaUser");
					afariaPassword = getValueForKeyInJSONObject(context, "afariaPassword");
				}
				catch (JSONException e)
				{
					callbackContext.error(new PluginError("3", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
					return;
				}

				logonCore.setAfariaCredentials(afariaUser, afariaPassword);
				if (logonCore.getLogonState().getAfariaState() == LogonCore.AfariaStatus.kAfariaStatusCredentialsNeeded)
				{
					PluginError error = new PluginError("", "", "MAFLogonCoreCDVPluginErrorDomain");
					callbackContext.error(error.getJSONObject());
					return;
				}
				callbackContext.sendPluginResult(pluginResultWithReturnObject(true, null));
			}
		});
	}

	// Converts the JavaScript registration context to a LogonCoreContext;
	// getValueForKeyInJSONObject turns a missing or null key into "", so text fields become ""
	// rather than null.
	private static LogonCoreContext convertJSONToRegistrationContext(JSONObject context) throws LogonCoreException
	{
		LogonCoreContext retValue = new LogonCoreContext();

		retValue.setHost(getValueForKeyInJSONObject(context, "serverHost"));
		retValue.setResourcePath(getValueForKeyInJSONObject(context, "resourcePath"));

		String https = getValueForKeyInJSONObject(context, "https");
		if (https != null)
		{
			boolean isHttps = false;
			try
			{
				// "True" in any case gives true; "", "yes" or a missing key give false.
				isHttps = Boolean.parseBoolean(https);
			}
			catch (NumberFormatException e)
			{
				Log.d("MAFLogonCDVPlugin", "Could not format https value.");
			}
			retValue.setHttps(isHttps);
		}

		// https is set first so the port fallback can use it. Example: serverPort "" with https
		// "true" gives 443, with https "false" gives 80, and "8080" gives 8080.
		String port = getValueForKeyInJSONObject(context, "serverPort");
		if (port != null)
		{
			Integer portInt = 443;
			try
			{
				portInt = Integer.parseInt(port);
			}
			catch (NumberFormatException e)
			{
				Log.d("MAFLogonCDVPlugin", "Could not format integer value from given port, using default port.");
				if (retValue.isHttps())
				{
					portInt = 443;
				}
				else
				{
					portInt = 80;
				}
			}
			retValue.setPort(portInt);
		}

		retValue.setBackendUser(getValueForKeyInJSONObject(context, "user"));
		retValue.setBackendPassword(getValueForKeyInJSONObject(context, "password"));

		retValue.setFarmId(getValueForKeyInJSONObject(context, "farmId"));

		retValue.setDomain(getValueForKeyInJSONObject(context, "domain"));

		String communicatorId = getValueForKeyInJSONObject(context, "communicatorId");

		// An empty communicatorId means no channel; any other text must match a LogonCore.Channel
		// constant name exactly.
		retValue.setChannel(communicatorId != null && !communicatorId.equals("") ? LogonCore.Channel.valueOf(communicatorId) : null);

		retValue.setSecurtityConfig(getValueForKeyInJSONObject(context, "securityConfig"));

		retValue.setSupUserName(getValueForKeyInJSONObject(context, "mobileUser"));
		retValue.setSupPassword(getValueForKeyInJSONObject(context, "activationCode"));

		String serviceVersion = getValueForKeyInJSONObject(context, "registrationServiceVersion");

		// Matching ignores case, so "V2" selects VERSION_V2; an unrecognised value selects
		// VERSION_DEFAULT.
		if (serviceVersion.equalsIgnoreCase("latest") || serviceVersion.equalsIgnoreCase(AppSettings.SETTINGS_VERSION.VERSION_LATEST.toString()))
		{
			retValue.setRegistrationServiceVersion(AppSettings.SETTINGS_VERSION.VERSION_LATEST);
		}
		else if (serviceVersion.equalsIgnoreCase("v1") || serviceVersion.equalsIgnoreCase(AppSettings.SETTINGS_VERSION.VERSION_V1.toString()))
		{
			retValue.setRegistrationServiceVersion(AppSettings.SETTINGS_VERSION.VERSION_V1);
		}
		else if (serviceVersion.equalsIgnoreCase("v2") || serviceVersion.equalsIgnoreCase(AppSettings.SETTINGS_VERSION.VERSION_V2.toString()))
		{
			retValue.setRegistrationServiceVersion(AppSettings.SETTINGS_VERSION.VERSION_V2);
		}
		else if (serviceVersion.equalsIgnoreCase("v3") || serviceVersion.equalsIgnoreCase(AppSettings.SETTINGS_VERSION.VERSION_V3.toString()))
		{
			retValue.setRegistrationServiceVersion(AppSettings.SETTINGS_VERSION.VERSION_V3);
		}
		else if (serviceVersion.equalsIgnoreCase("v4") || serviceVersion.equalsIgnoreCase(AppSettings.SETTINGS_VERSION.VERSION_V4.toString()))
		{
			retValue.setRegistrationServiceVersion(AppSettings.SETTINGS_VERSION.VERSION_V4);
		}
		else
		{
			// default value
			retValue.setRegistrationServiceVersion(AppSettings.SETTINGS_VERSION.VERSION_DEFAULT);
		}

		return retValue;

	}

	// Returns "" for a missing key or JSON null and the value as text otherwise, e.g. 443 becomes
	// "443"; null only when getString throws.
	private static String getValueForKeyInJSONObject(JSONObject object, String key)
	{
		String retValue = null;
		try
		{
			if (object.isNull(key))
			{
				retValue = "";
			}
			else
			{
				retValue = object.getString(key);
			}
		}
		catch (JSONException e)
		{
			Log.w("MAFLogonCDVPlugin", "Could not find value for key " + key + " in registration context.");
		}
		return retValue;
	}

	// Converts a JavaScript policy object to a data vault policy; null or empty input yields null.
	// Defaults are default passcode allowed, minLength 8 and retryLimit 20, and each present
	// non-null key overrides one field. Example: {"minLength":"6"} yields minLength 6 and
	// retryLimit 20.
	private static DataVault.DVPasswordPolicy convertJSONToDVPolicy(JSONObject policy)
	{
		DataVault.DVPasswordPolicy retValue;
		if (policy == null || policy.length() == 0)
		{
			retValue = null;
		}
		else
		{
			retValue = new DataVault.DVPasswordPolicy();
			// set some default values.
			retValue.setIsDefaultPasswordAllowed(true);
			retValue.setMinLength(8);
			retValue.setRetryLimit(20);
			if (!policy.isNull("expirationDays"))
			{
				retValue.setExpirationDays(getIntegerFromJSONObject(policy, "expirationDays"));
			}
			if (!policy.isNull("hasDigits"))
			{
				retValue.setHasDigits(getBooleanFromJSONObject(policy, "hasDigits"));
			}
			if (!policy.isNull("hasLowerCaseLetters"))
			{
				retValue.setHasLower(getBooleanFromJSONObject(policy, "hasLowerCaseLetters"));
			}
			if (!policy.isNull("hasSpecialLetters"))
			{
				retValue.setHasSpecial(getBooleanFromJSONObject(policy, "hasSpecialLetters"));
			}
			if (!policy.isNull("hasUpperCaseLetters"))
			{
				retValue.setHasUpper(getBooleanFromJSONObject(policy, "hasUpperCaseLetters"));
			}
			if (!policy.isNull("defaultAllowed"))
			{
				retValue.setIsDefaultPasswordAllowed(getBooleanFromJSONObject(policy, "defaultAllowed"));
			}
			if (!policy.isNull("lockTimeout"))
			{
				retValue.setLockTimeout(getIntegerFromJSONObject(policy, "lockTimeout"));
			}
			if (!policy.isNull("minLength"))
			{
				retValue.setMinLength(getIntegerFromJSONObject(policy, "minLength"));
			}
			if (!policy.isNull("minUniqueChars"))
			{
				retValue.setMinUniqueChars(getIntegerFromJSONObject(policy, "minUniqueChars"));
			}
			if (!policy.isNull("retryLimit"))
			{
				retValue.setRetryLimit(getIntegerFromJSONObject(policy, "retryLimit"));
			}
			if (!policy.isNull("allowFingerprint"))
			{
				retValue.setFingerprintEnabled(getBooleanFromJSONObject(policy, "allowFingerprint"));
			}
		}

		return retValue;
	}

	// Builds the server-mode context: the registration settings, a policyContext from the given
	// policy or else the secure store's policy (empty when neither is available), and flags
	// derived from the logon state.
	@SuppressWarnings("ConstantConditions")
	private static HashMap<String, Object> getContextMap(DataVault.DVPasswordPolicy supDVPolicy) throws LogonCoreException
	{
		HashMap<String, Object> retValue = new HashMap<String, Object>();
		HashMap<String, Object> registrationContext = new HashMap<String, Object>();

		LogonCoreContext context = logonCore.getLogonContext();

		registrationContext.put("activationCode", context.getSupPassword());
		LogonCore.Channel channel = context.getChannel();
		registrationContext.put("communicatorId", channel == null ? null : channel.toString());
		registrationContext.put("domain", context.getDomain());
		String farmId = context.getFarmId();
		// A farm id of "0" is reported as null.
		if (farmId != null && farmId.equals("0"))
		{
			farmId = null;
		}
		registrationContext.put("farmId", farmId);
		registrationContext.put("https", context.isHttps());
		registrationContext.put("mobileUser", context.getSupUserName());
		registrationContext.put("password", context.getBackendPassword());
		registrationContext.put("resourcePath", context.getResourcePath());
		registrationContext.put("securityConfig", context.getSecurtityConfig());
		registrationContext.put("serverHost", context.getHost());
		registrationContext.put("serverPort", context.getPort());
		registrationContext.put("user", context.getBackendUser());
		registrationContext.put("registrationServiceVersion", context.getRegistrationServiceVersion().toString());
		registrationContext.put("serviceVersionForRegistration", context.getServiceVersionForRegistration().toString());
		retValue.put("registrationContext", new JSONObject(registrationContext));

		HashMap<String, Object> policyMap = new HashMap<String, Object>();
		LogonCore.DVType dvType = context.getDVType();
		DataVault.DVPasswordPolicy policy = supDVPolicy;

		if (policy == null)
		{
			// fall back to the policy of the secure store
			try
			{
				policy = logonCore.getSecureStorePasswordPolicy();
			}
			catch (LogonCoreException e)
			{
				Log.e(LOG_TAG, "CORECDVPlugin: Could not retrieve secure store policy.");
			}
		}

		if (policy != null)
		{
			// The data vault type becomes three flags, at most one of them true; defaultoff leaves
			// all three false.
			policyMap.put("alwaysOff", dvType == LogonCore.DVType.alwaysoff);
			policyMap.put("alwaysOn", dvType == LogonCore.DVType.alwayson);
			policyMap.put("defaultAllowed", policy.getIsDefaultPasswordAllowed());
			policyMap.put("defaultOn", dvType == LogonCore.DVType.defaulton);
			policyMap.put("expirationDays", policy.getExpirationDays());
			policyMap.put("hasDigits", policy.getHasDigits());
			policyMap.put("hasLowerCaseLetters", policy.getHasLower());
			policyMap.put("hasSpecialLetters", policy.getHasSpecial());
			policyMap.put("hasUpperCaseLetters", policy.getHasUpper());
			// The lock timeout comes from the logon context rather than from the policy.
			policyMap.put("lockTimeout", logonCore.getLogonContext().getVaultTimeout());
			policyMap.put("minLength", policy.getMinLength());
			policyMap.put("minUniqueChars", policy.getMinUniqueChars());
			policyMap.put("retryLimit", policy.getRetryLimit());
			policyMap.put("allowFingerprint", policy.getFingerprintEnabled());
		}
		retValue.put("policyContext", new JSONObject(policyMap));

		LogonCore.MCIMStatus mcimState = logonCore.getLogonState().getMcimState();
		// Example: mcimProvisionComplete makes both registrationReadOnly and
		// credentialsByClientHub true; mcimProvisionedLogonData sets only the first,
		// mcimProvisionedCredentials only the second.
		retValue.put("registrationReadOnly", (mcimState == LogonCore.MCIMStatus.mcimProvisionedLogonData || mcimState == LogonCore.MCIMStatus.mcimProvisionComplete));
		retValue.put("credentialsByClientHub", (mcimState == LogonCore.MCIMStatus.mcimProvisionedCredentials || mcimState == LogonCore.MCIMStatus.mcimProvisionComplete));
		retValue.put("applicationConnectionId", context.getConnId());
		retValue.put("applicationEndpointURL", context.getAppEndPointUrl());
		retValue.put("policyReadOnly", !context.isVaultTimeoutWritable());
		LogonCore.UserCreationPolicy userCreationPolicy = logonCore.getLogonContext().getUserCreationPolicy();

		if (userCreationPolicy == null)
		{
			clientLogger.logWarning("UserCreationPolicy on Logon context is null.");
		}

		// A missing user creation policy is reported as the text "null".
		retValue.put("afariaRegistration", (userCreationPolicy != null ? userCreationPolicy.toString() : "null"));

		return retValue;
	}

	// Wraps a policy in a map under policyContext, reading lockTimeout from the secure-store
	// manager or LogonCore by mode; a null policy gives an empty policyContext.
	private HashMap<String, Object> dvPolicyToHashMap(DataVault.DVPasswordPolicy dvPolicy)
	{
		HashMap<String, Object> retValue = new HashMap<String, Object>();

		HashMap<String, Object> policyMap = new HashMap<String, Object>();
		DataVault.DVPasswordPolicy policy = dvPolicy;
		if (policy != null)
		{
			policyMap.put("defaultAllowed", policy.getIsDefaultPasswordAllowed());
			policyMap.put("expirationDays", policy.getExpirationDays());
			policyMap.put("hasDigits", policy.getHasDigits());
			policyMap.put("hasLowerCaseLetters", policy.getHasLower());
			policyMap.put("hasSpecialLetters", policy.getHasSpecial());
			policyMap.put("hasUpperCaseLetters", policy.getHasUpper());
			int timeout = -1;
			if (noSMPRegistration)
			{
				timeout = KapselSecureStoreManager.getInstance().getTimeout();
			}
			else
			{
				timeout = logonCore.getLogonContext().getVaultTimeout();
			}
			policyMap.put("lockTimeout", timeout);
			policyMap.put("minLength", policy.getMinLength());
			policyMap.put("minUniqueChars", policy.getMinUniqueChars());
			policyMap.put("retryLimit", policy.getRetryLimit());
			policyMap.put("allowFingerprint", policy.getFingerprintEnabled());
		}
		retValue.put("policyContext", new JSONObject(policyMap));

		return retValue;
	}

	// Builds the server-mode state; status is "fullRegistered" when registered with a store,
	// "registered" when registered without one, and "new" otherwise.
	private static HashMap<String, Object> getStateMap()
	{
		HashMap<String, Object> retValue = new HashMap<String, Object>();
		LogonState state = logonCore.getLogonState();

		retValue.put("applicationId", state.getAppId());
		retValue.put("secureStoreOpen", state.isSecureStoreOpen());
		LogonCore.AfariaStatus afariaStatus = state.getAfariaState();
		boolean isAfariaCredentialsProvided = state.isAfariaCredentialsProvided();
		String afariaState = null;
		if (afariaStatus != null)
		{
			afariaState = convertAfariaState(afariaStatus);
		}
		// Once credentials are provided, "initializationNotStarted" and "provisionDataUnavailable"
		// are reported as "initializationSuccessful".
		if (isAfariaCredentialsProvided && afariaState != null && (afariaState.equals("initializationNotStarted") || afariaState.equals("provisionDataUnavailable")))
		{
			afariaState = "initializationSuccessful";
		}
		retValue.put("stateAfaria", afariaState);
		retValue.put("status", logonCore.isRegistered() ? logonCore.isStoreAvailable() ? "fullRegistered" : "registered" : "new");

		retValue.put("isAfariaCredentialsProvided", isAfariaCredentialsProvided);

		LogonCore.MCIMStatus mcimstate = state.getMcimState();
		retValue.put("stateClientHub", mcimstate != null ? convertMCIMState(mcimstate) : null);

		LogonCore.DVType type = logonCore.getLogonContext().getDVType();
		// alwaysoff and defaultoff count as default passcode use.
		retValue.put("defaultPasscodeUsed", type == LogonCore.DVType.alwaysoff || type == LogonCore.DVType.defaultoff);
		return retValue;
	}

	// Maps the client hub state to the names JavaScript expects; five states, including
	// mcimNoInformation, all map to "availableValidSSOPin".
	private static String convertMCIMState(LogonCore.MCIMStatus mcimState)
	{
		switch (mcimState)
		{
			case mcimNotInstalled:
				return "notAvailable";
			case mcimSkipped:
				return "skipped";
			case mcimNoPin:
				return "availableNoSSOPin";
			case mcimInvalidPin:
				return "availableInvalidSSOPin";

			case mcimNoInformation:
			case mcimProvisionComplete:
			case mcimProvisionedCredentials:
			case mcimProvisionedLogonData:
			case mcimValidPin:
				return "availableValidSSOPin";
			case mcimProvisionUnexpectedError:
				return "error";
		}
		// Covers any constant that has no case above.
		return "error";
	}

	private static String convertAfariaState(LogonCore.AfariaStatus afariaState)
	{

		switch (afariaState)
		{
			case kAfariaStatusProvisionRequestedFromAfaria:
				return "initializationInProgress";
			case kAfariaStatusSettingsProvisioningNotImplemented:
			case kAfariaStatusProvisionDataVaultLocked:
			case kAfariaStatusProvisionFormatError:
			case kAfariaStatusProvisionUnexpectedError:
			case kAfariaStatusProvisionUrlNotFromAfaria:
				return "initializationFailed";
			case kAfariaStatusProvisionDataNotAvailable:
				return "provisionDataUnavailable";
			case kAfariaStatusProvisionedPartially:
			case kAfariaStatusProvisionComplete:
				return "initializationSuccessful";
			case kAfariaStatusCredentialsNeeded:
				return "credentialNeeded";
		}
		// Reached for any status without a case above.
		return "initializationNotStarted";
	}

	// Answers error "2" and returns false while LogonCore has not been obtained; every caller
	// returns at once when it is false.
	private boolean checkInitialization(CallbackContext callbackContext)
	{
		boolean retValue = true;
		if (logonCore == null)
		{
			PluginError error = new PluginError("2", "", "MAFLogonCoreCDVPluginErrorDomain");
			callbackContext.error(error.getJSONObject());
			retValue = false;
		}
		return retValue;
	}

	// CertificateProviderListener methods
	@Override
	public void initializationComplete(Map<Object, Object> paramsForStore)
	{
		// Provider callback with parameters to keep; non-null parameters set provParamsExist,
		// which stops canSkipIndex from allowing a start without the logon page, and
		// initializationComplete() handles the rest.
		provParams = paramsForStore;
		if (paramsForStore != null)
		{
			defaultSharedPreferences.edit().putBoolean("provParamsExist", true).apply();
		}
		initializationComplete();
	}

	// Answers the pending certificate request with the provider's message and forgets it.
	@Override
	public void initializationFailed(int eCode, String eMsg)
	{
		if (getCertificateFromProviderCallbackContext != null)
		{
			getCertificateFromProviderCallbackContext.error(eMsg);
			getCertificateFromProviderCallbackContext = null;
		}
	}

	// LogonCoreListener2 methods

	@Override
	public void applicationSettingsUpdated()
	{

	}

	// Builds the standard server-mode answer of state plus context, reusing the cached context
	// when the state is fullRegistered; without a policy argument the secure store's policy is
	// read first.
	@SuppressWarnings("deprecation")
	private static PluginResult pluginResultWithReturnObject(boolean success, DataVault.DVPasswordPolicy supDVPolicy)
	{
		if (supDVPolicy == null)
		{
			try
			{
				supDVPolicy = logonCore.getSecureStorePasswordPolicy();
			}
			catch (LogonCoreException e)
			{
				clientLogger.logWarning("LogonCoreException when getting passcode policy: " + e.getLocalizedMessage());
				logStackTrace(clientLogger, e);
			}

		}
		JSONObject returnObject = new JSONObject();
		PluginResult retValue;
		try
		{
			HashMap<String, Object> state = getStateMap();

			// If we have a stored context map, and we're fully registered, just use it, otherwise get a new one
			String status = (String) state.get("status");
			// With a cached map and a fullRegistered state the given policy is ignored; otherwise
			// a new map is built and cached.
			if (_cachedContextMap != null && (status != null && status.equals("fullRegistered")))
			{
				// Use previously provided cached context - do nothing
			}
			else
			{
				_cachedContextMap = getContextMap(supDVPolicy);
			}

			try
			{
				returnObject.put("state", new JSONObject(state));
				returnObject.put("context", new JSONObject(_cachedContextMap));
			}
			catch (JSONException e)
			{
				Log.e(LOG_TAG, "JSONException when creating JSON return object.");
			}
			retValue = new PluginResult(PluginResult.Status.OK, returnObject);
		}
		catch (LogonCoreException e)
		{
			returnObject = new PluginError(e.getErrorCode(), e.getLocalizedMessage(), "MAFLogonCoreErrorDomain").getJSONObject();
			// A LogonCoreException from getContextMap yields an error object, which with success
			// true is still sent with status OK.
			retValue = new PluginResult(success ? PluginResult.Status.OK : PluginResult.Status.ERROR, returnObject);
		}
		return retValue;
	}

	// Standard secure-store-mode answer with state and context; a JSON failure leaves the object
	// partly filled and still returns OK.
	private PluginResult pluginResultWithStateNoServer()
	{
		JSONObject stateAndContext = new JSONObject();
		try
		{
			stateAndContext.put("state", new JSONObject(getStateOnlineApp()));
			stateAndContext.put("context", new JSONObject(getContextOnlineApp()));
		}
		catch (JSONException e)
		{
			clientLogger.logError("JSONException while setting the state for an online app: " + e.getLocalizedMessage());
		}
		return new PluginResult(PluginResult.Status.OK, stateAndContext);
	}

	// Returns null for a JSON null or an index beyond the array, and numbers or booleans as their
	// text.
	private String getStringOrNullFromArray(JSONArray array, int index)
	{
		String retValue = null;
		if (!array.isNull(index))
		{
			try
			{
				retValue = array.getString(index);
			}
			catch (JSONException e)
			{
				Log.d(LOG_TAG, "JSONException when getting JSONarray element.");
			}
		}
		return retValue;
	}

	// Returns null for a missing key, JSON null or a value that is not an object.
	private JSONObject getObjectOrNullFromObject(JSONObject object, String prop)
	{
		JSONObject retValue = null;
		if (!object.isNull(prop))
		{
			try
			{
				retValue = object.getJSONObject(prop);
			}
			catch (JSONException e)
			{
				Log.d(LOG_TAG, "JSONException when getting JSONObject element.");
			}
		}
		return retValue;
	}

	// Object-property counterpart of getStringOrNullFromArray; the numeric and boolean helpers
	// below build on it.
	private static String getStringOrNullFromObject(JSONObject object, String prop)
	{
		String retValue = null;
		if (!object.isNull(prop))
		{
			try
			{
				retValue = object.getString(prop);
			}
			catch (JSONException e)
			{
				Log.d(LOG_TAG, "JSONException when getting JSONObject element.");
			}
		}
		return retValue;
	}

	// Parses the value's text; missing or unparsable values give 0. Example: "12" gives 12, "1.5"
	// gives 0.
	private static Integer getIntegerFromJSONObject(JSONObject object, String prop)
	{
		Integer retValue = 0;
		String stringValue = getStringOrNullFromObject(object, prop);
		if (stringValue != null)
		{
			try
			{
				retValue = Integer.parseInt(stringValue);
			}
			catch (NumberFormatException e)
			{
				Log.d(LOG_TAG, "Could not parse integer value.");
			}
		}
		return retValue;
	}

	// Only "true" in any letter case gives true; everything else, including a missing key, gives
	// false.
	private static Boolean getBooleanFromJSONObject(JSONObject object, String prop)
	{
		Boolean retValue = false;
		String stringValue = getStringOrNullFromObject(object, prop);
		if (stringValue != null)
		{
			try
			{
				retValue = Boolean.parseBoolean(stringValue);
			}
			catch (NumberFormatException e)
			{
				Log.d("LOG_TAG", "Could not parse boolean value");
			}
		}
		return retValue;
	}

	// LogonCore callback for a backend password change; success answers with state and context. If
	// setBackendPassword already answered and cleared the context, it only logs.
	@Override
	public void backendPasswordChanged(boolean success)
	{
		if (passwordChangeCallbackContext != null)
		{
			if (success)
			{
				passwordChangeCallbackContext.sendPluginResult(pluginResultWithReturnObject(true, null));
			}
			else
			{
				passwordChangeCallbackContext.error(new PluginError("", "", "").getJSONObject());
			}
			passwordChangeCallbackContext = null;
		}
		else
		{
			clientLogger.logDebug("backendPasswordChanged invoked unexpectedly - the callback context is null.");
		}
	}

	// LogonCore callback after deregistration, also called directly by reset. The store is removed
	// in both cases; on success the shared storage and cookies are cleared as well before the
	// pending deletion request is answered.
	@Override
	public void deregistrationFinished(boolean success)
	{
		if (success)
		{
			try
			{
				logonCore.removeStore();
			}
			catch (LogonCoreException e)
			{
				Log.e("LOG_TAG", "Could not remove store after deregistration.");
			}

			webView.getPluginManager().postMessage("smp-reset-data", null);
			CookieManager cm = CookieManager.getInstance();
			if (cm != null)
			{
				// Only expired and session cookies of the system CookieManager are removed here;
				// the web view's own cookie manager then clears its cookies.
				cm.removeExpiredCookie();
				cm.removeSessionCookie();
			}
			webView.getCookieManager().clearCookies();
			if (deletionCallbackContext != null)
			{
				deletionCallbackContext.sendPluginResult(pluginResultWithReturnObject(true, null));
				deletionCallbackContext = null;
			}
		}
		else
		{
			try
			{
				logonCore.removeStore();
			}
			catch (LogonCoreException e)
			{
				Log.e("LOG_TAG", "Could not remove store after deregistration.");
			}
			if (deletionCallbackContext != null)
			{
				deletionCallbackContext.error(new PluginError("", "", "MAFLogonCoreCDVPluginErrorDomain").getJSONObject());
				deletionCallbackContext = null;
			}
		}
	}

	// Older listener callback: on success the session cookies are copied to the web view, request
	// interception starts and the answer carries state and context with the reported policy;
	// either way the registration fields are cleared.
	@Override
	public void registrationFinished(boolean success, String message, int errorCode, DataVault.DVPasswordPolicy policy)
	{
		clientLogger.logWarning("Old registrationFinished method called.");
		clientLogger.logDebug("registrationFinished with success=" + success + ", message: " + message + ", and code: " + errorCode);

		if (registrationCallbackContext != null)
		{
			if (success)
			{
				putCookiesIntoXWalCookieManager();
				AuthProxy.startInterceptingIfNeeded();
				registrationCallbackContext.sendPluginResult(pluginResultWithReturnObject(true, policy));
			}
			else
			{
				registrationCallbackContext.error(new PluginError(String.valueOf(errorCode), message, "MAFLogonCoreErrorDomain").getJSONObject());
			}
			registrationContext = null;
			registrationCallbackContext = null;
		}
		else
		{
			clientLogger.logWarning("MAFLogonCoreCDVPlugin registrationFinished called unexpectedly.");
		}
	}

	// Success carries the policy from RegistrationSuccessOutcome into the result. Failure maps
	// generic detailed codes, for example 5000 to -7 and any unlisted code to -6. An HTTP failure
	// reports its status code; other outcome types report 0.
	@Override
	public void registrationFinished(IRegistrationOutcome iRegistrationOutcome)
	{
		clientLogger.logDebug("registrationFinished, success: "
				+ iRegistrationOutcome.isSuccessful()
				+ " with message: "
				+ iRegistrationOutcome.getMessage());

		// Without a pending registration request the outcome is only logged.
		if (registrationCallbackContext != null)
		{
			if (iRegistrationOutcome.isSuccessful())
			{
				putCookiesIntoXWalCookieManager();
				AuthProxy.startInterceptingIfNeeded();

				DataVault.DVPasswordPolicy policy = null;

				if (iRegistrationOutcome instanceof RegistrationSuccessOutcome)
				{
					policy = ((RegistrationSuccessOutcome) iRegistrationOutcome).getPolicy();
				}
				else
				{
					clientLogger.logWarning("Could not get passcode policy because RegistrationOutcome object was not an instance of RegistrationSuccessOutcome.");
				}

				// The outcome's policy feeds pluginResultWithReturnObject; null makes it read the
				// secure store's policy.
				registrationCallbackContext.sendPluginResult(pluginResultWithReturnObject(true, policy));
			}
			else
			{
				// Map the detailed error codes of the outcome onto Kapsel error codes
				int kapselDetailErrorCode = 0;
				if (iRegistrationOutcome instanceof HttpFailureOutcome)
				{
					HttpFailureOutcome outcome = (HttpFailureOutcome) iRegistrationOutcome;
					kapselDetailErrorCode = outcome.getStatusCode();
				}
				else if (iRegistrationOutcome instanceof GenericErrorOutcome)
				{
					GenericErrorOutcome genericErrorOutcome = (GenericErrorOutcome) iRegistrationOutcome;
					int detailedErrorCode = genericErrorOutcome.getDetailedErrorCode();

					switch (detailedErrorCode)
					{
						case 5000:
							kapselDetailErrorCode = -7;
							break;
						case 5001:
							kapselDetailErrorCode = -4;
							break;
						case 5002:
							kapselDetailErrorCode = -2;
							break;
						case 5003:
							kapselDetailErrorCode = -5;
							break;
						case 5004:
							kapselDetailErrorCode = -3;
							break;
						default:
							kapselDetailErrorCode = -6;
							break;
					}
				}

				registrationCallbackContext.error(new PluginError(String.valueOf(kapselDetailErrorCode), iRegistrationOutcome.getMessage(), "MAFLogonCoreErrorDomain").getJSONObject());
			}
			// Cleared on both paths, so a later registration starts without stale state.
			registrationContext = null;
			registrationCallbackContext = null;
		}
		else
		{
			clientLogger.logWarning("MAFLogonCoreCDVPlugin registrationFinished called unexpectedly.");
		}
	}

	// Copies the session cookies set during registration from SAPCookieManager into the web view's
	// cookie manager, only when that manager is XWalkCordovaCookieManager.
	private void putCookiesIntoXWalCookieManager()
	{
		ICordovaCookieManager cookieManager = webView.getCookieManager();

		if (cookieManager != null && cookieManager.getClass().getName().equals("org.crosswalk.engine.XWalkCordovaCookieManager"))
		{
			java.net.CookieManager sapCookieManager = SAPCookieManager.getInstance();  //java cookie manager
			String domain = logonCore.getLogonContext().getHost();
			int port = logonCore.getLogonContext().getPort();
			String scheme;
			if (logonCore.getLogonContext().isHttps())
			{
				scheme = "https://";
			}
			else
			{
				scheme = "http://";
			}
			String uriString = scheme + domain.toString() + ":" + port;
			URI uri = URI.create(uriString);

			try
			{
				Map<String, List<String>> cookies = sapCookieManager.get(uri, new HashMap<String, List<String>>());
				if (cookies != null)
				{
					List<String> cookieList = cookies.get("Cookie");
					for (String cookies1 : cookieList)
					{
						String[] cookieStrings = cookies1.split(";");
						if (cookieStrings != null)
						{
							for (int i = 0; i < cookieStrings.length; i++)
							{
								// Each ";"-separated part is checked; X-SMP-SESSIDSSO also
								// contains X-SMP-SESSID, so both match. Example:
								// "X-SMP-SESSID=abc" is set as "X-SMP-SESSID=abc; Path=/; Secure;
								// HttpOnly".
								if (cookieStrings[i].contains("X-SMP-SESSID") || cookieStrings[i].contains("X-SMP-SESSIDSSO"))
								{
									String cookieWithPath = cookieStrings[i].trim() + "; Path=/; Secure; HttpOnly";
									cookieManager.setCookie(uriString, cookieWithPath);
								}
							}
						}
					}
				}
			}
			catch (IOException e)
			{
				clientLogger.logError("IOException getting cookies from SAPCookieManager after registration: " + e.getLocalizedMessage());
			}
		}
	}

	@Override
	public void traceUploaded()
	{

	}

	// URLValidationListener methods
	@Override
	public boolean isValidURL(String url)
	{
		// URL validation for LogonCore follows the plugin manager's allow-list decision.
		return webView.getPluginManager().shouldAllowRequest(url);
	}

	// Requests a certificate; argument 0 true deletes the stored one first. The stored context is
	// answered by onGetCertificateSuccess with state and context or by onGetCertificateFailure
	// with code and message.
	private void getCredentialFromProvider(JSONArray args, CallbackContext callbackContext)
	{
		clientLogger.logDebug("getCredentialsFromProvider invoked");

		getCertificateFromProviderCallbackContext = callbackContext;

		boolean forceRefresh = args.optBoolean(0, false);

		if (forceRefresh)
		{
			certificateProvider.deleteStoredCertificate();
		}

		certificateProvider.getCertificate(this);
	}

	// Collects provider parameters from every JSON object argument, flattening nested objects,
	// adds androidContext and known provisioning parameters, and sets them on the provider. It
	// answers only on cancellation or error; execute sends success otherwise.
	private void setParametersForCertificateProvider(JSONArray args, CallbackContext callbackContext)
	{
		clientLogger.logDebug("setParametersForCertificateProvider invoked.");

		try
		{
			String appID = null;
			Map<Object, Object> parameters = new HashMap<Object, Object>();

			for (int i = 0; i < args.length(); i++)
			{
				Object o = args.get(i);

				if (o instanceof String)
				{
					// If the args array contains the string "\"cancelled\"" while the certificate is being
					// obtained during initialization, stop the certificate provider provisioning.
					String sParameters = (String) o;
					// The cancellation marker is JSON-encoded text with its quotes, and it counts
					// only while initWithApplicationId is waiting for a certificate; that call is
					// then answered with 0.
					if (sParameters.equals("\"cancelled\"")
							&& gettingCertificateFromProviderDuringInitialization
							&& getCertificateFromProviderCallbackContext != null)
					{
						gettingCertificateFromProviderDuringInitialization = false;
						getCertificateFromProviderCallbackContext.success(0);
						return;
					}
				}
				else if (o instanceof JSONObject)
				{
					String appIdFromJsonObject = getAppIDFromConfiguration((JSONObject) o);
					collectCertificateProviderParameters((JSONObject) o, parameters);
					// When several objects contain an appID, the last one wins.
					if (appIdFromJsonObject != null)
						appID = appIdFromJsonObject;
				}
			}

			if (certificateProvider == null)
			{
				String msg = "Certificate provider was not initialized.";
				clientLogger.logError(msg);
				callbackContext.error(msg);
			}
			else
			{
				parameters.put("androidContext", getActivity());
				if (provParams != null && provParams.size() > 0)
				{
					// Known provisioning parameters are merged after the collected ones and
					// overwrite keys they share.
					parameters.putAll(provParams);
				}

				if (appID != null)
				{
					// LogonCore is initialized here with the application context if no init action
					// ran yet.
					if (logonCore == null)
					{
						logonCore = LogonCore.getInstance();
						logonCore.init(cordova.getActivity().getApplicationContext(), appID);
					}

					LogonCoreContext logonContext = LogonCore.getInstance().getLogonContext();
					Map<Object, Object> provParams = logonContext.getProvParameters();
					if (provParams != null && provParams.size() > 0)
					{
						this.provParams = provParams;
						parameters.putAll(provParams);
					}
				}
				else
				{
					// A missing appID is answered with an error, yet the parameters are still set
					// on the provider below.
					String msg = "AppID must be not null!";
					clientLogger.logError(msg);
					callbackContext.error(msg);
				}

				certificateProvider.setParameters(parameters);
			}
		}
		catch (JSONException e)
		{
			String msg = "JSONException while processing parameters for the CertificateProvider: " + e.getLocalizedMessage();
			clientLogger.logError(msg);
			callbackContext.error(msg);
		}
	}

	// Searches depth first and returns the first "appID" found at any nesting level, in the order
	// names() lists keys. Example: {"a":{"appID":"x"}} returns "x".
	private String getAppIDFromConfiguration(JSONObject jsonObject) throws JSONException
	{
		JSONArray names;
		names = jsonObject.names();
		if (names != null)
		{
			for (int i = 0; i < names.length(); i++)
			{
				String name = names.getString(i);
				Object value = jsonObject.get(name);

				if (name.equals("appID"))
					return (String) value;

				if (value instanceof JSONObject)
				{
					value = getAppIDFromConfiguration((JSONObject) value);
					if (value != null)
						return (String) value;
				}
			}
			return null;
		}
		else
			return null;
	}

	// Flattens nested objects into one map keyed by leaf names, so a key visited later overwrites
	// an earlier one with the same name; arrays stay JSONArray values.
	private void collectCertificateProviderParameters(JSONObject jsonObject, Map<Object, Object> parameters) throws JSONException
	{
		JSONArray names;
		names = jsonObject.names();
		if (names != null)
		{
			for (int i = 0; i < names.length(); i++)
			{
				String name = names.getString(i);
				Object value = jsonObject.get(name);

				if (value instanceof JSONObject)
				{
					collectCertificateProviderParameters((JSONObject) value, parameters);
				}
				else
				{
					parameters.put(name, value);
				}
			}
		}
	}

	// CertificateProviderListener - getCertificate callbacks
	@Override
	public void onGetCertificateFailure(int errorCode, String errorMessage)
	{
		// During init the failure is not an error: the pending init call is answered with 0;
		// otherwise the error carries the provider's code and message.
		clientLogger.logError("CertificateProvider called onGetCertificateFailure with error code " + errorCode + " and error message: " + errorMessage);
		if (getCertificateFromProviderCallbackContext != null)
		{
			if (gettingCertificateFromProviderDuringInitialization)
			{
				gettingCertificateFromProviderDuringInitialization = false;

				getCertificateFromProviderCallbackContext.success(0);
			}
			else
			{
				JSONObject errorInfo = new JSONObject();
				try
				{
					errorInfo.put("code", errorCode);
					errorInfo.put("message", errorMessage);
				}
				catch (JSONException e)
				{
					clientLogger.logError("JSONException while processing CertificateProvider onGetCertificateFailure: " + e.getLocalizedMessage());
				}
				getCertificateFromProviderCallbackContext.error(errorInfo);
			}
		}
	}

	// The certificate goes to LogonCore before answering; init calls receive 1, other requests the
	// state and context.
	@Override
	public void onGetCertificateSuccess(X509KeyManager cert)
	{
		if (getCertificateFromProviderCallbackContext != null)
		{
			clientLogger.logDebug("CertificateProvider delivered certificate, now setting it with Logon core.");
			LogonCore.getInstance().setCertificate(cert);

			if (gettingCertificateFromProviderDuringInitialization)
			{
				gettingCertificateFromProviderDuringInitialization = false;

				getCertificateFromProviderCallbackContext.success(1);
			}
			else
			{
				getCertificateFromProviderCallbackContext.sendPluginResult(pluginResultWithReturnObject(true, null));
			}
		}
		else
		{
			clientLogger.logError("CertificateProvider delivered certificate, but it was not expected.");
		}
	}

	// CertificateProviderListener - showUI callback
	@Override
	public void showUI(Object aUIDefinition) throws CertificateProviderException
	{
		// Sends a Map UI definition to JavaScript as quoted JSON text, so the JavaScript function
		// receives a string to parse; other definition types are ignored.
		if (aUIDefinition instanceof Map)
		{
			Map uiInfo = (Map) aUIDefinition;
			JSONObject viewIDSettings = new JSONObject(uiInfo);
			String viewIDJSONString = viewIDSettings.toString();

			webView.sendJavascript("sap.Logon.showCertificateProviderScreen(" + JSONObject.quote(viewIDJSONString) + ");");

		}
	}

	public Activity getActivity()
	{
		return cordova.getActivity();
	}

	// Returns the key manager for client certificates: LogonManagerKeyManager when no provider
	// exists, else the provider's stored certificate, initializing the provider and waiting when
	// none is stored. Being synchronized, two calls cannot run this initialization at once; the
	// result can be null if it fails.
	public synchronized X509KeyManager getLogonCertificate(String appID) throws LogonManagerKeyManagerException
	{
		clientLogger.logDebug("getLogonCertificate invoked.");

		X509KeyManager keyManager;

		if (certificateProvider == null)
		{
			clientLogger.logDebug("Returning a certificate from Afaria.");
			keyManager = new LogonManagerKeyManager(appID);
		}
		else
		{
			clientLogger.logDebug("Returning a certificate from provider.");

			keyManager = certificateProvider.getStoredCertificate();

			if (keyManager == null)
			{
				Map<Object, Object> provParameters;

				// Stored parameters are used only while the secure store is open.
				if (logonCore.getLogonState().isSecureStoreOpen())
				{
					provParameters = logonCore.getLogonContext().getProvParameters();
					if (provParameters == null)
					{
						provParameters = new HashMap<Object, Object>();
					}
				}
				else
				{
					// The Secure Store is not open, so no stored provisioning parameters are available.
					provParameters = new HashMap<Object, Object>();
				}

				provParameters.put("androidContext", getActivity());
				certificateProvider.setParameters(provParameters);
				try
				{
					final CountDownLatch cdl = new CountDownLatch(1);
					certificateProvider.initialize(new EmptyCertificateProviderListener()
					{
						@SuppressWarnings("synthetic-access")
						@Override
						public void initializationComplete(Map<Object, Object> paramsForStore)
						{
							provParams = paramsForStore;
							cdl.countDown();
						}

						@SuppressWarnings({ "synthetic-access", "unused" })
						@Override
						public void initializationComplete()
						{
							cdl.countDown();
						}

						@Override
						public void initializationFailed(int eCode, String eMsg)
						{
							cdl.countDown();
						}
					});
					cdl.await();

					keyManager = certificateProvider.getStoredCertificate();
					// The certificate obtained here is also handed to LogonCore.
					logonCore.setCertificate(keyManager);
				}
				catch (CertificateProviderException e1)
				{
					clientLogger.logError(e1.getLocalizedMessage(), e1);
				}
				catch (InterruptedException e1)
				{
					clientLogger.logError(e1.getLocalizedMessage(), e1);
				}
			}
		}

		return keyManager;
	}

	// Returns the config of the saml2.web.post entry in the auth array of the context stored under
	// "%%providedContext", the last such entry when there are several; null when there is none or
	// the store cannot be read.
	public JSONObject getSAMLSettings()
	{
		JSONObject samlSettings = null;
		try
		{
			String savedValue = getSecureStoreObject("%%providedContext");
			JSONObject registrationContext = new JSONObject(savedValue);
			JSONArray auths = registrationContext.getJSONArray("auth");
			for (int i = 0; i < auths.length(); i++)
			{
				JSONObject auth = auths.getJSONObject(i);
				if (auth.optString("type").equals("saml2.web.post"))
				{
					samlSettings = auth.getJSONObject("config");
				}
			}

		}
		catch (DataVaultException e)
		{
			clientLogger.logError("DataVaultException while getting SAML configuration: " + e.getLocalizedMessage());
			logStackTrace(clientLogger, e);
		}
		catch (LogonCoreException e)
		{
			clientLogger.logError("LogonCoreException while getting SAML configuration: " + e.getLocalizedMessage());
			logStackTrace(clientLogger, e);
		}
		catch (JSONException e)
		{
			clientLogger.logWarning("JSONException while getting SAML configuration (probably there is no stored SAML configuration): " + e.getLocalizedMessage());
		}

		return samlSettings;
	}

	// Null until the first initialize.
	public static MAFLogonCoreCDVPlugin getInstance()
	{
		return instance;
	}

	// Detaches the foreground listener so the shared ForegroundLifecycle no longer calls a
	// destroyed plugin.
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		CookieManager cm = CookieManager.getInstance();

		if (cm != null)
		{
			cm.removeExpiredCookie();
		}

		if (foregroundListener != null)
		{
			ForegroundLifecycle.getInstance().removeListener(foregroundListener);
		}
	}

	// Forwards foreground and background changes to the store of the current mode; nothing happens
	// before an init action.
	private class LogonForegroundListener implements ForegroundLifecycle.Listener
	{
		@Override
		public void onBecameForeground()
		{
			setForegroundState(true);
		}

		@Override
		public void onBecameBackground()
		{
			setForegroundState(false);
		}

		/**
		 * Secure-store mode needs secureStoreManager and server mode needs logonCore; otherwise
		 * the change is dropped.
		 */
		private void setForegroundState(boolean foreground)
		{
			if (secureStoreManager != null && noSMPRegistration)
			{
				if (foreground)
				{
					secureStoreManager.setAppInForeground();
				}
				else
				{
					secureStoreManager.setAppInBackground();
				}
			}
			else if (logonCore != null && !noSMPRegistration)
			{
				logonCore.setAppInForegroundState(foreground);
			}
		}

	}

	// Id of the current session, null after deleteRegistration.
	public static String getAppID()
	{
		return _appId;
	}

	// Answers success even when no provider is set.
	private void deleteStoredCertificate(JSONArray args, CallbackContext callbackContext)
	{
		if (certificateProvider != null)
		{
			certificateProvider.deleteStoredCertificate();
		}
		callbackContext.success();
	}

	// Reads the managed app restrictions and converts them to the JSON shape used by the logon
	// JavaScript, with a passcodePolicy object and, for authType oauth2, an auth array; unless
	// both appID and fioriURL are non-empty, the result is an empty object.
	private JSONObject getMDMConfiguration()
	{
		final String SETTINGS_NAME_APP_ID = "appID";
		final String SETTINGS_NAME_FIORI_URL = "fioriURL";
		final String SETTINGS_NAME_APP_NAME = "appName";
		final String SETTINGS_NAME_USE_SMP_URL = "fioriURLIsSMP";
		final String SETTINGS_NAME_PREFETCH = "prefetch";
		final String SETTINGS_NAME_CERTIFICATE = "certificate";
		final String SETTINGS_NAME_AUTOSELECTCERTIFICATE = "autoSelectSingleCert";
		final String SETTINGS_NAME_COMMUNICATOR_ID = "communicatorId";
		final String SETTINGS_NAME_KEY_SIZE = "keysize";
		final String SETTINGS_NAME_IDP_LOGON_URL = "idpLogonURL";
		final String SETTINGS_NAME_ENABLE_CACHE_MANAGER = "enableCacheManager";
		final String SETTINGS_NAME_ALLOW_SAVING_FORM_CREDENTIALS = "allowSavingFormCredentials";
		final String SETTINGS_NAME_AUTH_TYPE = "authType";
		final String SETTINGS_NAME_AUTH_AUTHORIZATION_ENDPOINT = "oauth2.authorizationEndpoint";
		final String SETTINGS_NAME_AUTH_TOKEN_ENDPOINT = "oauth2.tokenEndpoint";
		final String SETTINGS_NAME_AUTH_GRANT_TYPE = "oauth2.grantType";
		final String SETTINGS_NAME_AUTH_CLIENT_ID = "oauth2.clientID";


		final String SETTINGS_NAME_PASSCODE_POLICY_EXPIRATION_DAYS = "passcodePolicyExpirationDays";
		final String SETTINGS_NAME_PASSCODE_POLICY_HAS_DIGITS = "passcodePolicyHasDigits";
		final String SETTINGS_NAME_PASSCODE_POLICY_HAS_LOWER_CASE_LETTERS = "passcodePolicyHasLowerCaseLetters";
		final String SETTINGS_NAME_PASSCODE_POLICY_HAS_SPECIAL_LETTERS = "passcodePolicyHasSpecialLetters";
		final String SETTINGS_NAME_PASSCODE_POLICY_HAS_UPPER_CASE_LETTERS = "passcodePolicyHasUpperCaseLetters";
		final String SETTINGS_NAME_PASSCODE_POLICY_DEFAULT_ALLOWED = "passcodePolicyDefaultAllowed";
		final String SETTINGS_NAME_PASSCODE_POLICY_LOCK_TIMEOUT = "passcodePolicyLockTimeout";
		final String SETTINGS_NAME_PASSCODE_POLICY_MIN_LENGTH = "passcodePolicyMinLength";
		final String SETTINGS_NAME_PASSCODE_POLICY_MIN_UNIQUE_CHARS = "passcodePolicyMinUniqueChars";
		final String SETTINGS_NAME_PASSCODE_POLICY_RETRY_LIMIT = "passcodePolicyRetryLimit";
		final String SETTINGS_NAME_PASSCODE_POLICY_ALLOW_FINGERPRINT = "passcodePolicyAllowFingerprint";
		final String SETTINGS_NAME_DISABLE_PASSCODE = "disablePasscode";
		final String SETTINGS_NAME_CONFIG = "config";
		final String SETTINGS_NAME_AUTH = "auth";
		final String SETTINGS_NAME_TYPE = "type";
		final String SETTINGS_NAME_PASSCODE_POLICY = "passcodePolicy";


		JSONObject config = new JSONObject();
		
		// RestrictionsManager exists from API 21, hence the check for SDK_INT above 20.
		if (Build.VERSION.SDK_INT > 20)
		{
			RestrictionsManager restrictionsManager = (RestrictionsManager)getActivity().getSystemService(Context.RESTRICTIONS_SERVICE);
			Bundle mdmConfiguration = restrictionsManager.getApplicationRestrictions();
		
			try
			{
				String appID = mdmConfiguration.getString(SETTINGS_NAME_APP_ID, "");
				clientLogger.logError("getMDMConfiguration appID = " + appID);
				String fioriURL = mdmConfiguration.getString(SETTINGS_NAME_FIORI_URL, "");
				clientLogger.logError("getMDMConfiguration fioriURL = " + fioriURL);
				if (appID != null && appID.length() > 0 && fioriURL != null && fioriURL.length() > 0)
				{
					config.put(SETTINGS_NAME_APP_ID, appID);
					config.put(SETTINGS_NAME_FIORI_URL, fioriURL);

					String appName = mdmConfiguration.getString(SETTINGS_NAME_APP_NAME, "");
					clientLogger.logError("getMDMConfiguration appName = " + appName);
					if (appName.trim().length() > 0)
					{
						config.put(SETTINGS_NAME_APP_NAME, appName);
					}

					boolean fioriURLIsSMP = mdmConfiguration.getBoolean(SETTINGS_NAME_USE_SMP_URL, false);
					clientLogger.logError("getMDMConfiguration fioriURLIsSMP = " + fioriURLIsSMP);
					config.put(SETTINGS_NAME_USE_SMP_URL, fioriURLIsSMP);

					boolean prefetch = mdmConfiguration.getBoolean(SETTINGS_NAME_PREFETCH, false);
					clientLogger.logError("getMDMConfiguration prefetch = " + prefetch);
					config.put(SETTINGS_NAME_PREFETCH, prefetch);

					String certificate = mdmConfiguration.getString(SETTINGS_NAME_CERTIFICATE, "");
					clientLogger.logError("getMDMConfiguration certificate = " + certificate);
					config.put(SETTINGS_NAME_CERTIFICATE, certificate);

					boolean autoSelectSingleCert = mdmConfiguration.getBoolean(SETTINGS_NAME_AUTOSELECTCERTIFICATE, false);
					clientLogger.logError("getMDMConfiguration autoSelectSingleCert = " + autoSelectSingleCert);
					config.put(SETTINGS_NAME_AUTOSELECTCERTIFICATE, autoSelectSingleCert);

					String communicatorId = mdmConfiguration.getString(SETTINGS_NAME_COMMUNICATOR_ID, "");
					clientLogger.logError("getMDMConfiguration communicatorId = " + communicatorId);
					config.put(SETTINGS_NAME_COMMUNICATOR_ID, communicatorId);

					// getInt without a default gives 0 for an absent key; the same holds for
					// expirationDays below.
					int keysize = mdmConfiguration.getInt(SETTINGS_NAME_KEY_SIZE);
					clientLogger.logError("getMDMConfiguration keysize = " + keysize);
					config.put(SETTINGS_NAME_KEY_SIZE, keysize);

					String idpLogonURL = mdmConfiguration.getString(SETTINGS_NAME_IDP_LOGON_URL, "");
					clientLogger.logError("getMDMConfiguration idpLogonURL = " + idpLogonURL);
					config.put(SETTINGS_NAME_IDP_LOGON_URL, idpLogonURL);

					boolean enableCacheManager = mdmConfiguration.getBoolean(SETTINGS_NAME_ENABLE_CACHE_MANAGER, true);
					clientLogger.logError("getMDMConfiguration enableCacheManager = " + enableCacheManager);
					config.put(SETTINGS_NAME_ENABLE_CACHE_MANAGER, enableCacheManager);

					boolean allowSavingFormCredentials = mdmConfiguration.getBoolean(SETTINGS_NAME_ALLOW_SAVING_FORM_CREDENTIALS, false);
					clientLogger.logError("getMDMconfiguration allowSavingFormCredentials = " + allowSavingFormCredentials);
					config.put(SETTINGS_NAME_ALLOW_SAVING_FORM_CREDENTIALS, allowSavingFormCredentials);

					boolean disablePasscode = mdmConfiguration.getBoolean(SETTINGS_NAME_DISABLE_PASSCODE, false);
					clientLogger.logError("getMDMConfiguration " + SETTINGS_NAME_DISABLE_PASSCODE + " = " + disablePasscode);
					config.put(SETTINGS_NAME_DISABLE_PASSCODE, disablePasscode);

					JSONObject passcodePolicy = new JSONObject();

					int passcodePolicyExpirationDays = mdmConfiguration.getInt(SETTINGS_NAME_PASSCODE_POLICY_EXPIRATION_DAYS);
					clientLogger.logError("getMDMConfiguration " + SETTINGS_NAME_PASSCODE_POLICY_EXPIRATION_DAYS + " = " + passcodePolicyExpirationDays);
					passcodePolicy.put("expirationDays", passcodePolicyExpirationDays);

					boolean passcodePolicyHasDigits = mdmConfiguration.getBoolean(SETTINGS_NAME_PASSCODE_POLICY_HAS_DIGITS, false);
					clientLogger.logError("getMDMConfiguration " + SETTINGS_NAME_PASSCODE_POLICY_HAS_DIGITS + " = " + passcodePolicyHasDigits);
					passcodePolicy.put("hasDigits", passcodePolicyHasDigits);

					boolean passcodePolicyHasLowerCaseLetters = mdmConfiguration.getBoolean(SETTINGS_NAME_PASSCODE_POLICY_HAS_LOWER_CASE_LETTERS, false);
					clientLogger.logError("getMDMConfiguration " + SETTINGS_NAME_PASSCODE_POLICY_HAS_LOWER_CASE_LETTERS + " = " + passcodePolicyHasLowerCaseLetters);
					passcodePolicy.put("hasLowerCaseLetters", passcodePolicyHasLowerCaseLetters);

					boolean passcodePolicyHasSpecialLetters = mdmConfiguration.getBoolean(SETTINGS_NAME_PASSCODE_POLICY_HAS_SPECIAL_LETTERS, false);
					clientLogger.logError("getMDMConfiguration " + SETTINGS_NAME_PASSCODE_POLICY_HAS_SPECIAL_LETTERS + " = " + passcodePolicyHasSpecialLetters);
					passcodePolicy.put("hasSpecialLetters", passcodePolicyHasSpecialLetters);

					boolean passcodePolicyHasUpperCaseLetters = mdmConfiguration.getBoolean(SETTINGS_NAME_PASSCODE_POLICY_HAS_UPPER_CASE_LETTERS, false);
					clientLogger.logError("getMDMConfiguration " + SETTINGS_NAME_PASSCODE_POLICY_HAS_UPPER_CASE_LETTERS + " = " + passcodePolicyHasUpperCaseLetters);
					passcodePolicy.put("hasUpperCaseLetters", passcodePolicyHasUpperCaseLetters);

					boolean passcodePolicyDefaultAllowed = mdmConfiguration.getBoolean(SETTINGS_NAME_PASSCODE_POLICY_DEFAULT_ALLOWED, true);
					clientLogger.logError("getMDMConfiguration " + SETTINGS_NAME_PASSCODE_POLICY_DEFAULT_ALLOWED + " = " + passcodePolicyDefaultAllowed);
					passcodePolicy.put("defaultAllowed", passcodePolicyDefaultAllowed);

					// Absent keys fall back to 300 for lockTimeout, 8 for minLength, 0 for
					// minUniqueChars and 10 for retryLimit; since retryLimit is always present
					// here, convertJSONToDVPolicy's default of 20 does not apply to a policy built
					// by this method.
					int passcodePolicyLockTimeout = mdmConfiguration.getInt(SETTINGS_NAME_PASSCODE_POLICY_LOCK_TIMEOUT, 300);
					clientLogger.logError("getMDMConfiguration " + SETTINGS_NAME_PASSCODE_POLICY_LOCK_TIMEOUT + " = " + passcodePolicyLockTimeout);
					passcodePolicy.put("lockTimeout", passcodePolicyLockTimeout);

					int passcodePolicyMinLength = mdmConfiguration.getInt(SETTINGS_NAME_PASSCODE_POLICY_MIN_LENGTH, 8);
					clientLogger.logError("getMDMConfiguration " + SETTINGS_NAME_PASSCODE_POLICY_MIN_LENGTH + " = " + passcodePolicyMinLength);
					passcodePolicy.put("minLength", passcodePolicyMinLength);

					int passcodePolicyMinUniqueChars = mdmConfiguration.getInt(SETTINGS_NAME_PASSCODE_POLICY_MIN_UNIQUE_CHARS, 0);
					clientLogger.logError("getMDMConfiguration " + SETTINGS_NAME_PASSCODE_POLICY_MIN_UNIQUE_CHARS + " = " + passcodePolicyMinUniqueChars);
					passcodePolicy.put("minUniqueChars", passcodePolicyMinUniqueChars);

					int passcodePolicyRetryLimit = mdmConfiguration.getInt(SETTINGS_NAME_PASSCODE_POLICY_RETRY_LIMIT, 10);
					clientLogger.logError("getMDMConfiguration " + SETTINGS_NAME_PASSCODE_POLICY_RETRY_LIMIT + " = " + passcodePolicyRetryLimit);
					passcodePolicy.put("retryLimit", passcodePolicyRetryLimit);

					boolean passcodePolicyAllowFingerprint = mdmConfiguration.getBoolean(SETTINGS_NAME_PASSCODE_POLICY_ALLOW_FINGERPRINT, true);
					clientLogger.logError("getMDMConfiguration " + SETTINGS_NAME_PASSCODE_POLICY_ALLOW_FINGERPRINT + " = " + passcodePolicyAllowFingerprint);
					passcodePolicy.put("allowFingerprint", passcodePolicyAllowFingerprint);

					config.put(SETTINGS_NAME_PASSCODE_POLICY, passcodePolicy);

					// getString without a default gives null for an absent key, which skips the
					// auth section.
					String authType = mdmConfiguration.getString(SETTINGS_NAME_AUTH_TYPE);
					clientLogger.logError("getMDMConfiguration authType: " + authType);
					if (authType != null && authType.equalsIgnoreCase("oauth2"))
					{
						JSONObject authConfig = new JSONObject();
						String authorizationEndpoint = mdmConfiguration.getString(SETTINGS_NAME_AUTH_AUTHORIZATION_ENDPOINT, "");
						clientLogger.logError("getMDMConfiguration authorizationEndpoint: " + authorizationEndpoint);
						authConfig.put(SETTINGS_NAME_AUTH_AUTHORIZATION_ENDPOINT, authorizationEndpoint);
						String tokenEndpoint = mdmConfiguration.getString(SETTINGS_NAME_AUTH_TOKEN_ENDPOINT, "");
						clientLogger.logError("getMDMConfiguration tokenEndpoint: " + tokenEndpoint);
						authConfig.put(SETTINGS_NAME_AUTH_TOKEN_ENDPOINT, tokenEndpoint);
						String grantType = mdmConfiguration.getString(SETTINGS_NAME_AUTH_GRANT_TYPE, "");
						clientLogger.logError("getMDMConfiguration grandType: " + grantType);
						authConfig.put(SETTINGS_NAME_AUTH_GRANT_TYPE, grantType);
						String clientID = mdmConfiguration.getString(SETTINGS_NAME_AUTH_CLIENT_ID, "");
						clientLogger.logError("getMDMConfiguration clientID: " + clientID);
						authConfig.put(SETTINGS_NAME_AUTH_CLIENT_ID, clientID);
						JSONObject authObject = new JSONObject();
						authObject.put(SETTINGS_NAME_TYPE, authType);
						authObject.put(SETTINGS_NAME_CONFIG, authConfig);
						JSONArray authArray = new JSONArray();
						authArray.put(0, authObject);
						config.put(SETTINGS_NAME_AUTH, authArray);
					}
				}
			}
			catch (JSONException e)
			{
				clientLogger.logError("getMDMConfiguration JSONException:  ", e);
			}
		}
		
		clientLogger.logError("getMDMConfiguration config = " + config.toString());
		
		return config;
	}

	// Answers whether a secure store exists; the first call without a manager initializes it with
	// the id in argument 0, and later calls ignore the argument.
	private void hasSecureStore(JSONArray args, CallbackContext callbackContext)
	{
		
		boolean hasStore = false;
		if (secureStoreManager == null)
		{
			String vId = args.optString(0);

			if (vId != null)
			{
				secureStoreManager = KapselSecureStoreManager.getInstance();
				secureStoreManager.init(cordova.getActivity(), vId);
				hasStore = secureStoreManager.isStoreAvailable();
			}
		}
		else
		{
			hasStore = secureStoreManager.isStoreAvailable();
		}
		PluginResult result = new PluginResult(PluginResult.Status.OK, hasStore);
		callbackContext.sendPluginResult(result);
	}

	// True in secure-store mode, where only a local passcode is managed.
	public boolean isPasscodeManager()
	{
		return noSMPRegistration;
	}

	// Provisions a certificate provider by name: the name is saved for restarts, the provider is
	// created and given parameters, and its initialization runs on a pool thread.
	// initializationComplete() answers the stored callback and marks the provider as provisioned;
	// failures answer with an error.
	private void provisionCertificate(final JSONArray args, final CallbackContext callbackContext)
	{
		String certificateProviderName = args.optString(0);

		defaultSharedPreferences.edit().putString("certificateProviderName", certificateProviderName).apply();

		// Argument 1 true deletes any stored certificate before initialization.
		boolean refresh = args.optBoolean(1);
		getCertificateFromProviderCallbackContext = callbackContext;

		instantiateCertificateProvider(certificateProviderName);
		if (certificateProvider != null)
		{
			// The same arguments are reused; the provider name at index 0 is a plain string and is
			// ignored there unless it is the cancellation marker.
			setParametersForCertificateProvider(args, callbackContext);

			if (refresh)
			{
				certificateProvider.deleteStoredCertificate();
			}

			final MAFLogonCoreCDVPlugin plugin = this;

			cordova.getThreadPool().submit(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						certificateProvider.initialize((CertificateProviderListenerPlus) plugin);
					}
					catch (CertificateProviderException e)
					{
						String msg = "CertificateProviderException while initializing: " + e.getLocalizedMessage()
								+ "\n" + "CertificateProvider error code: " + e.getErrorCode()
								+ "\n" + "CertificateProvider message: " + e.getMessage();
						clientLogger.logError(msg);
						callbackContext.error(msg);
					}
				}
			});
		}
		else
		{
			String msg = "certificateProvider is still null; cannot provision certificate.";
			clientLogger.logError(msg);
			callbackContext.error(msg);
		}
	}

	// Does nothing when a provider is already set or the name is empty or "null"; otherwise a
	// Cordova plugin of that name is used, or the class named in the manifest meta-data under that
	// name, and failures are reported to the pending certificate request.
	private void instantiateCertificateProvider(String certificateProviderName)
	{
		String certificateProviderClassName = null;

		if (certificateProvider == null && certificateProviderName != null && !certificateProviderName.isEmpty() && !certificateProviderName.equals("null"))
		{
			CordovaPlugin plugin = webView.getPluginManager().getPlugin(certificateProviderName);
			if (plugin != null && plugin instanceof CertificateProvider)
			{
				certificateProvider = (CertificateProvider) plugin;
			}
			else
			{
				try
				{
					ApplicationInfo appInfo;

					appInfo = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
					certificateProviderClassName = appInfo.metaData != null ? appInfo.metaData.getString(certificateProviderName) : null;
				}
				catch (PackageManager.NameNotFoundException e1)
				{
					String msg = "Name given for CertificateProvider does not match any in the AndroidManifest.xml file.";
					clientLogger.logError(msg);

					if (getCertificateFromProviderCallbackContext != null)
					{
						getCertificateFromProviderCallbackContext.error(msg);
					}
				}
				

				if (certificateProviderClassName != null)
				try
				{
					@SuppressWarnings("unchecked")
					Class<CertificateProvider> certificateProviderClass = (Class<CertificateProvider>) Class.forName(certificateProviderClassName);
					certificateProvider = certificateProviderClass.newInstance();
				}
				catch (InstantiationException e1)
				{
					String msg = "InstantiationException while instantiating the CertificateProvider: " + e1.getLocalizedMessage();
					clientLogger.logError(msg);

					if (getCertificateFromProviderCallbackContext != null)
					{
						getCertificateFromProviderCallbackContext.error(msg);
					}
				}
				catch (IllegalAccessException e1)
				{
					String msg = "IllegalAccessException while instantiating the CertificateProvider: " + e1.getLocalizedMessage();
					clientLogger.logError(msg);

					if (getCertificateFromProviderCallbackContext != null)
					{
						getCertificateFromProviderCallbackContext.error(msg);
					}
				}
				catch (ClassNotFoundException e1)
				{
					String msg = "ClassNotFoundException while instantiating the CertificateProvider:" + e1.getLocalizedMessage();
					clientLogger.logError(msg);

					if (getCertificateFromProviderCallbackContext != null)
					{
						getCertificateFromProviderCallbackContext.error(msg);
					}
				}
			}
		}
	}

	// Completes a provisioning request; only with a pending request is the provider marked as
	// provisioned, and the request is answered and forgotten.
	@Override
	public void initializationComplete()
	{
		if (getCertificateFromProviderCallbackContext != null)
		{
			isCertProviderProvisioned = true;
			getCertificateFromProviderCallbackContext.success();
			getCertificateFromProviderCallbackContext = null;
		}
		else
		{
			clientLogger.logWarning("CertificateProvider finished initialization, but it was not expected.");
		}
	}

	/** Handles messages posted by other plugins.<br> */
	@Override
	public Object onMessage(String id, Object data)
	{

		return super.onMessage(id, data);
	}

	// Switches to local storage mode: argument 0 is a URL used as the storage key and parsed for
	// host and port, argument 1 the credential JSON, which is encrypted under that key and cached.
	private void setCredentialWithKeyStore(JSONArray args, final CallbackContext callbackContext)
	{
		try
		{
			useLocalStorage = true;
			localStoreCredentialsKey = args.getString(0);
			try
			{
				URL url = new URL(localStoreCredentialsKey);
				localStoreHost = url.getHost();
				localStorePort = Integer.toString(url.getPort());
			}
			catch (MalformedURLException e)
			{
				clientLogger.logError("Unable to get host and port from localstore credentials key due to MalformedURLException: " + e.getLocalizedMessage());
				logStackTrace(clientLogger, e);
			}
			jsonCredentials = args.getJSONObject(1);
			KeyStoreEncryption kse = new KeyStoreEncryption(cordova.getActivity());
			kse.encryptAndStore(localStoreCredentialsKey, jsonCredentials.toString());
			callbackContext.success();
		}
		catch (JSONException e)
		{
			clientLogger.logError("Error setting credentials due to JSONException: " + e.getLocalizedMessage());
			logStackTrace(clientLogger, e);
			callbackContext.error("Error due to JSONException: " + e.getLocalizedMessage());
		}
	}

	// Returns the cached credentials, or decrypts them under the URL in argument 0, which also
	// updates host and port.
	private void getCredentialsWithKeyStore(JSONArray args, final CallbackContext callbackContext)
	{
		if (jsonCredentials != null)
		{
			callbackContext.success(jsonCredentials);
		}
		else
		{
			try
			{
				localStoreCredentialsKey = args.getString(0);
				try
				{
					URL url = new URL(localStoreCredentialsKey);
					localStoreHost = url.getHost();
					localStorePort = Integer.toString(url.getPort());
				}
				catch (MalformedURLException e)
				{
					clientLogger.logError("Unable to get host and port from localstore credentials key due to MalformedURLException: " + e.getLocalizedMessage());
					logStackTrace(clientLogger, e);
				}
				KeyStoreEncryption kse = new KeyStoreEncryption(cordova.getActivity());
				String value = kse.retrieveAndDecrypt(localStoreCredentialsKey);

				// Decrypted text that is not JSON answers with the JSONException message.
				jsonCredentials = new JSONObject(value);
				callbackContext.success(jsonCredentials);
			}
			catch (JSONException e)
			{
				clientLogger.logError("Error getting credentials due to JSONException: " + e.getLocalizedMessage());
				logStackTrace(clientLogger, e);
				callbackContext.error("Error due to JSONException: " + e.getLocalizedMessage());
			}
		}
	}

	// Initializes for local storage: with at least six arguments, index 0 is the id, index 4 an
	// object whose useLocalStorage flag is read and index 5 the mode flag; with fewer the current
	// values stay. Either mode then unlocks its store with the default passcode.
	private void initWithLocalStorage(JSONArray args, CallbackContext callbackContext)
	{
		try
		{
			if (args.length() >= 6)
			{
				useLocalStorage = args.getJSONObject(4).optBoolean("useLocalStorage");
				_appId = args.getString(0);
				noSMPRegistration = args.getBoolean(5);
			}
		}
		catch (JSONException e)
		{
			clientLogger.logError("Could not get useLocalStorage value due to JSONException: " + e.getLocalizedMessage());
			logStackTrace(clientLogger, e);
		}
		AuthProxy.startInterceptingIfNeeded();

		if (noSMPRegistration)
		{

			secureStoreManager = KapselSecureStoreManager.getInstance();
			secureStoreManager.init(cordova.getActivity(), _appId);
			secureStoreManager.unlockStore(null);
			callbackContext.success(0);
		}
		else
		{
			final String finalAppID = _appId;
			final MAFLogonCoreCDVPlugin plugin = this;
			// The server-mode setup runs on a pool thread, while success 0 is sent below without
			// waiting for it.
			cordova.getThreadPool().submit(new Runnable()
			{
				@Override
				public void run()
				{
					if (logonCore == null)
					{
						logonCore = LogonCore.getInstance();
						final Context ctx = cordova.getActivity();
						logonCore.init(ctx, finalAppID);
					}
					if (!logonCore.isStoreOpen())
					{
						try
						{
							logonCore.unlockStore(null);
						}
						catch (LogonCoreException e)
						{
							clientLogger.logError("LogonCoreException while unlocking store in localStorage case: " + e.getLocalizedMessage());
							logStackTrace(clientLogger, e);
						}
					}
					logonCore.setLogonCoreListener((LogonCoreListener2) plugin);
				}

			});
			callbackContext.success(0);
		}
	}

	// Allows a start without the logon page only when the default passcode was used and neither
	// provisioning parameters nor a SAML configuration were recorded. Example: defaultPasscodeUsed
	// true with samlConfigurationUsed true gives false.
	public boolean canSkipIndex()
	{
		boolean canSkipIndex = false;

		// look at shared preferences to see whether the default passcode was used without prov params or SAML
		boolean provParamsExist = defaultSharedPreferences.getBoolean("provParamsExist", false);
		boolean defaultPasscodeUsed = defaultSharedPreferences.getBoolean("defaultPasscodeUsed", false);
		boolean samlUsed = defaultSharedPreferences.getBoolean("samlConfigurationUsed", false);

		if (defaultPasscodeUsed && !provParamsExist && !samlUsed)
		{
			canSkipIndex = true;
		}

		clientLogger.logDebug("Logon plugin configuration allows for skipping index.html: " + canSkipIndex);

		return canSkipIndex;
	}

	// Reopens the last session without the logon page, using the appID and logonCoreUsed
	// preferences written by persistRegistration or createSecureStore; a missing logonCoreUsed
	// selects the LogonCore path.
	public void bootstrap()
	{
		clientLogger.logDebug("Bootstrapping Logon in preparation to skip index.html");

		boolean logonCoreUsed = defaultSharedPreferences.getBoolean("logonCoreUsed", true);
		String appID = defaultSharedPreferences.getString("appID", "");

		if (logonCoreUsed)
		{
			try
			{
				// This local variable shadows the static field; initWithApplicationId assigns the
				// field itself.
				LogonCore logonCore = LogonCore.getInstance();

				// Null provider key and null callback: no provider lookup and no answer.
				initWithApplicationId(appID, null, null);
				logonCore.unlockStore(null);
			}
			catch (LogonCoreException e)
			{
				clientLogger.logError("LogonCoreException while bootstrapping Logon: " + e.getLocalizedMessage());
				logStackTrace(clientLogger, e);
			}

		}
		else
		{
			JSONArray appIDArgs = new JSONArray();
			appIDArgs.put(appID);
			initWithSecureStoreId(appIDArgs, null);

			JSONArray nullArgs = new JSONArray();
			// A single null element makes unlockSecureStore read a null passcode, the default one.
			nullArgs.put(null);
			unlockSecureStore(nullArgs, null);
		}
	}

	// Listener whose callbacks all do nothing; the blocking initializations in this class override
	// only the initialization callbacks.
	public static class EmptyCertificateProviderListener implements CertificateProviderListenerPlus
	{
		@Override
		public void initializationComplete(Map<Object, Object> paramsForStore)
		{
		}

		@Override
		public void initializationFailed(int eCode, String eMsg)
		{
		}

		@Override
		public void initializationComplete()
		{
		}

		@Override
		public void onGetCertificateSuccess(X509KeyManager keyManager)
		{
		}

		@Override
		public void onGetCertificateFailure(int errorCode, String errorMessage)
		{
		}

		@Override
		public void showUI(Object aUIDefinition) throws CertificateProviderException
		{
		}
	}

	// Error payload sent to JavaScript as errorCode, errorMessage and errorDomain, plus
	// passcodePolicy as JSON text when one is attached.
	private static class PluginError
	{
		private String errorCode;
		private String errorMessage;
		private String errorDomain;
		private String passcodePolicy;

		public PluginError(String errorCode, String errorMessage, String errorDomain)
		{
			this.errorCode = errorCode;
			this.errorMessage = errorMessage;
			this.errorDomain = errorDomain;
		}

		public PluginError(String errorCode, String errorMessage, String errorDomain, String passcodePolicy)
		{
			this.errorCode = errorCode;
			this.errorMessage = errorMessage;
			this.errorDomain = errorDomain;
			this.passcodePolicy = passcodePolicy;
		}

		public JSONObject getJSONObject()
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("errorCode", errorCode);
			map.put("errorMessage", errorMessage);
			map.put("errorDomain", errorDomain);
			if (passcodePolicy != null)
			{
				map.put("passcodePolicy", passcodePolicy);
			}
			return new JSONObject(map);
		}
	}

}
