package com.sap.mp.cordova.plugins.cacheManager;

import android.preference.PreferenceManager;

import com.sap.kapsel.browser.cache.DynamicCacheManager;
import com.sap.mp.host.Host;

import org.apache.cordova.CordovaPlugin;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    private static final String APP = "http://127.0.0.1:9/app/index.html";

    private static String webViewUrl(Host host) {
        CordovaPlugin plugin = host.pluginManager.getPlugin("CacheManager");
        return plugin.webView.getUrl();
    }

    @Test
    public void setUrlGivesTheCacheItsApplicationUrlAndKeepsIt() {
        Host host = new Host();
        host.call("CacheManager", "setUrl", "[\"" + APP + "\"]", 300);
        assertEquals(APP, DynamicCacheManager.getInstance().getApplicationUrl());
        assertEquals(APP, PreferenceManager.getDefaultSharedPreferences(host.activity).getString("fioriURL", ""));
    }

    @Test
    public void reloadApplicationLoadsTheApplicationUrl() {
        Host host = new Host();
        host.call("CacheManager", "setUrl", "[\"" + APP + "\"]", 300);
        host.call("CacheManager", "reloadApplication", "[]", 300);
        assertEquals(APP, webViewUrl(host));
    }

    @Test
    public void clearingTheDefaultPreferencesLeavesThePluginRunning() {
        Host host = new Host();
        PreferenceManager.getDefaultSharedPreferences(host.activity).edit().clear().commit();
        host.idle();
        host.call("CacheManager", "setUrl", "[\"" + APP + "\"]", 300);
        assertEquals(APP, DynamicCacheManager.getInstance().getApplicationUrl());
    }
}
