/*
 * Holds one registration's settings as plain fields with getters and setters, and converts them to
 * and from a JSON object for persistence. The setters for the backend user, backend password, SUP
 * password, connection id and endpoint URL store the value and then pass this object to the logon
 * core's contextChanged. toJSON and fromJSON work as a pair: keys that toJSON leaves out because
 * their value is null read back as null. Port, https, both versions, the vault timeout and the
 * user creation policy must be present when reading. Provisioning parameters travel as Base64 of a
 * Java-serialised map, written by mapToBytes and read by mapFromBytes.
 */
package com.sap.maf.tools.logon.core;

import android.util.Base64;

import com.sap.maf.tools.logon.core.reg.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The registration context: the server to register with, the credentials, and what the
 * registration returned (connection id, endpoint, settings). The logon core keeps the current one;
 * once the registration is persisted, changes to the credentials and the registration results are
 * written to the secure store.
 */
public class LogonCoreContext {

	private String host;
	private int port;
	private boolean https;
	private String resourcePath;
	private String farmId;
	private String domain;
	private String backendUser;
	private String backendPassword;
	private String supUserName;
	private String supPassword;
	private String securtityConfig;
	private LogonCore.Channel channel;
	private char[] afariaUser;
	private char[] afariaPassword;
	/**
	 * setRegistrationServiceVersion keeps this in step with serviceVersionForRegistration, and
	 * both start at their DEFAULT constants.
	 */
	private AppSettings.SETTINGS_VERSION registrationServiceVersion = AppSettings.SETTINGS_VERSION.VERSION_DEFAULT;
	private AppSettings.SERVICE_REGISTRATION_VERSION serviceVersionForRegistration = AppSettings.SERVICE_REGISTRATION_VERSION.DEFAULT;
	private LogonCore.DVType dvType = LogonCore.DVType.defaulton;
	private int vaultTimeout = DEFAULT_VAULT_TIMEOUT;
	private String connId;
	private String appEndPointUrl;
	/**
	 * Settings by name, as read from the registration; toJSON persists them under "settings".
	 */
	private Map<String, Object> confPropMap;
	private AppSettings.SETTINGS_INPUT_FORMAT settingsFormat;
	/**
	 * May hold values that are not serialisable, but only serialisable entries survive a
	 * toJSON/fromJSON round trip.
	 */
	private Map<Object, Object> provParameters;
	private String pingpath;
	private String gatewayClient;

	/** Set by the logon core from its application id and preferences. */
	String appId;
	/**
	 * Package-private so that the logon core can set it directly; toJSON persists it by enum name.
	 */
	LogonCore.UserCreationPolicy userCreationPolicy = LogonCore.UserCreationPolicy.automatic;

	/** Seconds in the background after which the logon core locks the secure store. */
	static final int DEFAULT_VAULT_TIMEOUT = 300;

	public LogonCoreContext() {
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	/** 0 leaves the port out of registration server URLs. */
	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public boolean isHttps() {
		return https;
	}

	public void setHttps(boolean https) {
		this.https = https;
	}

	public String getResourcePath() {
		return resourcePath;
	}

	public void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	public String getFarmId() {
		return farmId;
	}

	public void setFarmId(String farmId) {
		this.farmId = farmId;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getBackendUser() throws LogonCoreException {
		return backendUser;
	}

	public void setBackendUser(String backendUser) throws LogonCoreException {
		this.backendUser = backendUser;
		// The field is set before the notification so that contextChanged sees the new value; the
		// other notifying setters keep the same order.
		LogonCore.getInstance().contextChanged(this);
	}

	public String getBackendPassword() throws LogonCoreException {
		return backendPassword;
	}

	public void setBackendPassword(String backendPassword) throws LogonCoreException {
		this.backendPassword = backendPassword;
		LogonCore.getInstance().contextChanged(this);
	}

	public String getSupUserName() {
		return supUserName;
	}

	public void setSupUserName(String supUserName) {
		this.supUserName = supUserName;
	}

	public String getSupPassword() throws LogonCoreException {
		return supPassword;
	}

	public void setSupPassword(String supPassword) throws LogonCoreException {
		this.supPassword = supPassword;
		LogonCore.getInstance().contextChanged(this);
	}

	/** Sent as X-SUP-SC. */
	public String getSecurtityConfig() {
		return securtityConfig;
	}

	public void setSecurtityConfig(String securtityConfig) {
		this.securtityConfig = securtityConfig;
	}

	/** null = the preferred channel. */
	public LogonCore.Channel getChannel() {
		return channel;
	}

	public void setChannel(LogonCore.Channel channel) {
		this.channel = channel;
	}

	public char[] getAfariaUser() {
		return afariaUser;
	}

	public void setAfariaUser(char[] afariaUser) {
		this.afariaUser = afariaUser;
	}

	public void setAfariaPassword(char[] afariaPassword) {
		this.afariaPassword = afariaPassword;
	}

	public AppSettings.SETTINGS_VERSION getRegistrationServiceVersion() {
		return registrationServiceVersion;
	}

	/**
	 * Also sets the matching version that registration URLs are built from.
	 */
	public void setRegistrationServiceVersion(AppSettings.SETTINGS_VERSION registrationServiceVersion) {
		this.registrationServiceVersion = registrationServiceVersion;
		// Strips the "VERSION_" prefix to find the matching constant: VERSION_V3 becomes "V3" and
		// so V3, and VERSION_LATEST becomes LATEST. A later setServiceVersionForRegistration call
		// overrides the derived value, and calling this setter again replaces that override.
		this.serviceVersionForRegistration = registrationServiceVersion == AppSettings.SETTINGS_VERSION.VERSION_DEFAULT
				? AppSettings.SERVICE_REGISTRATION_VERSION.DEFAULT
				: AppSettings.SERVICE_REGISTRATION_VERSION.valueOf(registrationServiceVersion.name().substring("VERSION_".length()));
	}

	public AppSettings.SERVICE_REGISTRATION_VERSION getServiceVersionForRegistration() {
		return serviceVersionForRegistration;
	}

	public void setServiceVersionForRegistration(AppSettings.SERVICE_REGISTRATION_VERSION serviceVersionForRegistration) {
		this.serviceVersionForRegistration = serviceVersionForRegistration;
	}

	public LogonCore.DVType getDVType() {
		return dvType;
	}

	public void setDVType(LogonCore.DVType dvType) {
		this.dvType = dvType;
	}

	/** Seconds; see LogonCore.setAppInForegroundState. */
	public int getVaultTimeout() {
		return vaultTimeout;
	}

	public void setVaultTimeout(int vaultTimeout) {
		this.vaultTimeout = vaultTimeout;
	}

	/** No provisioning application fixes the timeout here, so the user may change it. */
	public boolean isVaultTimeoutWritable() {
		return true;
	}

	public String getConnId() {
		return connId;
	}

	public void setConnId(String connId) throws LogonCoreException {
		this.connId = connId;
		LogonCore.getInstance().contextChanged(this);
	}

	public String getAppEndPointUrl() {
		return appEndPointUrl;
	}

	public void setAppEndPointUrl(String appEndPointUrl) throws LogonCoreException {
		this.appEndPointUrl = appEndPointUrl;
		LogonCore.getInstance().contextChanged(this);
	}

	public void setConfPropMap(Map<String, Object> confPropMap) {
		this.confPropMap = confPropMap;
	}

	public void setSettingsFormat(AppSettings.SETTINGS_INPUT_FORMAT settingsFormat) {
		this.settingsFormat = settingsFormat;
	}

	public LogonCore.UserCreationPolicy getUserCreationPolicy() {
		return userCreationPolicy;
	}

	public String getAppId() {
		return appId;
	}

	public String getPingpath() {
		return pingpath;
	}

	public String getGatewayClient() {
		return gatewayClient;
	}

	public Map<Object, Object> getProvParameters() {
		return provParameters;
	}

	public void setProvParameters(Map<Object, Object> provParameters) {
		this.provParameters = provParameters;
	}

	/**
	 * Serialises the map's serialisable entries (others, such as an Activity, are left out).
	 */
	public static byte[] mapToBytes(Map<Object, Object> map) {
		// Entries are copied into a fresh HashMap, so the written object is a HashMap whatever map
		// type the caller passed; a null map yields the bytes of an empty map, not null.
		HashMap<Object, Object> copy = new HashMap<Object, Object>();
		if (map != null) {
			for (Map.Entry<Object, Object> e : map.entrySet()) {
				// A null value is kept, but the key itself must be serialisable; for example, {"a"
				// -> "x", "b" -> new Object()} keeps only "a".
				if (e.getKey() instanceof Serializable && (e.getValue() == null || e.getValue() instanceof Serializable)) {
					copy.put(e.getKey(), e.getValue());
				}
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(copy);
		} catch (IOException e) {
			// An IOException, such as NotSerializableException from a kept value that holds a
			// non-serialisable object inside it, gives null; toJSON then writes no
			// "provParameters" key.
			return null;
		}
		return bytes.toByteArray();
	}

	/**
	 * @return the map written by mapToBytes, or null when the bytes hold none
	 */
	@SuppressWarnings("unchecked")
	public static Map<Object, Object> mapFromBytes(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			Object map = in.readObject();
			// Any other serialised object gives null, and so do truncated or corrupt bytes and
			// classes that can't be found, through the catch below.
			return map instanceof Map ? (Map<Object, Object>) map : null;
		} catch (IOException | ClassNotFoundException e) {
			return null;
		}
	}

	/** The persisted form of the registration. */
	JSONObject toJSON() throws JSONException {
		// org.json's put removes the key when the value is null, so unset strings are simply
		// absent, and fromJSON's optString(key, null) turns them back into null. appId, dvType,
		// the Afaria fields, pingpath and gatewayClient are not written.
		JSONObject json = new JSONObject().put("host", host).put("port", port).put("https", https)
				.put("resourcePath", resourcePath).put("farmId", farmId).put("domain", domain)
				.put("backendUser", backendUser).put("backendPassword", backendPassword)
				.put("supUserName", supUserName).put("supPassword", supPassword)
				.put("securityConfig", securtityConfig).put("connId", connId).put("appEndPointUrl", appEndPointUrl)
				.put("registrationServiceVersion", registrationServiceVersion.name())
				.put("serviceVersionForRegistration", serviceVersionForRegistration.name())
				.put("vaultTimeout", vaultTimeout).put("userCreationPolicy", userCreationPolicy.name());
		if (channel != null) {
			json.put("channel", channel.name());
		}
		if (settingsFormat != null) {
			json.put("settingsFormat", settingsFormat.name());
		}
		if (confPropMap != null) {
			// org.json wraps the map's values, so nested maps come back from fromJSON as
			// JSONObject values rather than Map, and null values come back as JSONObject.NULL.
			json.put("settings", new JSONObject(confPropMap));
		}
		// When serialisation fails, mapToBytes returns null and the key is left out rather than
		// written empty.
		byte[] provBytes = provParameters != null ? mapToBytes(provParameters) : null;
		if (provBytes != null) {
			// NO_WRAP keeps the Base64 text on one line; fromJSON decodes it with the same flag.
			json.put("provParameters", Base64.encodeToString(provBytes, Base64.NO_WRAP));
		}
		return json;
	}

	static LogonCoreContext fromJSON(JSONObject json, String appId) throws JSONException {
		LogonCoreContext c = new LogonCoreContext();
		// appId is not stored in the JSON, so the caller supplies it.
		c.appId = appId;
		c.host = json.optString("host", null);
		// Unlike the strings, these keys are required, and a missing one throws JSONException;
		// each successful toJSON call writes them.
		c.port = json.getInt("port");
		c.https = json.getBoolean("https");
		c.resourcePath = json.optString("resourcePath", null);
		c.farmId = json.optString("farmId", null);
		c.domain = json.optString("domain", null);
		c.backendUser = json.optString("backendUser", null);
		c.backendPassword = json.optString("backendPassword", null);
		c.supUserName = json.optString("supUserName", null);
		c.supPassword = json.optString("supPassword", null);
		c.securtityConfig = json.optString("securityConfig", null);
		c.connId = json.optString("connId", null);
		c.appEndPointUrl = json.optString("appEndPointUrl", null);
		// An unknown enum name throws IllegalArgumentException rather than JSONException.
		c.registrationServiceVersion = AppSettings.SETTINGS_VERSION.valueOf(json.getString("registrationServiceVersion"));
		c.serviceVersionForRegistration = AppSettings.SERVICE_REGISTRATION_VERSION.valueOf(json.getString("serviceVersionForRegistration"));
		c.vaultTimeout = json.getInt("vaultTimeout");
		c.userCreationPolicy = LogonCore.UserCreationPolicy.valueOf(json.getString("userCreationPolicy"));
		// channel and settingsFormat are optional; an absent key gives null, which matches toJSON
		// leaving them out when null.
		c.channel = json.has("channel") ? LogonCore.Channel.valueOf(json.getString("channel")) : null;
		c.settingsFormat = json.has("settingsFormat") ? AppSettings.SETTINGS_INPUT_FORMAT.valueOf(json.getString("settingsFormat")) : null;
		if (json.has("provParameters")) {
			// Unreadable serialised data leaves provParameters null, while invalid Base64 makes
			// Base64.decode throw IllegalArgumentException.
			c.provParameters = mapFromBytes(Base64.decode(json.getString("provParameters"), Base64.NO_WRAP));
		}
		JSONObject settings = json.optJSONObject("settings");
		if (settings != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			for (java.util.Iterator<String> it = settings.keys(); it.hasNext(); ) {
				String key = it.next();
				// Values are copied as org.json returns them, so JSONObject.NULL or nested
				// JSONObject values may appear in the restored map.
				map.put(key, settings.get(key));
			}
			c.confPropMap = map;
		}
		return c;
	}
}
