// Stand-in for the outside HTTP conversation library: only the members this tree calls.
package com.sap.smp.client.httpc;

import com.sap.smp.client.httpc.events.ICancellationEvent;
import com.sap.smp.client.httpc.events.IReceiveEvent;
import com.sap.smp.client.httpc.events.ISendEvent;
import com.sap.smp.client.httpc.events.ITransmitEvent;
import com.sap.smp.client.httpc.filters.IRequestFilter;
import com.sap.smp.client.httpc.filters.IResponseFilter;
import com.sap.smp.client.httpc.listeners.IConversationFlowListener;
import com.sap.smp.client.httpc.listeners.IRequestListener;
import com.sap.smp.client.httpc.listeners.IResponseListener;
import com.sap.smp.client.httpc.utils.EmptyFlowListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;

/** A conversation over HttpURLConnection. */
class HttpConversation implements IHttpConversation {
    private final HttpConversationManager manager;
    private final URL url;
    private HttpMethod method = HttpMethod.GET;
    private int maximumRestarts = 5;
    private long contentLength = -1;
    private IRequestListener requestListener;
    private IResponseListener responseListener;
    private IConversationFlowListener flowListener = new EmptyFlowListener();
    private Proxy proxy;
    private boolean followRedirects = true;
    private final Context context = new Context();

    HttpConversation(HttpConversationManager manager, URL url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public IHttpConversation setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    @Override
    public IHttpConversation setMaximumRestarts(int maximumRestarts) {
        this.maximumRestarts = maximumRestarts;
        return this;
    }

    @Override
    public IHttpConversation setContentLength(long contentLength) {
        this.contentLength = contentLength;
        return this;
    }

    @Override
    public IHttpConversation setRequestListener(IRequestListener listener) {
        this.requestListener = listener;
        return this;
    }

    @Override
    public IHttpConversation setResponseListener(IResponseListener listener) {
        this.responseListener = listener;
        return this;
    }

    @Override
    public IHttpConversation setFlowListener(IConversationFlowListener listener) {
        this.flowListener = listener != null ? listener : new EmptyFlowListener();
        return this;
    }

    @Override
    public IHttpConversation setProxy(Proxy proxy) {
        this.proxy = proxy;
        return this;
    }

    @Override
    public IHttpConversation setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
        return this;
    }

    @Override
    public void start() {
        try {
            int restarts = 0;
            while (true) {
                ReceiveEvent response = send();
                Object result = null;
                for (IResponseFilter filter : manager.responseFilters) {
                    result = filter.filter(response, context);
                    if (result != null) {
                        break;
                    }
                }
                if (result == IResponseFilter.RESTART) {
                    if (restarts >= maximumRestarts) {
                        flowListener.onMaximumRestartsReached(new Cancellation(response));
                        return;
                    }
                    restarts++;
                    continue;
                }
                if (result != null) {
                    flowListener.onCancellationByResponseFilter(new Cancellation(result));
                    return;
                }
                if (responseListener != null) {
                    responseListener.onResponseReceived(response);
                }
                return;
            }
        } catch (IOException e) {
            flowListener.onCommunicationError(e);
        } finally {
            flowListener.onCompletion();
        }
    }

    /** Sends the request once and reads the whole response. */
    private ReceiveEvent send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) (proxy != null ? url.openConnection(proxy) : url.openConnection());
        if (connection instanceof HttpsURLConnection && !manager.keyManagers.isEmpty()) {
            try {
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(manager.keyManagers.toArray(new KeyManager[0]), null, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(ssl.getSocketFactory());
            } catch (GeneralSecurityException e) {
                throw new IOException("TLS setup failed", e);
            }
        }
        connection.setRequestMethod(method.name());
        connection.setInstanceFollowRedirects(followRedirects);

        SendEvent sendEvent = new SendEvent();
        for (IRequestFilter filter : manager.requestFilters) {
            filter.filter(sendEvent, context);
        }
        byte[] body = null;
        if (requestListener != null) {
            requestListener.onRequestHeaderSending(sendEvent);
            if (method != HttpMethod.GET && method != HttpMethod.HEAD) {
                TransmitEvent transmit = new TransmitEvent();
                requestListener.onRequestBodySending(transmit);
                transmit.writer.flush();
                if (transmit.bytes.size() > 0 || contentLength >= 0) {
                    body = transmit.bytes.toByteArray();
                }
            }
        }
        if (body != null && contentLength >= 0 && contentLength != body.length) {
            throw new IOException("Request body has " + body.length + " bytes, content length is " + contentLength);
        }
        for (Map.Entry<String, String> header : sendEvent.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }

        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : null;
        if (status < 400) {
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                in = null;
            }
        }
        byte[] content = null;
        if (in != null) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bytes.write(buf, 0, n);
                }
                content = bytes.toByteArray();
            } finally {
                in.close();
            }
        }
        Map<String, List<String>> headers = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                headers.put(header.getKey(), header.getValue());
            }
        }
        return new ReceiveEvent(status, connection.getResponseMessage(), connection.getURL(), headers,
                content != null && content.length > 0 ? content : null);
    }

    private static final class Context implements IContext {
        private final ConcurrentMap<String, ConcurrentMap<String, Object>> maps = new ConcurrentHashMap<String, ConcurrentMap<String, Object>>();

        @Override
        public ConcurrentMap<String, Object> getStateMap(String key, boolean create) {
            if (create) {
                return maps.computeIfAbsent(key, k -> new ConcurrentHashMap<String, Object>());
            }
            return maps.get(key);
        }
    }

    private static final class SendEvent implements ISendEvent {
        final Map<String, String> headers = new LinkedHashMap<String, String>();

        @Override
        public Map<String, String> getRequestHeaders() {
            return headers;
        }
    }

    private static final class TransmitEvent implements ITransmitEvent {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final Writer writer = new OutputStreamWriter(bytes, StandardCharsets.UTF_8);

        @Override
        public Writer getWriter() {
            return writer;
        }

        @Override
        public OutputStream getStream() {
            return bytes;
        }
    }

    private static final class Cancellation implements ICancellationEvent {
        private final Object result;

        Cancellation(Object result) {
            this.result = result;
        }

        @Override
        public Object getResult() {
            return result;
        }
    }

    private final class ReceiveEvent implements IReceiveEvent {
        private final int status;
        private final String message;
        private final URL responseUrl;
        private final Map<String, List<String>> headers;
        private final byte[] content;

        ReceiveEvent(int status, String message, URL responseUrl, Map<String, List<String>> headers, byte[] content) {
            this.status = status;
            this.message = message;
            this.responseUrl = responseUrl;
            this.headers = headers;
            this.content = content;
        }

        @Override
        public int getResponseStatusCode() {
            return status;
        }

        @Override
        public Reader getReader() {
            return content == null ? null : new InputStreamReader(new ByteArrayInputStream(content), charset());
        }

        @Override
        public InputStream getStream() {
            return content == null ? null : new ByteArrayInputStream(content);
        }

        @Override
        public String getContentType() {
            List<String> values = headers.get("Content-Type");
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        @Override
        public URL getResponseURL() {
            return responseUrl;
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            return headers;
        }

        @Override
        public HttpMethod getRequestMethod() {
            return method;
        }

        @Override
        public IContext getConversationContext() {
            return context;
        }

        private Charset charset() {
            String type = getContentType();
            if (type != null) {
                for (String part : type.split(";")) {
                    part = part.trim();
                    if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                        try {
                            return Charset.forName(part.substring(8).replace("\"", "").trim());
                        } catch (RuntimeException e) {
                            break;
                        }
                    }
                }
            }
            return StandardCharsets.UTF_8;
        }

        @Override
        public String toString() {
            return "HTTP " + status + (message != null ? " " + message : "") + " " + method + " " + responseUrl;
        }
    }
}
