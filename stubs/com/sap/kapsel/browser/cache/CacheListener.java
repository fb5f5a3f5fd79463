package com.sap.kapsel.browser.cache;

/**
 * Stand-in for the listener interface of the browser cache library (outside code): told
 * when the server's version of the application has changed and the cached copies are stale.
 */
public interface CacheListener {
    void evictAll();
}
