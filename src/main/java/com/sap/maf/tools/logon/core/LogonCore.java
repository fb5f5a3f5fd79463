package com.sap.maf.tools.logon.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.sap.maf.tools.logon.core.reg.AppSettings;
import com.sap.maf.tools.logon.core.reg.GatewayChannel;
import com.sap.maf.tools.logon.core.reg.IAppSettingsDownloadListener;
import com.sap.maf.tools.logon.core.reg.IRegistrationOutcome;
import com.sap.maf.tools.logon.core.reg.LogonChannel;
import com.sap.maf.tools.logon.core.reg.RegistrationManager;
import com.sap.maf.tools.logon.core.reg.SMPChannel;
import com.sap.smp.client.httpc.HttpConversationManager;
import com.sap.smp.client.httpc.authflows.OTPProvider;
import com.sap.smp.client.httpc.authflows.UsernamePasswordProvider;
import com.sap.smp.client.httpc.authflows.UsernamePasswordToken;
import com.sap.smp.client.httpc.events.IReceiveEvent;
import com.sap.smp.client.httpc.events.ISendEvent;
import com.sap.smp.client.supportability.ClientLogger;
import com.sybase.persistence.DataVault;
import com.sybase.persistence.DataVaultException;
import com.sybase.persistence.PrivateDataVault;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.X509KeyManager;

/**
 * The logon core: registers the application with a server through a registration channel, keeps
 * the registration, and keeps it with other objects in a secure store (a data vault named by the
 * application id). It is the channels' listener and passes their results on to the application's
 * listener.
 */
public class LogonCore implements LogonCoreListener2 {

	/** Registration channels; the value is the JavaScript communicatorId. */
	public enum Channel {
		REST, GATEWAY, IMO
	}

	/** Keys in the MAF_PREFERENCE_FILE preferences. */
	public enum SharedPreferenceKeys {
		PREFERENCE_ID_PREFERRED_CHANNEL, PREFERENCE_ID_USERCREATIONPOLICY, PREFERENCE_ID_SUPSERVERURL,
		PREFERENCE_ID_SUPSERVERPORT, PREFERENCE_ID_HTTPSSTATUS, PREFERENCE_ID_SUPSERVERFARMID, PREFERENCE_ID_URLSUFFIX
	}

	public enum UserCreationPolicy {
		automatic, manual, certificate
	}

	/** Whether the secure store uses a user passcode: always, never, or by default (switchable). */
	public enum DVType {
		alwayson, alwaysoff, defaulton, defaultoff
	}

	public enum AfariaStatus {
		kAfariaStatusProvisionRequestedFromAfaria, kAfariaStatusSettingsProvisioningNotImplemented,
		kAfariaStatusProvisionDataVaultLocked, kAfariaStatusProvisionFormatError, kAfariaStatusProvisionUnexpectedError,
		kAfariaStatusProvisionUrlNotFromAfaria, kAfariaStatusProvisionDataNotAvailable, kAfariaStatusProvisionedPartially,
		kAfariaStatusProvisionComplete, kAfariaStatusCredentialsNeeded
	}

	public enum MCIMStatus {
		mcimNotInstalled, mcimSkipped, mcimNoPin, mcimInvalidPin, mcimNoInformation, mcimProvisionComplete,
		mcimProvisionedCredentials, mcimProvisionedLogonData, mcimValidPin, mcimProvisionUnexpectedError
	}

	/** Whether the downloaded passcode policy differs from the current one. */
	public enum PasscodePolicyState {
		unchanged, changed
	}

	public interface PasscodePolicyChangedListener {
		void passcodePolicyUpdated(PasscodePolicyState state, DataVault.DVPasswordPolicy policy);

		void passcodePolicyDownloadFailed();
	}

	/**
	 * Answers a Basic challenge with the context's backend user and password, once per
	 * conversation: a second challenge means they were refused, and cancels.
	 */
	public static class LogonCoreUserNamePasswordProvider implements UsernamePasswordProvider {
		private final LogonCoreContext context;
		private final ClientLogger logger;

		public LogonCoreUserNamePasswordProvider(LogonCoreContext context, ClientLogger logger) {
			this.context = context;
			this.logger = logger;
		}

		@Override
		public Object onCredentialsNeededForChallenge(IReceiveEvent event) {
			try {
				String user = context.getBackendUser();
				if (user == null || user.isEmpty()
						|| event.getConversationContext().getStateMap(LogonCoreUserNamePasswordProvider.class.getName(), true)
								.putIfAbsent("answered", Boolean.TRUE) != null) {
					logger.logDebug("Basic challenge not answered");
					return null;
				}
				return new UsernamePasswordToken(user, context.getBackendPassword());
			} catch (LogonCoreException e) {
				return null;
			}
		}

		@Override
		public Object onCredentialsNeededUpfront(ISendEvent event) {
			return null;
		}
	}

	/** The provider of the one-time-password flow; the flow needs nothing from it. */
	public static class LogonCoreOTPProvider implements OTPProvider {
	}

	private static final String MAF_PREFERENCE_FILE = "MAF_PREFERENCE_FILE";

	/** Store keys of the logon core's own entries. */
	private static final String REGISTRATION_KEY = "%%LogonCore.registration";
	private static final String DVTYPE_KEY = "%%LogonCore.dvType";

	private static LogonCore instance;

	private Context context;
	private String appId;
	private LogonCoreListener listener;
	private URLValidationListener urlValidationListener;
	private HttpConversationManager conversationManager;
	private X509KeyManager certificate;
	private final RegistrationManager registrationManager = new RegistrationManager();

	private LogonCoreContext logonContext = new LogonCoreContext();
	private LogonChannel channel;
	private boolean registered;
	private DataVault.DVPasswordPolicy registrationPolicy;
	/** The registration being made, until its outcome arrives. */
	private LogonCoreContext pendingContext;
	private LogonChannel pendingChannel;

	private DataVault vault;
	/** Whether the registration is kept in the store (and updated there). */
	private boolean registrationInStore;

	private AfariaStatus afariaState;
	private boolean afariaCredentialsProvided;
	private MCIMStatus mcimState = MCIMStatus.mcimNotInstalled;
	private long backgroundSince = -1;

	private LogonCore() {
	}

	public static synchronized LogonCore getInstance() {
		if (instance == null) {
			instance = new LogonCore();
		}
		return instance;
	}

	/**
	 * Binds the logon core to the application. A new application or application id starts from the default
	 * registration context of the preferences (setUserCreationPolicy writes them).
	 */
	public synchronized void init(Context ctx, String appId) {
		Context appContext = ctx.getApplicationContext();
		boolean rebind = appContext != context || (appId != null && !appId.equals(this.appId));
		context = appContext;
		PrivateDataVault.init(context);
		if (rebind) {
			if (appId != null) {
				this.appId = appId;
			}
			conversationManager = new HttpConversationManager(context);
			if (certificate != null) {
				conversationManager.addKeyManager(certificate);
			}
			vault = null;
			registrationInStore = false;
			clearRegistration();
		}
	}

	public synchronized LogonCoreContext getLogonContext() {
		return logonContext;
	}

	public synchronized LogonState getLogonState() {
		return new LogonState(appId, isStoreOpen(), afariaState, afariaCredentialsProvided, mcimState);
	}

	public void setLogonCoreListener(LogonCoreListener listener) {
		this.listener = listener;
	}

	public void setUrlValidationListener(URLValidationListener urlValidationListener) {
		this.urlValidationListener = urlValidationListener;
	}

	/** Registered in this process, or a secure store holds a registration. */
	public synchronized boolean isRegistered() {
		return registered || isStoreAvailable();
	}

	public synchronized boolean isStoreAvailable() {
		return appId != null && PrivateDataVault.vaultExists(appId);
	}

	public synchronized boolean isStoreOpen() {
		return vault != null && !vault.isLocked();
	}

	/** The client certificate offered to servers from now on. */
	public synchronized void setCertificate(X509KeyManager certificate) {
		this.certificate = certificate;
		conversationManager = new HttpConversationManager(context);
		if (certificate != null) {
			conversationManager.addKeyManager(certificate);
		}
	}

	/** The store's policy; without a store, the one the server sent at registration (or null). */
	public synchronized DataVault.DVPasswordPolicy getSecureStorePasswordPolicy() throws LogonCoreException {
		if (!isStoreAvailable()) {
			return registrationPolicy;
		}
		try {
			return PrivateDataVault.getVault(appId).getPasswordPolicy();
		} catch (DataVaultException e) {
			throw storeError(e);
		}
	}

	public synchronized void setSecureStorePasswordPolicy(DataVault.DVPasswordPolicy policy) throws LogonCoreException {
		try {
			openVault().setPasswordPolicy(policy);
		} catch (DataVaultException e) {
			throw storeError(e);
		}
	}

	/**
	 * Registers through the context's channel (the preferred one when it names none). The
	 * channel blocks until the server has answered; the outcome reaches the listener.
	 */
	public void register(LogonCoreContext ctx) {
		LogonChannel newChannel;
		synchronized (this) {
			ctx.appId = appId;
			ctx.userCreationPolicy = preferredUserCreationPolicy();
			Channel id = ctx.getChannel() != null ? ctx.getChannel() : preferredChannel();
			newChannel = createChannel(id, ctx);
			pendingContext = ctx;
			pendingChannel = newChannel;
		}
		if (newChannel == null) {
			LogonCoreHelper.registrationFinished(this, new GenericErrorOutcome("No registration channel for " + ctx.getChannel(), 0, 0));
		} else {
			newChannel.register(ctx);
		}
	}

	/** Deletes the registration being made (or the last one); the answer is deregistrationFinished. */
	public void cancelRegistration(LogonCoreContext ctx) throws LogonCoreException {
		LogonChannel current;
		synchronized (this) {
			current = pendingChannel != null ? pendingChannel : channel;
		}
		if (current == null) {
			deregistrationFinished(true);
		} else {
			current.deregister(ctx);
		}
	}

	/** Deletes the registration on the server; the answer is deregistrationFinished. */
	public void deregister() {
		LogonChannel current;
		LogonCoreContext ctx;
		synchronized (this) {
			current = channel;
			ctx = logonContext;
		}
		if (current == null) {
			deregistrationFinished(false);
		} else {
			current.deregister(ctx);
		}
	}

	@Override
	public void registrationFinished(IRegistrationOutcome outcome) {
		synchronized (this) {
			if (outcome.isSuccessful() && pendingContext != null) {
				if (pendingContext.getProvParameters() == null) {
					pendingContext.setProvParameters(logonContext.getProvParameters());
				}
				logonContext = pendingContext;
				channel = pendingChannel;
				registered = true;
				if (outcome instanceof RegistrationSuccessOutcome) {
					registrationPolicy = ((RegistrationSuccessOutcome) outcome).getPolicy();
				}
			}
			pendingContext = null;
			pendingChannel = null;
		}
		if (listener != null) {
			LogonCoreHelper.registrationFinished(listener, outcome);
		}
	}

	@Override
	public void registrationFinished(boolean success, String message, int errorCode, DataVault.DVPasswordPolicy policy) {
		if (listener != null) {
			listener.registrationFinished(success, message, errorCode, policy);
		}
	}

	/** A successful deregistration forgets the registration; the listener is told either way. */
	@Override
	public void deregistrationFinished(boolean success) {
		if (success) {
			synchronized (this) {
				if (registrationInStore && isStoreOpen()) {
					vault.setString(REGISTRATION_KEY, null);
				}
				registrationInStore = false;
				clearRegistration();
			}
		}
		if (listener != null) {
			listener.deregistrationFinished(success);
		}
	}

	@Override
	public void backendPasswordChanged(boolean success) {
		if (listener != null) {
			listener.backendPasswordChanged(success);
		}
	}

	@Override
	public void applicationSettingsUpdated() {
		if (listener != null) {
			listener.applicationSettingsUpdated();
		}
	}

	@Override
	public void traceUploaded() {
		if (listener != null) {
			listener.traceUploaded();
		}
	}

	/**
	 * Creates the secure store, left open.
	 * @param passcode the passcode; with userPasscode false the default passcode is used
	 */
	public synchronized void createStore(String passcode, boolean userPasscode) throws LogonCoreException {
		try {
			vault = PrivateDataVault.createVault(appId, userPasscode ? passcode : null);
		} catch (DataVaultException e) {
			throw storeError(e);
		}
	}

	/**
	 * Opens the secure store (null = default passcode) and takes the registration kept in it. A
	 * wrong passcode counts against the retry limit; reaching it deletes the store (code "3").
	 */
	public synchronized void unlockStore(String passcode) throws LogonCoreException {
		try {
			DataVault v = PrivateDataVault.getVault(appId);
			v.unlock(passcode);
			vault = v;
			backgroundSince = -1;
			if (!registered) {
				restoreRegistration();
			}
		} catch (DataVaultException e) {
			throw storeError(e);
		}
	}

	/** Writes the registration into the store, if it is kept there, and locks it. */
	public synchronized void lockStore() throws LogonCoreException {
		if (isStoreOpen()) {
			try {
				if (registrationInStore) {
					writeRegistration();
				}
				vault.lock();
			} catch (DataVaultException e) {
				throw storeError(e);
			}
		}
	}

	/** Deletes the secure store and what it holds; the registration in memory stays. */
	public synchronized void removeStore() throws LogonCoreException {
		try {
			PrivateDataVault.deleteVault(appId);
		} catch (DataVaultException e) {
			throw storeError(e);
		}
		vault = null;
		registrationInStore = false;
	}

	/** Keeps the context's DV type in the open store. */
	public synchronized void persistDV() throws LogonCoreException {
		try {
			openVault().setString(DVTYPE_KEY, logonContext.getDVType().name());
		} catch (DataVaultException e) {
			throw storeError(e);
		}
	}

	/** Keeps the registration in the open store; later changes to it are written there too. */
	public synchronized void persistRegistration() throws LogonCoreException {
		if (!registered) {
			throw new LogonCoreException("2", "There is no registration to persist.");
		}
		try {
			openVault();
			writeRegistration();
			registrationInStore = true;
		} catch (DataVaultException e) {
			throw storeError(e);
		}
	}

	/**
	 * Changes the store's passcode (null = default passcode). With a switchable DV type, choosing
	 * the default passcode turns the user passcode off, and choosing a passcode turns it on.
	 * @param passcodeOn whether the store uses a user passcode now
	 */
	public synchronized void changeApplicationPassword(String oldPasscode, String newPasscode, boolean passcodeOn)
			throws LogonCoreException {
		try {
			DataVault v = vault != null ? vault : PrivateDataVault.getVault(appId);
			v.changePassword(oldPasscode, newPasscode);
			vault = v;
			DVType type = logonContext.getDVType();
			if (passcodeOn && newPasscode == null && type == DVType.defaulton) {
				logonContext.setDVType(DVType.defaultoff);
				persistDV();
			} else if (!passcodeOn && newPasscode != null && type == DVType.defaultoff) {
				logonContext.setDVType(DVType.defaulton);
				persistDV();
			}
		} catch (DataVaultException e) {
			throw storeError(e);
		}
	}

	public synchronized void addObjectToStore(String key, String value) throws LogonCoreException {
		try {
			openVault().setString(key, value);
		} catch (DataVaultException e) {
			throw storeError(e);
		}
	}

	/** null removes the object. */
	public synchronized void addObjectToStore(String key, byte[] value) throws LogonCoreException {
		try {
			openVault().setValue(key, value);
		} catch (DataVaultException e) {
			throw storeError(e);
		}
	}

	/** @return null when absent */
	public synchronized String getObjectFromStore(String key) throws LogonCoreException {
		try {
			return openVault().getString(key);
		} catch (DataVaultException e) {
			throw storeError(e);
		}
	}

	/** @return null when absent */
	public synchronized byte[] getByteObjectFromStore(String key) throws LogonCoreException {
		try {
			return openVault().getValue(key);
		} catch (DataVaultException e) {
			throw storeError(e);
		}
	}

	/**
	 * Downloads the application settings and tells the listener the passcode policy in them,
	 * and whether it differs from the current one (the store's, else the registration's).
	 */
	public void hasPasscodePolicyChanged(final PasscodePolicyChangedListener policyListener) throws LogonCoreException {
		final AppSettings settings;
		final DataVault.DVPasswordPolicy current;
		synchronized (this) {
			settings = channel == null ? null : channel.getApplicationSettings();
			if (settings == null) {
				throw new LogonCoreException("2", "There is no registration with application settings.");
			}
			current = getSecureStorePasswordPolicy();
		}
		settings.setListener(new IAppSettingsDownloadListener() {
			@Override
			public void appSettingsDownloadFinished() {
				settings.setListener(null);
				DataVault.DVPasswordPolicy policy = policyOf(settings.generateSimpleSettings());
				synchronized (LogonCore.this) {
					logonContext.setConfPropMap(settings.generateSimpleSettings());
					registrationPolicy = policy;
				}
				policyListener.passcodePolicyUpdated(
						policyText(policy).equals(policyText(current)) ? PasscodePolicyState.unchanged : PasscodePolicyState.changed,
						policy);
			}

			@Override
			public void appSettingsDownloadFailed() {
				settings.setListener(null);
				policyListener.passcodePolicyDownloadFailed();
			}
		});
		settings.downloadAppSettings();
	}

	/** No provisioning application exists here: its data stays unavailable. */
	public synchronized void setAfariaCredentials(String user, String password) {
		afariaCredentialsProvided = user != null && !user.isEmpty();
		afariaState = AfariaStatus.kAfariaStatusProvisionDataNotAvailable;
	}

	/** The single sign-on passcode belongs to a provisioning application, which is not installed. */
	public void setSSOPasscode(String passcode) throws LogonCoreException {
		throw new LogonCoreException("0", "No single sign-on provisioning application is installed.");
	}

	public synchronized void skipSSOPasscode() {
		mcimState = MCIMStatus.mcimSkipped;
	}

	/**
	 * Locks the open store when the application comes back after more than the vault timeout
	 * in the background.
	 */
	public synchronized void setAppInForegroundState(boolean foreground) {
		if (!foreground) {
			backgroundSince = System.currentTimeMillis();
		} else if (backgroundSince >= 0) {
			long away = System.currentTimeMillis() - backgroundSince;
			backgroundSince = -1;
			if (isStoreOpen() && away >= logonContext.getVaultTimeout() * 1000L) {
				try {
					lockStore();
				} catch (LogonCoreException e) {
					vault.lock();
				}
			}
		}
	}

	/** The base manager the channels copy; it carries the certificate set on the logon core. */
	public synchronized HttpConversationManager getLogonCoreConversationManager() {
		if (conversationManager == null) {
			conversationManager = new HttpConversationManager(context);
		}
		return conversationManager;
	}

	/** The logon core creates its manager itself, so the channels add their own authentication. */
	public boolean isConvMngrConfiguredFromOutside() {
		return false;
	}

	/**
	 * @return {"x509": certificate, "pkey": private key} of the certificate set for the
	 * application, or null
	 */
	public static Map<String, Object> getClientCertInfoMap(String appId) {
		LogonCore core = getInstance();
		X509KeyManager km;
		synchronized (core) {
			km = appId != null && appId.equals(core.appId) ? core.certificate : null;
		}
		String alias = km == null ? null : km.chooseClientAlias(new String[] { "RSA", "EC" }, null, null);
		if (alias == null) {
			return null;
		}
		X509Certificate[] chain = km.getCertificateChain(alias);
		PrivateKey key = km.getPrivateKey(alias);
		if (chain == null || chain.length == 0 || key == null) {
			return null;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("x509", chain[0]);
		map.put("pkey", key);
		return map;
	}

	/** Called by the context's setters: a persisted registration is written to the open store. */
	synchronized void contextChanged(LogonCoreContext ctx) throws LogonCoreException {
		if (ctx == logonContext && registrationInStore && isStoreOpen()) {
			try {
				writeRegistration();
			} catch (DataVaultException e) {
				throw storeError(e);
			}
		}
	}

	private DataVault openVault() throws LogonCoreException {
		if (!isStoreOpen()) {
			throw new LogonCoreException(String.valueOf(DataVaultException.VAULT_LOCKED), "The secure store is not open.");
		}
		return vault;
	}

	private LogonCoreException storeError(DataVaultException e) {
		if (e.getErrorCode() == DataVaultException.RETRY_LIMIT_REACHED) {
			vault = null;
			registrationInStore = false;
			clearRegistration();
		}
		return new LogonCoreException(String.valueOf(e.getErrorCode()), e.getMessage(), e);
	}

	private void clearRegistration() {
		registered = false;
		channel = null;
		registrationPolicy = null;
		logonContext = defaultContext();
	}

	private void writeRegistration() throws LogonCoreException {
		try {
			vault.setString(REGISTRATION_KEY, logonContext.toJSON().toString());
		} catch (JSONException e) {
			throw new LogonCoreException("0", "The registration could not be written: " + e);
		}
	}

	/** Takes the registration kept in the open store, with its channel and settings. */
	private void restoreRegistration() throws LogonCoreException {
		String text = vault.getString(REGISTRATION_KEY);
		if (text == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(text);
			LogonCoreContext ctx = LogonCoreContext.fromJSON(json, appId);
			String dvType = vault.getString(DVTYPE_KEY);
			if (dvType != null) {
				ctx.setDVType(DVType.valueOf(dvType));
			}
			logonContext = ctx;
			channel = createChannel(ctx.getChannel() != null ? ctx.getChannel() : preferredChannel(), ctx);
			JSONObject settings = json.optJSONObject("settings");
			if (channel != null && settings != null) {
				AppSettings appSettings = new AppSettings(channel);
				appSettings.serviceVersionForRegistration = ctx.getServiceVersionForRegistration();
				appSettings.configure(settings.toString(), AppSettings.SETTINGS_INPUT_FORMAT.JSON_FORMAT);
				channel.setApplicationSettings(appSettings);
			}
			registered = true;
			registrationInStore = true;
		} catch (JSONException | IllegalArgumentException e) {
			throw new LogonCoreException("0", "The registration in the secure store could not be read: " + e);
		}
	}

	private LogonChannel createChannel(Channel id, LogonCoreContext ctx) {
		Map<String, Object> regPrefs = new HashMap<String, Object>(preferences().getAll());
		if (id == Channel.REST) {
			return new SMPChannel(context, appId, this, registrationManager, urlValidationListener, regPrefs);
		} else if (id == Channel.GATEWAY) {
			return new GatewayChannel(context, ctx, appId, this, registrationManager, urlValidationListener, regPrefs);
		}
		return null;
	}

	private SharedPreferences preferences() {
		return context.getSharedPreferences(MAF_PREFERENCE_FILE, 0);
	}

	private Channel preferredChannel() {
		String name = preferences().getString(SharedPreferenceKeys.PREFERENCE_ID_PREFERRED_CHANNEL.toString(), null);
		return name == null ? Channel.REST : Channel.valueOf(name);
	}

	private UserCreationPolicy preferredUserCreationPolicy() {
		String name = preferences().getString(SharedPreferenceKeys.PREFERENCE_ID_USERCREATIONPOLICY.toString(), null);
		return name == null ? UserCreationPolicy.automatic : UserCreationPolicy.valueOf(name);
	}

	/** The registration context of the preferences that setUserCreationPolicy writes. */
	private LogonCoreContext defaultContext() {
		LogonCoreContext ctx = new LogonCoreContext();
		ctx.appId = appId;
		if (context != null) {
			SharedPreferences prefs = preferences();
			ctx.userCreationPolicy = preferredUserCreationPolicy();
			ctx.setHost(prefs.getString(SharedPreferenceKeys.PREFERENCE_ID_SUPSERVERURL.toString(), null));
			try {
				ctx.setPort(Integer.parseInt(prefs.getString(SharedPreferenceKeys.PREFERENCE_ID_SUPSERVERPORT.toString(), "0")));
			} catch (NumberFormatException e) {
				ctx.setPort(0);
			}
			ctx.setHttps(prefs.getBoolean(SharedPreferenceKeys.PREFERENCE_ID_HTTPSSTATUS.toString(), false));
			ctx.setFarmId(prefs.getString(SharedPreferenceKeys.PREFERENCE_ID_SUPSERVERFARMID.toString(), null));
			ctx.setResourcePath(prefs.getString(SharedPreferenceKeys.PREFERENCE_ID_URLSUFFIX.toString(), null));
		}
		return ctx;
	}

	/** The passcode policy in downloaded application settings. */
	private static DataVault.DVPasswordPolicy policyOf(Map<String, Object> s) {
		DataVault.DVPasswordPolicy p = new DataVault.DVPasswordPolicy();
		p.setExpirationDays(intOf(s.get("PasswordPolicyExpiresInNDays")));
		p.setLockTimeout(intOf(s.get("PasswordPolicyLockTimeout")));
		p.setMinLength(intOf(s.get("PasswordPolicyMinLength")));
		p.setMinUniqueChars(intOf(s.get("PasswordPolicyMinUniqueChars")));
		p.setRetryLimit(intOf(s.get("PasswordPolicyRetryLimit")));
		p.setHasDigits(Boolean.TRUE.equals(s.get("PasswordPolicyDigitRequired")));
		p.setHasLower(Boolean.TRUE.equals(s.get("PasswordPolicyLowerRequired")));
		p.setHasSpecial(Boolean.TRUE.equals(s.get("PasswordPolicySpecialRequired")));
		p.setHasUpper(Boolean.TRUE.equals(s.get("PasswordPolicyUpperRequired")));
		p.setIsDefaultPasswordAllowed(Boolean.TRUE.equals(s.get("PasswordPolicyDefaultPasswordAllowed")));
		p.setFingerprintEnabled(Boolean.TRUE.equals(s.get("PasswordPolicyFingerprintEnabled")));
		return p;
	}

	private static int intOf(Object value) {
		return value instanceof Integer ? (Integer) value : 0;
	}

	private static String policyText(DataVault.DVPasswordPolicy p) {
		return p == null ? "" : p.getIsDefaultPasswordAllowed() + " " + p.getMinLength() + " " + p.getRetryLimit() + " "
				+ p.getExpirationDays() + " " + p.getMinUniqueChars() + " " + p.getLockTimeout() + " " + p.getHasDigits()
				+ " " + p.getHasUpper() + " " + p.getHasLower() + " " + p.getHasSpecial() + " " + p.getFingerprintEnabled();
	}
}
