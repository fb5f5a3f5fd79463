// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc.events;

import com.sap.smp.client.httpc.HttpMethod;
import com.sap.smp.client.httpc.IContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.List;
import java.util.Map;

/** A received response; its body is read in full before filters and listeners see it. */
public interface IReceiveEvent {
    int getResponseStatusCode();

    /** A reader of the body in its charset (UTF-8 when none is named); null when there is no body. */
    Reader getReader();

    /** The body bytes; null when there is no body. */
    InputStream getStream();

    String getContentType();

    /** The URL that answered (after redirects). */
    URL getResponseURL();

    /** Header names are case-insensitive; the status line is left out. */
    Map<String, List<String>> getResponseHeaders();

    HttpMethod getRequestMethod();

    IContext getConversationContext();

    final class Util {
        private Util() {
        }

        /** Reads the whole body. */
        public static String getResponseBody(Reader reader) throws IOException {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = reader.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        }
    }
}
