/*
 * Calls the plugin's actions by name through Host.call and checks its answers and what the local
 * server saw as a result. Each action gets its arguments as a JSON array string. call drops the
 * results whose status is "js" and asserts that exactly one answer is left. ok then requires that
 * answer to succeed, and error requires status 9, before either parses its message as a JSON
 * object. registerAndPersist chains initialization, a REST-channel registration and persisting
 * with a passcode, and several tests start from that state. A new server and a new Host are made
 * before each test and the server is stopped after it, so connection ids and the request log
 * belong to the current test only.
 */
package com.sap.maf.html5.android;

import android.app.Fragment;
import android.content.Context;
import android.content.RestrictionsManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;

import com.sap.mobile.lib.request.RouteManager;
import com.sap.mobile.lib.request.SUPRoute;
import com.sap.mp.host.Host;
import com.sap.mp.standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowRestrictionsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric provides the Android classes and the shadows that the fingerprint and
 * app-restriction tests configure.
 */
@RunWith(RobolectricTestRunner.class)
public class MAFLogonCoreCDVPluginTest {
    /**
     * Path of the PKCS#12 file passed as p12File to the certificate provider;
     * provisioningFailureIsAnswered names a different file and expects status 9.
     */
    private static final String P12 = "examples/logon-client.p12";
    /**
     * Replaced mid-test in credentialsInTheKeyStore to show that stored credentials outlive the
     * Host that wrote them.
     */
    private Host host;
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // The server's port is read into every registration context, so it must be started before
        // any registration call.
        server = StandInServer.start();
        host = new Host();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** registerWithContext's argument: the registration context as a JSON string. */
    private String registration(String password, String communicatorId) throws Exception {
        // Plain HTTP to the local server; communicatorId picks the channel, and tests pass REST,
        // GATEWAY or an unknown name, which is refused with errorCode 3.
        JSONObject context = new JSONObject().put("serverHost", "127.0.0.1").put("serverPort", server.getPort())
                .put("https", false).put("user", "user").put("password", password).put("communicatorId", communicatorId);
        return new JSONArray().put(context.toString()).toString();
    }

    /** Initializes, registers through the REST channel and opens a store with this passcode. */
    private JSONObject registerAndPersist(String appId, String passcode) throws Exception {
        // The init answer is not checked here; initAndState covers it.
        call("initWithApplicationId", "[\"" + appId + "\"]");
        assertEquals("registered", ok("registerWithContext", registration("secret", "REST")).getJSONObject("state").getString("status"));
        // The persist options carry the passcode and a policy with minLength 8, which the chosen
        // passcodes satisfy.
        String persist = new JSONObject().put("passcode", passcode).put("policyContext", new JSONObject().put("minLength", 8)).toString();
        // Returns the parsed persist answer so callers can check state fields such as status and
        // secureStoreOpen.
        return ok("persistRegistration", new JSONArray().put(persist).toString());
    }

    /** The one answer of the call (JavaScript sent to the page aside). */
    private Host.Result call(String action, String args) {
        // Results with status "js" are collected out; every other result counts as an answer.
        List<Host.Result> answers = new ArrayList<>();
        for (Host.Result result : host.call("MAFLogonCoreCDVPlugin", action, args)) {
            if (!"js".equals(result.status)) {
                answers.add(result);
            }
        }
        // Failing here shows the action and all answers, which catches an action that answers
        // twice or not at all.
        assertEquals(action + " " + answers, 1, answers.size());
        return answers.get(0);
    }

    /**
     * Only for actions whose message is a JSON object; actions that answer a bare value like "0"
     * or "false" go through call instead.
     */
    private JSONObject ok(String action, String args) throws Exception {
        Host.Result result = call(action, args);
        assertTrue(action + " " + result, result.ok());
        return new JSONObject(result.message);
    }

    /**
     * Status "9" is the plugin's error answer, and its message holds an errorCode and sometimes a
     * passcodePolicy.
     */
    private JSONObject error(String action, String args) throws Exception {
        Host.Result result = call(action, args);
        assertEquals(action + " " + result, "9", result.status);
        return new JSONObject(result.message);
    }

    /**
     * Before any registration, the state is new, isRegistered answers "0" and hasSecureStore
     * answers "false", while the read-only actions still succeed.
     */
    @Test
    public void initAndState() throws Exception {
        assertEquals("0", call("initWithApplicationId", "[\"com.test.state\"]").message);
        JSONObject state = ok("getState", "[]");
        assertEquals("com.test.state", state.getString("applicationId"));
        assertEquals("new", state.getString("status"));
        assertTrue(ok("getContext", "[]").getJSONObject("context").has("registrationContext"));
        assertEquals("new", ok("onEvent", "[\"onSessionStart\"]").getJSONObject("state").getString("status"));
        assertEquals("0", call("isRegistered", "[\"com.test.state\"]").message);
        assertEquals("false", call("hasSecureStore", "[\"com.test.state\"]").message);
        assertTrue(call("getPasswordPolicyForUser", "[]").ok());
        assertTrue(call("getTimeout", "[]").ok());
        assertTrue(call("loadStartPage", "[]").ok());
        assertEquals("Hybrid Host", call("getNativeAppName", "[]").message);
    }

    /**
     * The first half registers over REST and cancels; the second re-initializes under another id
     * and registers over the gateway channel.
     */
    @Test
    public void registration() throws Exception {
        call("initWithApplicationId", "[\"com.test.rest\"]");
        assertTrue(call("setUserCreationPolicy", "[\"automatic\",null,{\"serverHost\":\"127.0.0.1\",\"serverPort\":\"" + server.getPort() + "\"}]").ok());
        JSONObject registered = ok("registerWithContext", registration("secret", "REST"));
        assertEquals("registered", registered.getJSONObject("state").getString("status"));
        String connection = registered.getJSONObject("context").getString("applicationConnectionId");
        // The connection id handed back is the one the server created, which ties the plugin's
        // context to the server's record.
        assertEquals(server.getConnectionIds().get(0), connection);
        // minLength 8 comes from the server's policy during registration, since no policy was
        // passed in.
        assertEquals(8, registered.getJSONObject("context").getJSONObject("policyContext").getInt("minLength"));
        assertEquals("new", ok("cancelRegistration", "[]").getJSONObject("state").getString("status"));
        // Cancelling must remove the connection on the server as well as reset the local state.
        assertTrue(server.getConnectionIds().isEmpty());

        call("initWithApplicationId", "[\"com.test.gateway\"]");
        JSONObject gateway = ok("registerWithContext", registration("secret", "GATEWAY"));
        assertEquals("registered", gateway.getJSONObject("state").getString("status"));
        // The gateway channel is verified by the ping request in the server log, not by a created
        // connection.
        assertTrue(server.getRequests().contains("GET /sap/bc/ping"));
        assertEquals("http://127.0.0.1:" + server.getPort(), gateway.getJSONObject("context").getString("applicationEndpointURL"));
    }

    /**
     * error asserts exactly one answer per call, so each refusal must be reported once.
     */
    @Test
    public void refusedRegistrationsAreAnsweredOnce() throws Exception {
        call("initWithApplicationId", "[\"com.test.refused\"]");
        assertEquals("401", error("registerWithContext", registration("wrong", "REST")).getString("errorCode"));
        // A refused password must leave no connection on the server.
        assertTrue(server.getConnectionIds().isEmpty());
        assertEquals("3", error("registerWithContext", registration("secret", "PIGEON")).getString("errorCode"));
    }

    /**
     * Walks the store through lock, wrong unlock, unlock, passcode change and timeout changes.
     */
    @Test
    public void secureStore() throws Exception {
        JSONObject persisted = registerAndPersist("com.test.store", "Secret123!");
        assertEquals("fullRegistered", persisted.getJSONObject("state").getString("status"));
        assertTrue(persisted.getJSONObject("state").getBoolean("secureStoreOpen"));
        assertTrue(call("lockSecureStore", "[]").ok());
        // A wrong passcode fails with code 13 and sends the passcode policy along.
        JSONObject wrong = error("unlockSecureStore", "[\"Wrong1234!\"]");
        assertEquals("13", wrong.getString("errorCode"));
        assertTrue(wrong.has("passcodePolicy"));
        assertTrue(ok("unlockSecureStore", "[\"Secret123!\"]").getJSONObject("state").getBoolean("secureStoreOpen"));
        assertTrue(call("changePasscode", "[\"Secret123!\",\"Other4567!\"]").ok());
        assertTrue(call("lockSecureStore", "[]").ok());
        // After changePasscode the old passcode counts as wrong.
        assertEquals("13", error("unlockSecureStore", "[\"Secret123!\"]").getString("errorCode"));
        assertTrue(call("unlockSecureStore", "[\"Other4567!\"]").ok());
        assertTrue(call("setTimeout", "[\"120\"]").ok());
        // The timeout is stored and answered back as the string that was set.
        assertEquals("120", call("getTimeout", "[]").message);
        // A non-numeric timeout is refused with code 3.
        assertEquals("3", error("setTimeout", "[\"soon\"]").getString("errorCode"));
    }

    @Test
    public void objectsInTheSecureStore() throws Exception {
        registerAndPersist("com.test.objects", "Secret123!");
        assertTrue(call("setSecureStoreObject", "[\"note\",\"hello\"]").ok());
        assertEquals("hello", call("getSecureStoreObject", "[\"note\"]").message);
        // The backend password changed here shows up as the registration context's password.
        assertTrue(call("changePassword", "[\"secret2\"]").ok());
        assertEquals("secret2", ok("getContext", "[]").getJSONObject("context").getJSONObject("registrationContext").getString("password"));
        assertTrue(call("lockSecureStore", "[]").ok());
        // Reading an object from a locked store fails with code 50.
        assertEquals("50", error("getSecureStoreObject", "[\"note\"]").getString("errorCode"));
    }

    @Test
    public void deleteRegistrationAndReset() throws Exception {
        registerAndPersist("com.test.delete", "Secret123!");
        // Deleting the registration returns the state to new and removes the server's connection.
        assertEquals("new", ok("deleteRegistration", "[]").getJSONObject("state").getString("status"));
        assertTrue(server.getConnectionIds().isEmpty());
        assertEquals("0", call("isRegistered", "[\"com.test.delete\"]").message);

        registerAndPersist("com.test.reset", "Secret123!");
        // commit writes synchronously, so both entries exist before reset runs.
        PreferenceManager.getDefaultSharedPreferences(host.activity).edit().putString("keep", "yes").putString("drop", "no").commit();
        SUPRoute route = RouteManager.getRoute("backend.test");
        route.cookieJar.put("SESSION", "1");
        // The reset argument is a JSON string: entries listed in it are kept or set, and the other
        // preferences are removed.
        assertTrue(call("reset", "[\"{\\\"keep\\\":\\\"yes\\\",\\\"defaultPasscodeUsed\\\":true}\"]").ok());
        // Polls up to 100 times at 50 ms, about five seconds, before the assertion below decides.
        for (int i = 0; i < 100 && !route.cookieJar.isEmpty(); i++) {
            Thread.sleep(50); // the routes' cookies are cleared in the background
        }
        assertTrue(route.cookieJar.isEmpty());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.activity);
        assertEquals("yes", prefs.getString("keep", null));
        assertFalse(prefs.contains("drop"));
        // defaultPasscodeUsed was not stored before, so it must come from the reset argument.
        assertTrue(prefs.getBoolean("defaultPasscodeUsed", false));
        assertEquals("0", call("isRegistered", "[\"com.test.reset\"]").message);
    }

    @Test
    public void serverPasscodePolicyUpdate() throws Exception {
        registerAndPersist("com.test.policy", "Secret123!");
        // The server's minimum length rises from 8 to 10, so the registered policy is out of date.
        server.setSetting("PasswordPolicyMinLength", 10);
        assertTrue(call("checkServerPasscodePolicyUpdate", "[]").ok());
        server.stop();
        // With the server stopped, the check answers "-1" rather than an error result.
        assertEquals("-1", call("checkServerPasscodePolicyUpdate", "[]").message);
    }

    @Test
    public void missingArgumentsAndUnknownActions() throws Exception {
        assertEquals("3", error("initWithApplicationId", "[]").getString("errorCode"));
        // An unknown action gets status "7", not the error status 9, so call is used instead of
        // error.
        assertEquals("7", call("noSuchAction", "[]").status);
    }

    /**
     * Uses a secure store with no server registration at all.
     */
    @Test
    public void secureStoreWithoutRegistration() throws Exception {
        assertEquals("0", call("initWithSecureStoreId", "[\"com.test.noreg\"]").message);
        assertEquals("new", ok("getState", "[]").getString("status"));
        // The policy JSON travels as an escaped string; lockTimeout 120 is echoed back in the
        // context's policyContext.
        JSONObject created = ok("createSecureStore", "[\"{\\\"passcode\\\":\\\"Secret123!\\\",\\\"policyContext\\\":{\\\"minLength\\\":8,\\\"hasDigits\\\":true,\\\"lockTimeout\\\":120}}\"]");
        assertEquals("fullRegistered", created.getJSONObject("state").getString("status"));
        assertFalse(created.getJSONObject("state").getBoolean("defaultPasscodeUsed"));
        assertEquals(120, created.getJSONObject("context").getJSONObject("policyContext").getInt("lockTimeout"));
        // A local policy of minLength 10 replaces the 8 set at creation, as getContext shows next.
        assertTrue(call("applyLocalPasscodePolicy", "[{\"passcodePolicy\":{\"minLength\":10}}]").ok());
        assertEquals(10, ok("getContext", "[]").getJSONObject("context").getJSONObject("policyContext").getInt("minLength"));
        assertTrue(call("applyPasscodePolicy", "[]").ok());
        assertTrue(call("lockSecureStore", "[]").ok());
        // Deleting a locked store fails with code 4, so the store is unlocked before the
        // successful delete.
        assertEquals("4", error("deleteSecureStore", "[]").getString("errorCode"));
        JSONObject wrong = error("unlockSecureStore", "[\"Wrong1234!\"]");
        assertEquals("13", wrong.getString("errorCode"));
        assertTrue(wrong.has("passcodePolicy"));
        assertTrue(ok("unlockSecureStore", "[\"Secret123!\"]").getJSONObject("state").getBoolean("secureStoreOpen"));
        assertEquals("new", ok("deleteSecureStore", "[]").getJSONObject("state").getString("status"));

        // A store created with a null passcode can be reopened below without any passcode being
        // given.
        ok("createSecureStore", "[\"{\\\"passcode\\\":null}\"]");
        assertTrue(call("lockSecureStore", "[]").ok());
        // After bootstrap, the locked store reads as open.
        MAFLogonCoreCDVPlugin.getInstance().bootstrap(); // as FioriClient does when the index page is skipped
        assertTrue(ok("getState", "[]").getBoolean("secureStoreOpen"));
        assertTrue(call("lockSecureStore", "[]").ok());
        // initWithLocalStorage with true as its last argument likewise leaves the locked store
        // open.
        assertEquals("0", call("initWithLocalStorage", "[\"com.test.noreg\",null,null,null,{\"useLocalStorage\":false},true]").message);
        assertTrue(ok("getState", "[]").getBoolean("secureStoreOpen"));
    }

    @Test
    public void credentialsInTheKeyStore() throws Exception {
        // The URL is the key under which the credentials are stored and read back.
        String url = "https://backend.test:8443/sap";
        assertTrue(call("setCredentialToKeyChain", "[\"" + url + "\",{\"user\":\"anna\",\"password\":\"pw\"}]").ok());
        host = new Host();
        JSONObject credentials = ok("getCredentialFromKeyChain", "[\"" + url + "\"]");
        assertEquals("anna", credentials.getString("user"));
        assertEquals("pw", credentials.getString("password"));
    }

    @Test
    public void fingerprintGuardsThePasscode() throws Exception {
        FingerprintManager fingerprints = host.activity.getSystemService(FingerprintManager.class);
        // The shadow reports sensor hardware and one enrolled fingerprint, so the feature is
        // available but not yet enabled.
        finger(fingerprints).setIsHardwareDetected(true);
        finger(fingerprints).setDefaultFingerprints(1);
        JSONObject available = ok("isFingerprintAvailable", "[]");
        assertTrue(available.getBoolean("isAvailable"));
        assertFalse(available.getBoolean("isEnabled"));

        // The finger thread must run before setFingerprintEnabled, which completes only after the
        // dialog gets a match.
        AtomicBoolean touched = touchSensorWhenAsked(fingerprints);
        assertTrue(call("setFingerprintEnabled", "[{\"fingerprintScanEnabled\":true,\"passcode\":\"Secret123!\"}]").ok());
        assertTrue(touched.get());
        assertTrue(ok("isFingerprintAvailable", "[]").getBoolean("isEnabled"));

        // A new finger thread is needed for the second dialog, because the first one stops after
        // its single touch.
        touchSensorWhenAsked(fingerprints);
        // A matched scan answers with the passcode given when the feature was enabled.
        assertEquals("Secret123!", call("scanFingerprint", "[]").message);
    }

    /**
     * Shadow.extract returns the Robolectric shadow behind the manager, which the test uses to set
     * hardware, enrollments and a match.
     */
    private static ShadowFingerprintManager finger(FingerprintManager fingerprints) {
        return Shadow.extract(fingerprints);
    }

    /** Plays the user's finger: once the dialog listens, the shadow reports a match. */
    private AtomicBoolean touchSensorWhenAsked(FingerprintManager fingerprints) {
        // Set once the match has been reported; the test checks it to prove the dialog was
        // reached.
        AtomicBoolean touched = new AtomicBoolean();
        Handler main = new Handler(Looper.getMainLooper());
        Thread finger = new Thread(() -> {
            while (!touched.get()) {
                // The fragment lookup and the match run on the main looper, where the dialog
                // lives.
                main.post(() -> {
                    Fragment dialog = host.activity.getFragmentManager().findFragmentByTag("myFragment");
                    // touched is checked again inside the post because several posts may be queued
                    // before the first one runs; without the check a match could be reported
                    // twice.
                    if (!touched.get() && dialog != null && dialog.isResumed()) {
                        touched.set(true);
                        finger(fingerprints).authenticationSucceeds();
                    }
                });
                try {
                    // Retries every 20 ms until the dialog tagged myFragment is resumed.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // As a daemon, the thread cannot keep the JVM alive if no dialog ever appears.
        finger.setDaemon(true);
        finger.start();
        return touched;
    }

    @Test
    public void certificateFromTheProvider() throws Exception {
        String params = "{\"appID\":\"com.test.cert\",\"p12File\":\"" + P12 + "\",\"p12Password\":\"client-pass\"}";
        // The arguments are the provider class name, a false flag and the parameters object with
        // the app id, file and password.
        assertTrue(call("provisionCertificate", "[\"Pkcs12CertificateProvider\",false," + params + "]").ok());
        assertTrue(call("setParametersForProvider", "[" + params + "]").ok());
        // Only the presence of a state field is checked in the certificate answer.
        assertTrue(ok("getCertificateFromProvider", "[false]").has("state"));
        assertTrue(call("deleteStoredCertificate", "[]").ok());
    }

    @Test
    public void provisioningFailureIsAnswered() throws Exception {
        String params = "{\"appID\":\"com.test.cert\",\"p12File\":\"examples/none.p12\",\"p12Password\":\"x\"}";
        // An unreadable PKCS#12 file makes provisioning answer with error status 9, not a thrown
        // exception.
        assertEquals("9", call("provisionCertificate", "[\"Pkcs12CertificateProvider\",false," + params + "]").status);
    }

    @Test
    public void mdmConfigurationFromAppRestrictions() throws Exception {
        // Flat restriction keys are mapped into nested JSON: passcodePolicyMinLength becomes
        // passcodePolicy.minLength, and authType with oauth2.clientID becomes the config of the
        // first entry in the auth array.
        Bundle restrictions = new Bundle();
        restrictions.putString("appID", "com.test.mdm");
        restrictions.putString("fioriURL", "https://launchpad.test");
        restrictions.putInt("passcodePolicyMinLength", 6);
        restrictions.putString("authType", "oauth2");
        restrictions.putString("oauth2.clientID", "client-1");
        RestrictionsManager manager = (RestrictionsManager) host.activity.getSystemService(Context.RESTRICTIONS_SERVICE);
        ((ShadowRestrictionsManager) Shadow.extract(manager)).setApplicationRestrictions(restrictions);
        // The status is not checked here; only the message's JSON content is.
        Host.Result result = call("getMDMConfiguration", "[]");
        JSONObject config = new JSONObject(result.message);
        assertEquals("com.test.mdm", config.getString("appID"));
        assertEquals(6, config.getJSONObject("passcodePolicy").getInt("minLength"));
        assertEquals("client-1", config.getJSONArray("auth").getJSONObject(0).getJSONObject("config").getString("oauth2.clientID"));
    }

    /**
     * Runs the provisioning-app actions when no such app is installed.
     */
    @Test
    public void provisioningAppsAbsent() throws Exception {
        call("initWithApplicationId", "[\"com.test.apps\"]");
        JSONObject afaria = ok("setAfariaCredential", "[\"{\\\"afariaUser\\\":\\\"u\\\",\\\"afariaPassword\\\":\\\"p\\\"}\"]");
        assertTrue(afaria.getJSONObject("state").getBoolean("isAfariaCredentialsProvided"));
        // The credentials are recorded as provided even though the hub state reads notAvailable.
        assertEquals("notAvailable", afaria.getJSONObject("state").getString("stateClientHub"));
        // The SSO passcode call fails and reports an error domain.
        JSONObject sso = error("setSSOPasscode", "[\"1234\"]");
        assertEquals("MAFLogonCoreErrorDomain", sso.getString("errorDomain"));
        // Skipping changes the hub state from notAvailable to skipped.
        assertEquals("skipped", ok("skipClientHub", "[]").getJSONObject("state").getString("stateClientHub"));
    }
}
