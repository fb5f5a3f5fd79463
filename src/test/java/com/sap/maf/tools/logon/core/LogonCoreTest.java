/*
 * Runs LogonCore jobs directly against a local server: registration, keeping data in the secure
 * store, locking, passcode policy checks and deregistration. setUp re-initializes the shared
 * LogonCore instance with a random application id, so each test starts without another test's
 * stored registration. The Recorder listener collects outcomes in order, and tests assert on
 * counts to prove that each job reports exactly once. The helpers are used in sequence: register
 * fills the logon context, persist opens a store and writes the registration into it, and restart
 * switches the core to another id and back before the store is unlocked again.
 */
package com.sap.maf.tools.logon.core;

import android.content.Context;

import com.sap.maf.tools.logon.core.reg.IRegistrationOutcome;
import com.sap.mp.standin.StandInServer;
import com.sybase.persistence.DataVault;
import com.sybase.persistence.DataVaultException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The logon core's jobs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LogonCoreTest {

    /** Records what the logon core reports. */
    static class Recorder implements LogonCoreListener2 {
        /**
         * Each registration outcome in the order reported; register() expects exactly one.
         */
        final List<IRegistrationOutcome> outcomes = new ArrayList<>();
        final List<Boolean> deregistrations = new ArrayList<>();

        @Override public void registrationFinished(IRegistrationOutcome result) { outcomes.add(result); }
        /**
         * Fails the test if the core reports through the older boolean form instead of an outcome
         * object.
         */
        @Override public void registrationFinished(boolean s, String m, int c, DataVault.DVPasswordPolicy p) { fail("old form"); }
        @Override public void deregistrationFinished(boolean success) { deregistrations.add(success); }
        @Override public void backendPasswordChanged(boolean success) { }
        @Override public void applicationSettingsUpdated() { }
        @Override public void traceUploaded() { }
    }

    private StandInServer server;
    private LogonCore core;
    private Recorder recorder;
    private Context context;
    private String appId;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        context = RuntimeEnvironment.getApplication();
        // The first 8 characters of a random UUID, as in "app1a2b3c4d", keep ids from repeating
        // across tests.
        appId = "app" + UUID.randomUUID().toString().substring(0, 8);
        core = LogonCore.getInstance();
        core.init(context, appId);
        recorder = new Recorder();
        core.setLogonCoreListener(recorder);
        // Clears any validation listener left on the shared instance;
        // refusedDeregistrationUrlAnswersTheDeregistration installs its own.
        core.setUrlValidationListener(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Resource path, farm id and domain are empty; register() passes a null channel.
     */
    private LogonCoreContext registrationContext(String password, LogonCore.Channel channel) throws LogonCoreException {
        LogonCoreContext ctx = new LogonCoreContext();
        ctx.setHost("127.0.0.1");
        ctx.setPort(server.getPort());
        ctx.setHttps(false);
        ctx.setResourcePath("");
        ctx.setFarmId("");
        ctx.setDomain("");
        ctx.setBackendUser("user");
        ctx.setBackendPassword(password);
        ctx.setChannel(channel);
        ctx.setRegistrationServiceVersion(com.sap.maf.tools.logon.core.reg.AppSettings.SETTINGS_VERSION.VERSION_DEFAULT);
        return ctx;
    }

    private RegistrationSuccessOutcome register() throws LogonCoreException {
        core.register(registrationContext("secret", null));
        // Asserting right after register assumes the listener has been called before register
        // returns.
        assertEquals(1, recorder.outcomes.size());
        return (RegistrationSuccessOutcome) recorder.outcomes.get(0);
    }

    /** Opens a new store with the server's policy and keeps the registration in it. */
    private void persist(String passcode, DataVault.DVPasswordPolicy policy) throws LogonCoreException {
        // The second argument is whether a passcode was given, so a null passcode passes false.
        core.createStore(passcode, passcode != null);
        // The policy is set before the unlock so that the unlock checks the passcode against it.
        core.setSecureStorePasswordPolicy(policy);
        core.unlockStore(passcode);
        core.persistRegistration();
    }

    /** The logon core forgets its state, as after a restart of the application. */
    private void restart() {
        // Initializing under another id and then the original one makes the core reload its state
        // instead of keeping what is in memory.
        core.init(context, appId + "-other");
        core.init(context, appId);
    }

    @Test
    public void registersThroughSmpChannelWithTheAnnouncedVersion() throws Exception {
        // Announced version "2" puts v2 into the Connections URL checked below.
        server.setOnboardingVersion("2");

        RegistrationSuccessOutcome outcome = register();

        assertEquals(8, outcome.getPolicy().getMinLength());
        assertEquals(10, outcome.getPolicy().getRetryLimit());
        assertFalse(outcome.getPolicy().getIsDefaultPasswordAllowed());
        String id = server.getConnectionIds().get(0);
        assertEquals(id, core.getLogonContext().getConnId());
        // The endpoint URL is the server URL plus "/" and the application id.
        assertEquals(server.getUrl() + "/" + appId, core.getLogonContext().getAppEndPointUrl());
        assertTrue(core.isRegistered());
        String post = "POST /odata/applications/v2/" + appId + "/Connections/?$expand=FeatureVectorPolicy";
        // Expects the versions query followed by the Connections POST twice, in that order.
        assertEquals(List.of("GET /mobileservices/management/versions", post, post), server.getRequests());
    }

    @Test
    public void keepsTheRegistrationAndObjectsInTheSecureStore() throws Exception {
        // Provisioning parameters set before registration must survive persisting and a restart,
        // as the last assertions show.
        core.getLogonContext().setProvParameters(new HashMap<>(Map.of("provider", "p12")));
        DataVault.DVPasswordPolicy policy = register().getPolicy();
        String id = core.getLogonContext().getConnId();
        persist("Passcode1", policy);
        core.addObjectToStore("note", "hello");
        core.addObjectToStore("bytes", new byte[] {1, 2, 3});

        core.lockStore();
        assertFalse(core.isStoreOpen());
        try {
            core.getObjectFromStore("note");
            fail();
        } catch (LogonCoreException e) {
            assertEquals("50", e.getErrorCode());
        }
        // Changes the store passcode; after this only Passcode2 opens the store.
        core.changeApplicationPassword("Passcode1", "Passcode2", true);
        try {
            core.changeApplicationPassword("Passcode2", null, true);
            fail();
        } catch (LogonCoreException e) {
            assertEquals("57", e.getErrorCode()); // the server's policy allows no default passcode
        }
        restart();
        core.unlockStore("Passcode2");

        assertEquals("hello", core.getObjectFromStore("note"));
        assertArrayEquals(new byte[] {1, 2, 3}, core.getByteObjectFromStore("bytes"));
        // Storing a null byte array is allowed and reads back as null.
        core.addObjectToStore("bytes", (byte[]) null);
        assertNull(core.getByteObjectFromStore("bytes"));
        assertEquals(id, core.getLogonContext().getConnId());
        assertEquals("secret", core.getLogonContext().getBackendPassword());
        assertEquals("p12", core.getLogonContext().getProvParameters().get("provider"));
        assertEquals(8, core.getSecureStorePasswordPolicy().getMinLength());
    }

    @Test
    public void storeLocksAfterTheVaultTimeoutInTheBackground() throws Exception {
        persist("Passcode1", register().getPolicy());
        // A one-hour timeout does not expire during an immediate background and foreground switch,
        // so the store stays open.
        core.getLogonContext().setVaultTimeout(3600);
        core.setAppInForegroundState(false);
        core.setAppInForegroundState(true);
        assertTrue(core.isStoreOpen());

        // With a timeout of 0, returning to the foreground locks the store.
        core.getLogonContext().setVaultTimeout(0);
        core.setAppInForegroundState(false);
        core.setAppInForegroundState(true);

        assertFalse(core.isStoreOpen());
        core.unlockStore("Passcode1");
        // The timeout value itself persists through the lock and unlock.
        assertEquals(0, core.getLogonContext().getVaultTimeout());
    }

    @Test
    public void downloadsSettingsAfterRestartAndReportsAPolicyChange() throws Exception {
        persist("Passcode1", register().getPolicy());
        core.lockStore();
        restart();
        core.unlockStore("Passcode1");
        // Raising the server's minimum from 8 to 10 makes the stored policy out of date.
        server.setSetting("PasswordPolicyMinLength", 10);
        final List<Object> reported = new ArrayList<>();

        core.hasPasscodePolicyChanged(new LogonCore.PasscodePolicyChangedListener() {
            @Override
            public void passcodePolicyUpdated(LogonCore.PasscodePolicyState state, DataVault.DVPasswordPolicy policy) {
                reported.add(state);
                reported.add(policy.getMinLength());
            }

            @Override
            public void passcodePolicyDownloadFailed() {
                reported.add("failed");
            }
        });

        // The listener has already been called when hasPasscodePolicyChanged returns, reporting
        // the changed state and the new minimum of 10.
        assertEquals(List.of(LogonCore.PasscodePolicyState.changed, 10), reported);
        // The policy is read from the v4 Connections entry of this connection id, and this read is
        // the last request.
        assertEquals("GET /odata/applications/v4/" + appId + "/Connections('" + core.getLogonContext().getConnId() + "')",
                server.getRequests().get(server.getRequests().size() - 1));
    }

    @Test
    public void deregistrationLeavesNoRegistrationInTheStore() throws Exception {
        persist("Passcode1", register().getPolicy());

        core.deregister();
        core.lockStore();
        restart();
        core.unlockStore("Passcode1");

        // Deregistration is reported once, and as a success.
        assertEquals(List.of(true), recorder.deregistrations);
        try {
            // After deregistering, the store holds no registration, so persisting fails with code
            // 2.
            core.persistRegistration();
            fail();
        } catch (LogonCoreException e) {
            assertEquals("2", e.getErrorCode()); // no registration came back from the store
        }
    }

    @Test
    public void wrongPasscodesCountAgainstTheRetryLimit() throws Exception {
        DataVault.DVPasswordPolicy policy = register().getPolicy();
        // A retry limit of 2 makes the second wrong passcode the last allowed one.
        policy.setRetryLimit(2);
        persist("Passcode1", policy);
        core.lockStore();

        // The first failure gives code 53 and the store remains.
        assertEquals("53", unlockError("Passcode9"));
        assertTrue(core.isStoreAvailable());
        // Reaching the limit gives code 3 and the store is no longer available.
        assertEquals("3", unlockError("Passcode9"));
        assertFalse(core.isStoreAvailable());
    }

    @Test
    public void passcodeOutsideThePolicyIsRefusedWithThePolicy() throws Exception {
        DataVault.DVPasswordPolicy policy = register().getPolicy();
        core.createStore("short", true);
        core.setSecureStorePasswordPolicy(policy);
        try {
            core.unlockStore("short");
            fail();
        } catch (LogonCoreException e) {
            assertEquals("57", e.getErrorCode());
            // The cause carries the policy that was broken, with its minimum of 8.
            assertEquals(8, ((DataVaultException) e.getCause()).getDvPasswordPolicy().getMinLength());
        }
        assertFalse(core.isStoreOpen());
        try {
            // A null passcode is refused with code 53, not the policy error 57.
            core.unlockStore(null);
            fail();
        } catch (LogonCoreException e) {
            assertEquals("53", e.getErrorCode());
        }
    }

    private String unlockError(String passcode) {
        try {
            core.unlockStore(passcode);
        } catch (LogonCoreException e) {
            // Requires the error to come from the vault, not another failure path.
            assertTrue(e.getCause() instanceof DataVaultException);
            return e.getErrorCode();
        }
        fail("unlocked");
        // Never reached, since fail throws, but Java requires a return here.
        return null;
    }

    @Test
    public void unreachableServerIsAConnectionError() throws Exception {
        // With the server stopped, the registration cannot connect.
        server.stop();

        core.register(registrationContext("secret", null));

        GenericErrorOutcome outcome = (GenericErrorOutcome) recorder.outcomes.get(0);
        // The failure is reported as error 80003 with the connection detail, and only once.
        assertEquals(80003, outcome.getErrorCode());
        assertEquals(LogonCoreListener2.DETAIL_ERROR_CONNECTION, outcome.getDetailedErrorCode());
        assertEquals(1, recorder.outcomes.size());
    }

    /**
     * The timeout makes the test fail, not hang, if the bad address never ends the registration.
     */
    @Test(timeout = 20000)
    public void badServerAddressEndsTheRegistrationOnce() throws Exception {
        LogonCoreContext ctx = registrationContext("secret", null);
        ctx.setHost("127.0.0.1:x");

        core.register(ctx);

        assertEquals(22, ((GenericErrorOutcome) recorder.outcomes.get(0)).getErrorCode());
        assertEquals(1, recorder.outcomes.size());
    }

    @Test
    public void refusedDeregistrationUrlAnswersTheDeregistration() throws Exception {
        // Only URLs that address one connection, Connections('...'), are refused; the registration
        // POST to Connections/ still passes.
        core.setUrlValidationListener(url -> !url.contains("Connections('"));
        register();

        core.deregister();

        // The refused URL is reported as a failed deregistration, without a second registration
        // outcome.
        assertEquals(List.of(false), recorder.deregistrations);
        assertEquals(1, recorder.outcomes.size());
        // The connection is still on the server because the deregistration request was never sent.
        assertEquals(1, server.getConnectionIds().size());
    }
}
