/*
 * Tests the CacheManager plugin and the DynamicCacheManager it drives, against a local server that
 * serves the application under /app. Before each test, setUrl makes that application URL the
 * cache's root. The tests then check whether a URL is served from the cache by remapping it
 * through the WebView's resource API: a file URI means cached, the unchanged URL means not. They
 * also enable and clear the cache, reload the application, and follow update checks, which report
 * a changed server version through a kept callback.
 */
package com.sap.mp.cordova.plugins.cacheManager;

import android.net.Uri;
import android.preference.PreferenceManager;

import com.sap.kapsel.browser.cache.DynamicCacheManager;
import com.sap.mp.host.Host;
import com.sap.mp.standin.StandInServer;

import org.apache.cordova.CordovaWebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    private StandInServer server;
    private Host host;
    private String app;

    @Before
    public void start() throws Exception {
        server = StandInServer.start();
        app = server.getUrl() + "/app/index.html";
        host = new Host();
        host.call("CacheManager", "setUrl", "[\"" + app + "\"]", 1000);
    }

    @After
    public void stop() {
        server.stop();
    }

    private CordovaWebView webView() {
        // The plugin's own WebView, whose resource API does the remapping.
        return host.pluginManager.getPlugin("CacheManager").webView;
    }

    /**
     * Answers a file URI when the URL is cached, and the unchanged URL otherwise.
     */
    private Uri remap(String url) {
        return webView().getResourceApi().remapUri(Uri.parse(url));
    }

    private static boolean invalidated(List<Host.Result> results) {
        for (Host.Result result : results) {
            // Kept callbacks can deliver later events; the match is on compact JSON text, so a
            // space after the colon would not match.
            if (result.ok() && result.keepCallback && result.message.contains("\"type\":\"cacheinvalidated\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void setUrlGivesTheCacheItsApplicationUrlAndKeepsIt() {
        assertEquals(app, DynamicCacheManager.getInstance().getApplicationUrl());
        assertEquals(app, PreferenceManager.getDefaultSharedPreferences(host.activity).getString("fioriURL", ""));
    }

    @Test
    public void remapUriAnswersACachedFileForAUrlUnderTheApplicationUrl() throws Exception {
        // Remapping a URL under the application URL fetches the resource and answers the cached
        // copy.
        Uri cached = remap(server.getUrl() + "/app/main.js");
        assertEquals("file", cached.getScheme());
        assertTrue(new String(Files.readAllBytes(new File(cached.getPath()).toPath()), StandardCharsets.UTF_8).contains("/app/main.js version 1"));
        String outside = server.getUrl() + "/echo/main.js";
        // URLs outside the application URL are never remapped.
        assertEquals(outside, remap(outside).toString());
    }

    @Test
    public void enableCacheSwitchesTheRemapping() {
        String url = server.getUrl() + "/app/main.js";
        host.call("CacheManager", "enableCache", "[false]", 1000);
        assertEquals(url, remap(url).toString());
        host.call("CacheManager", "enableCache", "[true]", 1000);
        assertEquals("file", remap(url).getScheme());
    }

    @Test
    public void clearCacheDeletesTheCachedFiles() {
        // Remapping first creates the cached file that the clear should delete.
        File cached = new File(remap(server.getUrl() + "/app/main.js").getPath());
        host.call("CacheManager", "clearCache", "[]", 1000);
        assertFalse(cached.exists());
    }

    @Test
    public void reloadApplicationLoadsTheApplicationUrl() {
        host.call("CacheManager", "reloadApplication", "[]", 1000);
        assertEquals(app, webView().getUrl());
    }

    @Test
    public void checkForUpdatesSendsCacheInvalidatedWhenTheServerVersionChanged() {
        host.call("CacheManager", "reloadApplication", "[]", 1000);
        File cached = new File(remap(app).getPath());
        // The server now reports a new version of its resources.
        server.changeResource();
        assertTrue(invalidated(host.call("CacheManager", "checkForUpdates", "[]", 4000)));
        // An invalidation also deletes the cached files.
        assertFalse(cached.exists());
    }

    @Test
    public void checkForUpdatesWaitsWhileLifecycleManagementIsOff() {
        host.call("CacheManager", "reloadApplication", "[]", 1000);
        remap(app);
        server.changeResource();
        host.call("CacheManager", "enableSAPUI5LifecycleManagement", "[false]", 1000);
        // While lifecycle management is off, the check sends no invalidation even though the
        // version changed.
        assertFalse(invalidated(host.call("CacheManager", "checkForUpdates", "[]", 1500)));
        host.call("CacheManager", "enableSAPUI5LifecycleManagement", "[true]", 1000);
        // Once it is back on, the pending change is reported.
        assertTrue(invalidated(host.call("CacheManager", "checkForUpdates", "[]", 4000)));
    }

    @Test
    public void clearingTheDefaultPreferencesLeavesThePluginRunning() {
        // Clearing removes the stored application URL as well, and idling runs any preference
        // listeners before setUrl is called again.
        PreferenceManager.getDefaultSharedPreferences(host.activity).edit().clear().commit();
        host.idle();
        host.call("CacheManager", "setUrl", "[\"" + app + "\"]", 1000);
        assertEquals(app, DynamicCacheManager.getInstance().getApplicationUrl());
    }
}
