/*
 * Reads an authentication configuration held as a JSON object and answers typed questions about
 * it. The three SAML getters each walk saml[0].data and return one string setting. The certificate
 * getter turns clientCert[0] into a CertSource description, and the two flags fall back to
 * defaults. A null configuration is allowed: each getter then returns its fallback.
 */
package com.sap.mp.cordova.plugins.authProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthConfiguration {
	
	/**
	 * May be null; every getter checks it before use.
	 */
	private JSONObject _jsonConfiguration;
	
	public AuthConfiguration(JSONObject jsonConfig) {
		_jsonConfiguration = jsonConfig;
	}

	/**
	 * Returns the header name from saml[0].data. org.json's optString gives an empty string, not
	 * null, when only that key is missing, so a null result (with a debug log) means some object
	 * in the chain was absent.
	 */
	public String getSAMLAuthChallengeHeader() {
		if (_jsonConfiguration != null) {
			JSONArray samlConfigs = _jsonConfiguration.optJSONArray("saml");
			if (samlConfigs != null) {
				JSONObject samlConfig = samlConfigs.optJSONObject(0);
				if (samlConfig != null) {
					JSONObject data = samlConfig.optJSONObject("data");
					if (data != null) {
						return data.optString("saml2.web.redirect.identifyingHeader.name");
					}
				}
			}
		}
		AuthProxy.clientLogger.logDebug("SAML identifying header does not exist in this AuthConfiguration.");
		return null;
	}

	public String getRedirectParam() {
		if (_jsonConfiguration != null) {
			JSONArray samlConfigs = _jsonConfiguration.optJSONArray("saml");
			if (samlConfigs != null) {
				JSONObject samlConfig = samlConfigs.optJSONObject(0);
				if (samlConfig != null) {
					JSONObject data = samlConfig.optJSONObject("data");
					if (data != null) {
						return data.optString("saml2.web.redirect.finish.endpoint.param");
					}
				}
			}
		}
		AuthProxy.clientLogger.logDebug("SAML endpoint parameter does not exist in this AuthConfiguration.");
		return null;
	}

	public String getEndpoint() {
		if (_jsonConfiguration != null) {
			JSONArray samlConfigs = _jsonConfiguration.optJSONArray("saml");
			if (samlConfigs != null) {
				JSONObject samlConfig = samlConfigs.optJSONObject(0);
				if (samlConfig != null) {
					JSONObject data = samlConfig.optJSONObject("data");
					if (data != null) {
						return data.optString("saml2.web.redirect.finish.endpoint");
					}
				}
			}
		}
		AuthProxy.clientLogger.logDebug("SAML endpoint does not exist in this AuthConfiguration.");
		return null;
	}

	/**
	 * Maps clientCert[0].type, compared ignoring case, to a Source: logon gives LOGON, file gives
	 * FILE plus Path, Password and CertificateKey copied from its data object, and user gives
	 * SYSTEM. Any other type, or a missing array entry, yields null.
	 */
	public CertSource getCertSource() {
		if (_jsonConfiguration != null) {
			JSONArray clientCerts = _jsonConfiguration.optJSONArray("clientCert");
			if (clientCerts != null ) {
				JSONObject clientCert = clientCerts.optJSONObject(0);
				if (clientCert != null) {
					String certType = clientCert.optString("type");
					if (certType != null) {
						try {
							JSONObject jso = new JSONObject();
							if (certType.equalsIgnoreCase("logon")) {
								jso.put("Source", "LOGON");
								return CertSource.create(jso);
							} else if (certType.equalsIgnoreCase("file")) {
								jso.put("Source", "FILE");
								// getJSONObject and getString throw JSONException when data or any
								// of its three keys is missing; the exception is caught below and
								// logged, and null is returned.
								JSONObject data = clientCert.getJSONObject("data");
								jso.put("Path", data.getString("path"));
								jso.put("Password", data.getString("password"));
								jso.put("CertificateKey", data.getString("certificateKey"));
								return CertSource.create(jso);
							} else if (certType.equalsIgnoreCase("user")) {
								jso.put("Source", "SYSTEM");
								return CertSource.create(jso);
							}
						} catch (AuthProxyException e) {
							AuthProxy.clientLogger.logError("AuthProxyException while creating CertSource object: " + e.getLocalizedMessage());
							AuthProxy.logStackTrace(AuthProxy.clientLogger, e);
						} catch (JSONException e) {
							AuthProxy.clientLogger.logError("JSONException while creating CertSource object: " + e.getLocalizedMessage());
							AuthProxy.logStackTrace(AuthProxy.clientLogger, e);
						}
					}
				}
			}
		}
		
		return null;
	}

	/**
	 * Defaults to false when the key or the whole configuration is absent, whereas
	 * getFollowRedirects defaults to true.
	 */
	boolean getHandleChallenges() {
		return (_jsonConfiguration != null ? _jsonConfiguration.optBoolean("handleChallenges", false) : false);
	}
	
	boolean getFollowRedirects() {
		return (_jsonConfiguration != null ? _jsonConfiguration.optBoolean("followRedirects", true) : true);
	}
}
