/*
 * Drives the Usage plugin through the Host harness against a StandInServer that keeps each
 * uploaded report body. Most tests call init first, which points uploads at the server's /upload
 * path with an encryption key. They then read the stored data back with getReports, a JSON
 * document holding a device object and a records array, which records filters by type. Teardown
 * runs destroy before stopping the server. Some checks open the store directly with
 * UsageDataSource and a key to see what it holds under that key.
 */
package com.sap.mp.cordova.plugins.usage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.sap.mp.host.Host;
import com.sap.mp.standin.StandInServer;
import com.sap.smp.client.usage.db.UsageDataSource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsagePluginTest {
    /**
     * A new server is started for each test; getUploads lists the bodies posted to it.
     */
    private StandInServer server;
    private Host host;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        host = new Host();
    }

    @After
    public void stop() {
        // Usage is a process singleton: destroy leaves it uninitialised for the next test.
        host.call("Usage", "destroy", "[]");
        server.stop();
    }

    private Host.Result call(String action, String args) {
        List<Host.Result> results = host.call("Usage", action, args);
        assertEquals(action + " " + results, 1, results.size());
        return results.get(0);
    }

    private String ok(String action, String args) {
        Host.Result result = call(action, args);
        assertTrue(action + " " + result, result.ok());
        return result.message;
    }

    /**
     * init with the stand-in's upload endpoint; 0 days lets records go up on any network. init
     * answers once its task has run.
     */
    private void init(String key) {
        ok("init", "[\"" + server.getUrl() + "/upload\", \"" + key + "\", 0]");
        // isInitialized answers the bare string "true", confirming init took effect before the
        // test goes on.
        assertEquals("true", ok("isInitialized", "[]"));
    }

    /** The records of the report, of the given type. */
    private static JSONArray records(String report, String type) throws Exception {
        JSONArray all = new JSONObject(report).getJSONArray("records");
        JSONArray found = new JSONArray();
        // Records whose type matches exactly are kept in report order, so the indexes used in the
        // tests follow the stored order.
        for (int i = 0; i < all.length(); i++) {
            if (type.equals(all.getJSONObject(i).getString("type"))) {
                found.put(all.getJSONObject(i));
            }
        }
        return found;
    }

    @Test
    public void initCreatesTheStoreAndStartsASession() throws Exception {
        assertEquals("false", ok("isInitialized", "[]"));
        // Before init, neither the initialised state nor the store exists.
        assertEquals("false", ok("checkExistence", "[]"));
        init("key");
        assertEquals("true", ok("checkExistence", "[]"));
        String report = ok("getReports", "[]");
        // The device application is the host app's package name.
        assertEquals("com.sap.mp.host", new JSONObject(report).getJSONObject("device").getString("application"));
        // init alone opens exactly one session record.
        assertEquals(1, records(report, "session").length());
    }

    @Test
    public void stoppingTheAppClosesTheSessionAndStartingOpensANewOne() throws Exception {
        init("key");
        // pause then stop ends the session, and start then resume opens another, so the first
        // record has an end and the second, still open, has none.
        host.controller.pause().stop();
        host.controller.start().resume();
        JSONArray sessions = records(ok("getReports", "[]"), "session");
        assertEquals(2, sessions.length());
        assertTrue(sessions.getJSONObject(0).has("end"));
        assertFalse(sessions.getJSONObject(1).has("end"));
    }

    @Test
    public void logStoresTheInfoUnderItsFriendlyNames() throws Exception {
        init("key");
        // Info keys carry an i_ prefix that is dropped in the stored record: i_screen is stored as
        // screen and i_action as action.
        ok("log", "[\"save\", {\"i_screen\": \"orders\", \"i_action\": \"save\"}, \"order saved\"]");
        JSONObject log = records(ok("getReports", "[]"), "log").getJSONObject(0);
        assertEquals("save", log.getString("key"));
        assertEquals("orders", log.getJSONObject("info").getString("screen"));
        assertEquals("save", log.getJSONObject("info").getString("action"));
        assertEquals("order saved", log.getString("description"));
    }

    @Test
    public void timersAreStoredWhenStopped() throws Exception {
        init("key");
        // makeTimer answers the new timer's id, which stopTimer needs later; timeStart and timeEnd
        // are matched by the name fetch instead.
        String id = ok("makeTimer", "[\"load\"]");
        ok("timeStart", "[\"fetch\"]");
        // Timers that are still running store nothing.
        assertEquals(0, records(ok("getReports", "[]"), "timer").length());
        // The info value is the string "3" and comes back as the string "3".
        ok("stopTimer", "[\"" + id + "\", {\"i_value\": \"3\"}, \"loaded\"]");
        ok("timeEnd", "[\"fetch\", {}, \"fetched\"]");
        JSONArray timers = records(ok("getReports", "[]"), "timer");
        assertEquals(2, timers.length());
        // Timers are stored in the order they were stopped: load first, then fetch.
        assertEquals("load", timers.getJSONObject(0).getString("key"));
        assertEquals(id, timers.getJSONObject(0).getString("id"));
        assertEquals("3", timers.getJSONObject(0).getJSONObject("info").getString("value"));
        assertEquals("fetch", timers.getJSONObject(1).getString("key"));
    }

    @Test
    public void uploadReportPostsTheRecordsAndDropsThem() throws Exception {
        init("key");
        ok("log", "[\"sync\", {\"i_result\": \"ok\"}, \"synced\"]");
        ok("uploadReport", "[]");
        List<String> uploads = server.getUploads();
        // The log record is posted as exactly one upload body that also carries the device object.
        assertEquals(1, uploads.size());
        JSONObject uploaded = new JSONObject(uploads.get(0));
        assertEquals("sync", records(uploads.get(0), "log").getJSONObject(0).getString("key"));
        assertTrue(uploaded.has("device"));
        String report = ok("getReports", "[]");
        assertEquals(0, records(report, "log").length());
        // The uploaded log record is gone, but the still-open session record stays.
        assertEquals(1, records(report, "session").length());
    }

    @Test
    public void uploadWaitsForWifiWhileTheRecordsAreYoungerThanTheDays() throws Exception {
        // Seven days instead of 0, so a record younger than that may only be uploaded over Wi-Fi.
        ok("init", "[\"" + server.getUrl() + "/upload\", \"key\", 7]");
        ok("log", "[\"sync\", {}, \"synced\"]");
        ConnectivityManager connectivity = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ok("uploadReport", "[]");
        // On the mobile network nothing is posted, because the record was just written.
        assertEquals(0, server.getUploads().size());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ok("uploadReport", "[]");
        // The same record goes up once the active network is Wi-Fi.
        assertEquals(1, server.getUploads().size());
    }

    @Test
    public void changeEncryptionKeyReencryptsTheRecordsUnlessTheOldKeyIsWrong() throws Exception {
        init("first");
        ok("log", "[\"open\", {}, \"opened\"]");
        // A wrong old key is refused with the error status.
        assertEquals("9", call("changeEncryptionKey", "[\"wrong\", \"second\"]").status);
        // Opening the store directly with the first key shows the refused change left the record
        // readable under it.
        assertEquals(1, records(new UsageDataSource(host.activity, "first").getReportsText(), "log").length());
        ok("changeEncryptionKey", "[\"first\", \"second\"]");
        assertEquals(1, records(ok("getReports", "[]"), "log").length());
        assertEquals(1, records(new UsageDataSource(host.activity, "second").getReportsText(), "log").length());
        // After the change, the record is found under the second key and no log record is found
        // with the first.
        assertEquals(0, records(new UsageDataSource(host.activity, "first").getReportsText(), "log").length());
    }

    @Test
    public void getRandomBytesGives32RandomBytes() {
        String first = ok("getRandomBytes", "[]");
        // The answer is Base64; decoded, it must be exactly 32 bytes.
        assertEquals(32, Base64.decode(first, Base64.DEFAULT).length);
        // Two calls must give different values, so the bytes are not a fixed constant.
        assertNotEquals(first, ok("getRandomBytes", "[]"));
    }

    @Test
    public void destroyDeletesTheStore() {
        init("key");
        ok("destroy", "[]");
        assertEquals("false", ok("checkExistence", "[]"));
        // destroy removes the store as well as the initialised state, so both checks answer
        // "false".
        assertEquals("false", ok("isInitialized", "[]"));
    }

    @Test
    public void makeTimerAndLogBeforeInitAreErrors() {
        Host.Result result = call("makeTimer", "[\"load\"]");
        assertEquals("9", result.status);
        assertEquals("Usage plugin should be initialized with init function before calling other Usage functions.", result.message);
        // Before init, log fails with the same message text as makeTimer.
        assertEquals(result.message, call("log", "[\"save\", {}, \"saved\"]").message);
    }

    @Test
    public void unknownInfoKeyIsAnErrorAndUsageGoesOn() {
        init("key");
        // bogus has no i_ prefix and is refused, but the error leaves Usage initialised.
        assertEquals("9", call("log", "[\"save\", {\"bogus\": \"x\"}, \"saved\"]").status);
        assertEquals("true", ok("isInitialized", "[]"));
    }
}
