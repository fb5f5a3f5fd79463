// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc;

import com.sap.smp.client.httpc.listeners.IConversationFlowListener;
import com.sap.smp.client.httpc.listeners.IRequestListener;
import com.sap.smp.client.httpc.listeners.IResponseListener;

import java.net.Proxy;

/**
 * One request and its response. start() runs the conversation on the caller's thread and returns
 * after the flow listener's onCompletion.
 */
public interface IHttpConversation {
    IHttpConversation setMethod(HttpMethod method);

    /** How often response filters may restart the request (default 5). */
    IHttpConversation setMaximumRestarts(int maximumRestarts);

    IHttpConversation setContentLength(long contentLength);

    IHttpConversation setRequestListener(IRequestListener listener);

    IHttpConversation setResponseListener(IResponseListener listener);

    IHttpConversation setFlowListener(IConversationFlowListener listener);

    /** The proxy for this conversation; the default ProxySelector decides when none is set. */
    IHttpConversation setProxy(Proxy proxy);

    /** Whether a 3xx answer is followed (default) or handed to the response listener as it came. */
    IHttpConversation setFollowRedirects(boolean followRedirects);

    void start();
}
