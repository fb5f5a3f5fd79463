/*
 * Cordova plugin that routes the web view's resource requests through the singleton
 * DynamicCacheManager and keeps one application URL in step across JavaScript calls, default
 * shared preferences and that cache manager. initialize must run first: it builds the logger,
 * binds the cache manager to the activity, registers this object as its cache listener and as a
 * preference listener, and restores any stored fioriURL. execute dispatches JavaScript actions,
 * most of them posted to the UI thread. remapUri strips an authproxy scheme prefix and swaps in a
 * cached file when one exists. The clearCache action, a non-blank ClearBrowserCache preference,
 * reloadApplication and the evictAll callback all end in clearCache, which empties both the
 * dynamic cache and the web view cache.
 */
package com.sap.mp.cordova.plugins.cacheManager;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.sap.kapsel.browser.cache.CacheListener;
import com.sap.kapsel.browser.cache.DynamicCacheManager;
import com.sap.mp.cordova.plugins.core.SMPBasePlugin;
import com.sap.smp.client.supportability.ClientLogger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheManager extends SMPBasePlugin implements CacheListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Static, so every initialize call overwrites it with the logger tagged SMP_CACHE_MANAGER.
     */
    private static ClientLogger clientLogger = null;
    private DynamicCacheManager _cacheManager;
    private String _applicationUrl;
    /**
     * Only the context of the most recent execute call is kept, and evictAll sends its
     * cacheinvalidated event to that one.
     */
    private CallbackContext _currentCallbackContext;
    /**
     * checkForUpdates asks for invalidation only while this is true.
     */
    private boolean _lifecycleManagementEnabled = true;
    /**
     * When false, remapUri skips cache lookups and returns the base plugin's mapping unchanged.
     */
    private boolean _cacheEnabled = true;
    private SharedPreferences _sharedPreferences;

    @Override
    public void initialize(CordovaInterface cordova, final CordovaWebView webView) {
        super.initialize(cordova, webView);

        final String LOGGER_TAG = "SMP_CACHE_MANAGER";
        CacheManager.clientLogger = super.getLogger(LOGGER_TAG);
        this._cacheManager = DynamicCacheManager.getInstance();
        this._cacheManager.init(cordova.getActivity());
        this._cacheManager.setCacheListener(this);

        // Check to make sure that the fioriURL has not been set from a previous invocation
        _sharedPreferences = PreferenceManager.getDefaultSharedPreferences(cordova.getActivity().getApplicationContext());
        _sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // The empty default means nothing is stored, so the cache manager gets no application URL
        // until a setUrl call or a preference change.
        String applicationUrl = _sharedPreferences.getString("fioriURL", "");
        if (applicationUrl.length() > 0) {
            setApplicationUrl(applicationUrl);
        }
        // clear history of webview
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run(){
                // WebView methods must be called on the UI thread, so the call is posted there
                // rather than made from initialize's thread.
                webView.clearHistory();
            }
        });
        
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    	// The identity check ignores changes reported by any other preferences object that has
    	// this listener registered.
    	if (prefs == _sharedPreferences && "fioriURL".equals(key)) {
    		setApplicationUrl(prefs.getString(key, ""));
    	}
    	else if (prefs == _sharedPreferences && "ClearBrowserCache".equals(key)) { 
    		// The value is read through getAll so that both a boolean and a string work, because
    		// getString throws ClassCastException on a non-string value. For example, true gives
    		// "true" and clears the cache, while "  " trims to empty and does nothing.
    		Object rawValue = prefs.getAll().get(key);
    		String value = rawValue == null ? "" : rawValue.toString().trim();
            if (!value.isEmpty()) {
        	    clientLogger.logDebug("clearCache called");
        	    clearCache();
            }
       }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        boolean handled = true;
        // This is stored before dispatch, so even an unhandled action becomes the target for later
        // events.
        setCurrentCallbackContext(callbackContext);
        if ("clearCache".equals(action)) {
            clientLogger.logDebug("clearCache called");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run(){
                    clearCache();
                }
            });
            
        } else if ("enableSAPUI5LifecycleManagement".equals(action)) {
            clientLogger.logDebug("enableSAPUI5LifecycleManagement called");
            // A missing or non-boolean first argument yields true.
            _lifecycleManagementEnabled = args.optBoolean(0, true);
        } else if ("setUrl".equals(action)) {
        	cordova.getActivity().runOnUiThread(new Runnable() {
	            @Override
	            public void run(){
	            	try {
						// A JSONException here is only logged, because the runnable runs after
						// execute has already returned.
						setApplicationUrl(args.getString(0));
					} catch (JSONException e) {
						clientLogger.logDebug("Exception getting application URL from args.", e);
						logStackTrace(clientLogger, e);
					}
	            }
        	});
        } else if ("checkForUpdates".equals(action)) {
            clientLogger.logDebug("checkForUpdates called");
            // Without a URL, or with lifecycle management off, the call does nothing.
            if (_applicationUrl != null && _applicationUrl.length() > 0 && _lifecycleManagementEnabled) {
	            cordova.getActivity().runOnUiThread(new Runnable() {
	                @Override
	                public void run(){
	                    String loadedURL = webView.getUrl();
	                    if (loadedURL != null)
	                    	loadedURL = loadedURL.split("\\?")[0].split("#")[0];
	                    if (loadedURL != null && (_applicationUrl.split(":")[1].indexOf(loadedURL.split(":")[1]) >= 0)) {
	                        _cacheManager.checkCacheInvalidation();
	                    }
	                }
	            });
            }
        } else if ("enableCache".equals(action)) {
            clientLogger.logDebug("enableCache called");
            // getBoolean throws JSONException for a missing or non-boolean argument, and that
            // exception leaves execute.
            _cacheEnabled = args.getBoolean(0);
        }  else if ("reloadApplication".equals(action)) {
            clientLogger.logDebug("reloadApplication called");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run(){
                    // Passing true performs the full reset: it stops loading, clears both caches,
                    // history and cookies, then loads the URL.
                    reloadApplication(true);
                }
            });
        }

        else {
            handled = false;
        }

        return handled;
    }

    private void clearCache() {
        this._cacheManager.clearCache();
        this.webView.clearCache(true);
        clientLogger.logDebug("Browser Cache cleared successfully");
    }

    private void setCurrentCallbackContext(CallbackContext callbackContext) {
        _currentCallbackContext = callbackContext;
    }

    private CallbackContext getCurrentCallbackContext() {
        return _currentCallbackContext;
    }

    private String getApplicationUrl() {
        return this._applicationUrl;
    }
    
    /**
     * Stores the URL in this field, in the fioriURL preference and in the cache manager. It is
     * reached from initialize, from setUrl and from preference changes.
     */
    private void setApplicationUrl(String applicationUrl) {
    	_applicationUrl = applicationUrl;
		// Save the latest fioriURL value in Android shared preferences
		// without notifying this listener of its own change.
		_sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
		SharedPreferences.Editor spe = _sharedPreferences.edit();
		spe.putString("fioriURL", _applicationUrl);
		spe.apply();
		_sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        clientLogger.logDebug("Setting the application URL to " + _applicationUrl);
        this._cacheManager.setApplicationUrl(_applicationUrl);
    }

    @Override
    public Uri remapUri(Uri uri) {
        // The base mapping may be null, which means Cordova loads the original URI.
        Uri remappedUri = super.remapUri(uri);

        String scheme = uri.getScheme();
    	boolean fromAuthProxy = false;
        if (scheme.startsWith("authproxy"))
            fromAuthProxy = true;
        
        // Both conditions are required. For example, with the AuthProxy plugin registered,
        // "authproxyhttps" becomes "https" on the already remapped URI when there is one.
        if (authProxyExists() && fromAuthProxy) {
            // Remove authproxy prefix and continue
            Uri baseUri = remappedUri == null ? uri : remappedUri;
            scheme = baseUri.getScheme().replaceFirst("authproxy", "").trim();
            uri = baseUri.buildUpon().scheme(scheme).build();
        }

        // The lookup uses the prefix-stripped URI. On a miss, remappedUri stays the base result.
        if (_cacheEnabled && uri != null && this._cacheManager != null && this._cacheManager.getApplicationUrl() != null) {

            // Get the url string to look up the cached file.
            String url = uri.toString();
            clientLogger.logDebug("Checking for cached file.");
            Uri cacheRemappedUri = this._cacheManager.getCachedFile(url);
            if(cacheRemappedUri != null) {
                clientLogger.logDebug("Loading from cache: " + url);
                remappedUri = cacheRemappedUri;
            } else
                clientLogger.logDebug("Loading from server: " + url);
        } else {
            clientLogger.logDebug("Bypassing cache manager because URI or application url was null.");
            if (remappedUri != null)
                clientLogger.logDebug("Loading from server: " + remappedUri.toString());
        }
        return remappedUri;
    }

    private boolean authProxyExists() {
        CordovaPlugin authProxy = this.webView.getPluginManager().getPlugin("AuthProxy");
        return authProxy != null;
    }

    @Override
    public void onPause(boolean multitasking) { }

    @Override
    public void onResume(boolean multitasking) { }

    @Override
    public void onDestroy() { }

    @Override
    public void onReset() { }

    /**
     * Sends an event that carries only its type field.
     */
    private void sendJSEvent(CallbackContext callbackContext, String eventName) {
    	sendJSEvent(callbackContext, eventName, new JSONObject());
    }

    /**
     * The given object is mutated, so the caller's JSON gains a "type" key. keepCallback lets the
     * same JavaScript callback receive further events, and a null context drops the event
     * silently.
     */
    private void sendJSEvent(CallbackContext callbackContext, String eventName, JSONObject jsonAttributes) {
        JSONObject event = jsonAttributes;
        try {
            event.put("type", eventName);
            PluginResult result = new PluginResult(PluginResult.Status.OK, event);
            result.setKeepCallback(true);
            if (callbackContext != null) { callbackContext.sendPluginResult(result); }
        } catch (JSONException e) {
            // Should be very rare.
            clientLogger.logDebug("Unexpected JSON exception sending JS event.");
        }
    }

    /**
     * Nothing happens when no application URL is set. With clearing enabled, everything is cleared
     * before loadUrl so the reload cannot reuse cached pages, cookies or history.
     */
    private void reloadApplication(boolean isCacheClearEnabled) {
        if (getApplicationUrl() == null || getApplicationUrl().isEmpty()) {
            clientLogger.logDebug("No application URL set, reload skipped.");
            return;
        }
        if (isCacheClearEnabled) {
            webView.stopLoading();
            clearCache();
            webView.clearHistory();
            webView.getCookieManager().clearCookies();
        }
        this.webView.loadUrl(getApplicationUrl());
    }

    /**
     * The event is sent on the thread pool and the cache is cleared on the UI thread. These are
     * independent, so JavaScript may see cacheinvalidated before or after the clear has finished.
     */
    @Override
    public void evictAll() {
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                sendJSEvent(getCurrentCallbackContext(), "cacheinvalidated");
            }
        });

        // Clear the cache on the UI thread
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clearCache();
            }
        });
    }
}
