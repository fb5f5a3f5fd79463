/*
 * Tests FioriClient's launchpad load timer, which writes its result into the Usage plugin's
 * report, and the path that skips the local index page once the Logon store opens with the default
 * passcode. Before each test, the plugin's static preferences field is cleared by reflection and a
 * new Host is created; after it, Usage is destroyed and the server stopped. The timer actions need
 * Usage to be initialised first, which initUsage does. launchpadTimers then picks the timer's
 * records out of the report.
 */
package com.sap.mp.cordova.plugins.fioriclient;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sap.mp.host.Host;
import com.sap.mp.standin.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FioriClientTest {
    private StandInServer server;
    private Host host;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        // FioriClient fetches the preferences once per process into a static field; each test
        // has an app of its own, so the field starts empty as in a new process.
        Field prefs = FioriClient.class.getDeclaredField("_sharedPrefs");
        prefs.setAccessible(true);
        // Static field, so the instance argument to set is null.
        prefs.set(null, null);
        host = new Host();
    }

    @After
    public void stop() {
        // Ends the Usage state the timer tests initialise, so the next test starts with Usage
        // uninitialised.
        host.call("Usage", "destroy", "[]");
        server.stop();
    }

    private Host.Result call(String action, String args) {
        List<Host.Result> results = host.call("FioriClient", action, args);
        // Exactly one result per action, or the test fails showing the action and its results.
        assertEquals(action + " " + results, 1, results.size());
        return results.get(0);
    }

    /** Usage init answers before its task runs; isInitialized, queued behind it, waits for it. */
    private void initUsage() {
        assertTrue(host.call("Usage", "init", "[\"" + server.getUrl() + "/upload\", \"key\", 7]").get(0).ok());
        // The answer is the text true, not a JSON boolean.
        assertEquals("true", host.call("Usage", "isInitialized", "[]").get(0).message);
    }

    /** The launchpad timer records in the usage report. */
    private JSONArray launchpadTimers() throws Exception {
        JSONArray all = new JSONObject(host.call("Usage", "getReports", "[]").get(0).message).getJSONArray("records");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            // optString answers an empty string for records without a key, so those are skipped.
            if ("LaunchpadLoad".equals(all.getJSONObject(i).optString("key"))) {
                found.put(all.getJSONObject(i));
            }
        }
        return found;
    }

    @Test
    public void launchpadLoadTimerIsRecordedWithTheTileCount() throws Exception {
        initUsage();
        // The id in the options is the one the finished record carries.
        assertTrue(call("startLaunchpadLoadTimer", "[{\"id\": \"lp-1\"}]").ok());
        assertEquals("true", call("isLaunchpadTimerRunning", "[]").message);
        assertTrue(call("stopLaunchpadLoadTimer", "[{\"tileCount\": 12}]").ok());
        assertEquals("false", call("isLaunchpadTimerRunning", "[]").message);
        JSONObject timer = launchpadTimers().getJSONObject(0);
        assertEquals("lp-1", timer.getString("id"));
        // The tile count lands in the record's info as the text value "12", with result success.
        assertEquals("12", timer.getJSONObject("info").getString("value"));
        assertEquals("success", timer.getJSONObject("info").getString("result"));
    }

    @Test
    public void timerCallsOutOfTurnAreErrors() throws Exception {
        Host.Result early = call("startLaunchpadLoadTimer", "[{}]");
        // Before Usage is initialised the start fails with a failure status and this message.
        assertEquals("9", early.status);
        assertEquals("Usage is not initialized.", early.message);
        initUsage();
        assertEquals("Launchpad load timer is not running.", call("stopLaunchpadLoadTimer", "[{}]").message);
        // Start accepts no options at all.
        assertTrue(call("startLaunchpadLoadTimer", "[]").ok());
        assertEquals("Launchpad load timer is already running.", call("startLaunchpadLoadTimer", "[]").message);
        // An unknown infoType fails the stop, leaving the timer running and writing no record.
        Host.Result undefined = call("stopLaunchpadLoadTimer", "[{\"infoType\": \"sideways\"}]");
        assertEquals("9", undefined.status);
        assertEquals("Undefined info type", undefined.message);
        assertEquals("true", call("isLaunchpadTimerRunning", "[]").message);
        assertEquals(0, launchpadTimers().length());
    }

    @Test
    public void timeoutStopsTheTimerByItself() throws Exception {
        initUsage();
        // Stops by itself after 50 ms; the loop below waits at most five seconds for that.
        assertTrue(call("startLaunchpadLoadTimer", "[{\"timeout\": 50}]").ok());
        long end = System.currentTimeMillis() + 5000;
        while ("true".equals(call("isLaunchpadTimerRunning", "[]").message) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // A timer stopped by its timeout is recorded with result timeout.
        assertEquals("timeout", launchpadTimers().getJSONObject(0).getJSONObject("info").getString("result"));
    }

    @Test
    public void pausingTheAppDropsTheRunningTimer() throws Exception {
        initUsage();
        assertTrue(call("startLaunchpadLoadTimer", "[]").ok());
        // Pausing the activity stops the timer without writing a record.
        host.controller.pause();
        assertEquals("false", call("isLaunchpadTimerRunning", "[]").message);
        assertEquals(0, launchpadTimers().length());
    }

    @Test
    public void skipIndexLoadsTheFioriUrlAndUnlocksTheStore() throws Exception {
        assertTrue(host.call("MAFLogonCoreCDVPlugin", "initWithSecureStoreId", "[\"com.test.skip\"]").get(0).ok());
        // the default passcode lets the logon plugin skip the index page
        assertTrue(host.call("MAFLogonCoreCDVPlugin", "createSecureStore", "[\"{\\\"passcode\\\":null}\"]").get(0).ok());
        assertTrue(host.call("MAFLogonCoreCDVPlugin", "lockSecureStore", "[]").get(0).ok());
        String fioriUrl = server.getUrl() + "/app/index.html";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.activity);
        // commit writes synchronously, so the stored application URL is in place before the page
        // starts.
        prefs.edit().putString("fioriURL", fioriUrl).commit();

        // Starting the local index page makes the plugin load the stored application URL instead.
        host.pageStarted("file:///android_asset/www/index.html");

        assertEquals(fioriUrl, shadowOf(host.webView).getLastLoadedUrl());
        // The default of true in getBoolean means false here proves the flag was written.
        assertFalse(prefs.getBoolean("appUpdateEnabled", true));
        // the logon plugin's bootstrap opened the store with the default passcode
        JSONObject state = new JSONObject(host.call("MAFLogonCoreCDVPlugin", "getState", "[]").get(0).message);
        assertEquals("com.test.skip", state.getString("applicationId"));
        // The store locked above is open again.
        assertTrue(state.getBoolean("secureStoreOpen"));
    }
}
