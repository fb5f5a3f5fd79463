// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc;

import android.content.Context;

import com.sap.smp.client.httpc.filters.IRequestFilter;
import com.sap.smp.client.httpc.filters.IResponseFilter;

import java.net.CookieHandler;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.X509KeyManager;

/** Creates conversations; holds filters and key managers. */
public class HttpConversationManager {
    private final Context context;
    final List<IRequestFilter> requestFilters = new CopyOnWriteArrayList<IRequestFilter>();
    final List<IResponseFilter> responseFilters = new CopyOnWriteArrayList<IResponseFilter>();
    final List<X509KeyManager> keyManagers = new CopyOnWriteArrayList<X509KeyManager>();

    public HttpConversationManager(Context context) {
        this.context = context;
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(SAPCookieManager.getInstance());
        }
    }

    public Context getContext() {
        return context;
    }

    public IHttpConversation create(URL url) {
        return new HttpConversation(this, url);
    }

    /** An independent manager with the same filters and key managers. */
    public HttpConversationManager copy() {
        HttpConversationManager copy = new HttpConversationManager(context);
        copy.requestFilters.addAll(requestFilters);
        copy.responseFilters.addAll(responseFilters);
        copy.keyManagers.addAll(keyManagers);
        return copy;
    }

    /** Its certificate is offered to https servers that ask for a client certificate. */
    public void addKeyManager(X509KeyManager keyManager) {
        keyManagers.add(keyManager);
    }

    public void addFilter(IRequestFilter filter) {
        requestFilters.add(filter);
    }

    public void addFilter(IResponseFilter filter) {
        responseFilters.add(filter);
    }

    public boolean hasRequestFilter(Object descriptor) {
        for (IRequestFilter f : requestFilters) {
            if (descriptor.equals(f.getDescriptor())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasResponseFilter(Object descriptor) {
        for (IResponseFilter f : responseFilters) {
            if (descriptor.equals(f.getDescriptor())) {
                return true;
            }
        }
        return false;
    }
}
