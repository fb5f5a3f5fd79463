// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc;

/** The request methods a conversation can send (HttpURLConnection has no PATCH). */
public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD, OPTIONS
}
