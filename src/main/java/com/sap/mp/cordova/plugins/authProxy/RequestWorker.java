package com.sap.mp.cordova.plugins.authProxy;

import com.sap.smp.client.httpc.HttpConversationManager;
import com.sap.smp.client.httpc.HttpMethod;
import com.sap.smp.client.httpc.IHttpConversation;
import com.sap.smp.client.httpc.events.ICancellationEvent;
import com.sap.smp.client.httpc.events.IReceiveEvent;
import com.sap.smp.client.httpc.events.ISendEvent;
import com.sap.smp.client.httpc.events.ITransmitEvent;
import com.sap.smp.client.httpc.listeners.IRequestListener;
import com.sap.smp.client.httpc.listeners.IResponseListener;
import com.sap.smp.client.httpc.utils.EmptyFlowListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Pattern;

/**
 * Serves one request that the WebView sent to the local proxy: it is sent on to its real host
 * through a conversation manager with AuthProxy's authentication, and the answer is written back
 * through RequestRedirector.send. A CONNECT request opens a tunnel to its target instead.
 */
public class RequestWorker implements Runnable {

	private static final Charset LATIN_1 = Charset.forName("ISO-8859-1");
	private static final byte[] END_OF_HEADERS = "\r\n\r\n".getBytes(LATIN_1);
	// Headers of one connection only; the conversation sets Host and Content-Length itself.
	private static final List<String> HOP_BY_HOP = Arrays.asList("connection", "proxy-connection", "keep-alive",
			"proxy-authorization", "te", "trailer", "transfer-encoding", "upgrade", "host", "content-length");

	/** 404 answers for URLs that match one of these reach the WebView unchanged. */
	private static final List<Pattern> skipErrorPageOn404 = new CopyOnWriteArrayList<Pattern>();

	/** The tunnels that CONNECT requests opened, by the WebView's channel. */
	private static final Map<SocketChannel, Tunnel> tunnels = new ConcurrentHashMap<SocketChannel, Tunnel>();

	/** The connection to a CONNECT target; its writer keeps the WebView's bytes in order. */
	private static class Tunnel {
		final Socket target;
		final ExecutorService writer = Executors.newSingleThreadExecutor();

		Tunnel(Socket target) {
			this.target = target;
		}
	}

	/** The answer of the real host. */
	static class Answer {
		int status;
		Map<String, List<String>> headers = Collections.emptyMap();
		byte[] body = new byte[0];
	}

	public static void skipErrorPageOn404For(Pattern urlPattern) {
		skipErrorPageOn404.add(urlPattern);
	}

	/**
	 * Nothing to prepare: each request is served by its own worker through processData.
	 */
	@Override
	public void run() {
	}

	static int firstIndexOf(byte[] data, byte[] pattern) {
		for (int i = 0; i + pattern.length <= data.length; i++) {
			int j = 0;
			while (j < pattern.length && data[i + j] == pattern[j]) {
				j++;
			}
			if (j == pattern.length) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * rawRequest is a whole proxy request ("GET http://host:port/path HTTP/1.1", headers, body);
	 * a chunked body has been decoded already.
	 */
	void processData(SocketChannel socket, byte[] rawRequest) {
		byte[] response;
		String target = "";
		try {
			int endOfHeaders = firstIndexOf(rawRequest, END_OF_HEADERS);
			if (endOfHeaders < 0) {
				throw new AuthProxyException(AuthProxy.ERR_INVALID_ARGUMENTS, "Incomplete request");
			}
			String[] lines = new String(rawRequest, 0, endOfHeaders, LATIN_1).split("\r\n");
			String[] requestLine = lines[0].split(" ");
			if (requestLine.length < 2) {
				throw new AuthProxyException(AuthProxy.ERR_INVALID_ARGUMENTS, "Invalid request line: " + lines[0]);
			}
			target = requestLine[1];
			if (requestLine[0].equals("CONNECT")) {
				tunnel(socket, target);
				return;
			}
			Map<String, String> headers = new LinkedHashMap<String, String>();
			for (int i = 1; i < lines.length; i++) {
				int colon = lines[i].indexOf(':');
				if (colon > 0 && !HOP_BY_HOP.contains(lines[i].substring(0, colon).trim().toLowerCase(Locale.US))) {
					headers.put(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
				}
			}
			byte[] body = null;
			if (endOfHeaders + END_OF_HEADERS.length < rawRequest.length) {
				body = Arrays.copyOfRange(rawRequest, endOfHeaders + END_OF_HEADERS.length, rawRequest.length);
			}
			URL url = new URL(target);

			HttpConversationManager manager = new HttpConversationManager(AuthProxy.getCordovaActivity().getApplicationContext());
			manager = AuthProxy.getAnInstance().getAuthProxyManagerConfigurator().configure(manager);
			Answer answer = forward(manager, requestLine[0], url, headers, body, true);
			if (answer.status == 404 && !skipsErrorPage(target)) {
				response = errorPage(404, "Not found: " + target);
			} else {
				response = toHttpResponse(answer);
			}
		} catch (MalformedURLException e) {
			response = errorPage(400, "Invalid URL: " + target);
		} catch (AuthProxyException e) {
			AuthProxy.clientLogger.logError("Request to " + target + " failed: " + e.getLocalizedMessage());
			response = errorPage(e.getErrorCode() == AuthProxy.ERR_INVALID_ARGUMENTS ? 400 : 502, e.getLocalizedMessage());
		} catch (RuntimeException e) {
			// The WebView waits for an answer to every request.
			AuthProxy.logStackTrace(AuthProxy.clientLogger, e);
			response = errorPage(502, e.toString());
		}
		RequestRedirector.send(socket, response);
	}

	static boolean isTunnel(SocketChannel socket) {
		return tunnels.containsKey(socket);
	}

	/**
	 * Hands bytes that the WebView sent into a tunnel to its target, in the order of the calls;
	 * false when the channel carries no tunnel.
	 */
	static boolean toTunnel(SocketChannel socket, final byte[] data) {
		final Tunnel tunnel = tunnels.get(socket);
		if (tunnel == null) {
			return false;
		}
		try {
			tunnel.writer.execute(new Runnable() {
				public void run() {
					try {
						tunnel.target.getOutputStream().write(data);
					} catch (IOException e) {
						closeTunnel(socket);
					}
				}
			});
		} catch (RejectedExecutionException e) {
			// The tunnel has closed meanwhile.
		}
		return true;
	}

	/** Closes the target of the channel's tunnel once the bytes already handed on are written. */
	static void closeTunnel(SocketChannel socket) {
		final Tunnel tunnel = tunnels.remove(socket);
		if (tunnel != null) {
			tunnel.writer.execute(new Runnable() {
				public void run() {
					try {
						tunnel.target.close();
					} catch (IOException e) {
						AuthProxy.clientLogger.logDebug("Closing a tunnel's target failed: " + e.getLocalizedMessage());
					}
				}
			});
			tunnel.writer.shutdown();
		}
	}

	/**
	 * Serves "CONNECT host:port": connects to the target, through the original HTTPS proxy when one
	 * was saved, answers 200 and then sends the target's bytes back until either side closes.
	 */
	private static void tunnel(SocketChannel socket, String authority) throws AuthProxyException {
		Socket target = new Socket();
		try {
			Proxy proxy = AuthProxy.getOriginalHttpsProxy();
			if (proxy != null && proxy.type() == Proxy.Type.HTTP) {
				target.connect(proxy.address());
				target.getOutputStream().write(("CONNECT " + authority + " HTTP/1.1\r\nHost: " + authority + "\r\n\r\n").getBytes(LATIN_1));
				ByteArrayOutputStream head = new ByteArrayOutputStream();
				int b;
				while (firstIndexOf(head.toByteArray(), END_OF_HEADERS) < 0 && (b = target.getInputStream().read()) != -1) {
					head.write(b);
				}
				String statusLine = new String(head.toByteArray(), LATIN_1).split("\r\n")[0];
				if (!statusLine.matches("HTTP/1\\.[01] 200( .*)?")) {
					throw new IOException("The proxy " + proxy.address() + " refused the tunnel: " + statusLine);
				}
			} else {
				int colon = authority.lastIndexOf(':');
				target.connect(new InetSocketAddress(authority.substring(0, colon), Integer.parseInt(authority.substring(colon + 1))));
			}
		} catch (IOException e) {
			try {
				target.close();
			} catch (IOException f) {
				AuthProxy.clientLogger.logDebug("Closing a tunnel's target failed: " + f.getLocalizedMessage());
			}
			throw new AuthProxyException(AuthProxy.ERR_COMMUNICATION, "Tunnel to " + authority + " failed: " + e, e);
		}
		tunnels.put(socket, new Tunnel(target));
		RequestRedirector.send(socket, "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(LATIN_1));
		try {
			InputStream in = target.getInputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				RequestRedirector.send(socket, Arrays.copyOf(buffer, n));
			}
		} catch (IOException e) {
			AuthProxy.clientLogger.logDebug("Tunnel to " + authority + " ended: " + e.getLocalizedMessage());
		}
		closeTunnel(socket);
		RequestRedirector.closeWhenSent(socket);
	}

	private static boolean skipsErrorPage(String url) {
		for (Pattern pattern : skipErrorPageOn404) {
			if (pattern.matcher(url).lookingAt()) {
				return true;
			}
		}
		return false;
	}

	private static byte[] errorPage(int status, String message) {
		Answer answer = new Answer();
		answer.status = status;
		String escaped = message.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		answer.body = ("<html><body><h1>" + status + "</h1><p>" + escaped + "</p></body></html>").getBytes(Charset.forName("UTF-8"));
		answer.headers = Collections.singletonMap("Content-Type", Collections.singletonList("text/html; charset=utf-8"));
		return toHttpResponse(answer);
	}

	private static byte[] toHttpResponse(Answer answer) {
		StringBuilder head = new StringBuilder("HTTP/1.1 ").append(answer.status).append(" \r\n");
		for (Map.Entry<String, List<String>> header : answer.headers.entrySet()) {
			if (header.getKey() != null && !HOP_BY_HOP.contains(header.getKey().toLowerCase(Locale.US))) {
				for (String value : header.getValue()) {
					head.append(header.getKey()).append(": ").append(value).append("\r\n");
				}
			}
		}
		head.append("Content-Length: ").append(answer.body.length).append("\r\n\r\n");
		byte[] headBytes = head.toString().getBytes(LATIN_1);
		byte[] response = Arrays.copyOf(headBytes, headBytes.length + answer.body.length);
		System.arraycopy(answer.body, 0, response, headBytes.length, answer.body.length);
		return response;
	}

	/**
	 * Sends the request through the manager, by the proxy that was in use before the interceptor,
	 * and waits for the final answer; a redirect is followed only when followRedirects is set.
	 */
	static Answer forward(HttpConversationManager manager, String method, URL url, final Map<String, String> headers,
			final byte[] body, boolean followRedirects) throws AuthProxyException {
		HttpMethod httpMethod;
		try {
			httpMethod = HttpMethod.valueOf(method.toUpperCase(Locale.US));
		} catch (IllegalArgumentException e) {
			throw new AuthProxyException(AuthProxy.ERR_INVALID_ARGUMENTS, "Unsupported method: " + method);
		}
		final Answer answer = new Answer();
		final AuthProxyException[] failure = new AuthProxyException[1];

		IHttpConversation conversation = manager.create(url);
		conversation.setMethod(httpMethod);
		conversation.setFollowRedirects(followRedirects);
		conversation.setProxy(url.getProtocol().equals("https") ? AuthProxy.getOriginalHttpsProxy() : AuthProxy.getOriginalHttpProxy());
		if (body != null) {
			conversation.setContentLength(body.length);
		}
		conversation.setRequestListener(new IRequestListener() {
			@Override
			public Object onRequestHeaderSending(ISendEvent event) {
				event.getRequestHeaders().putAll(headers);
				return null;
			}

			@Override
			public Object onRequestBodySending(ITransmitEvent event) throws IOException {
				if (body != null) {
					event.getStream().write(body);
				}
				return null;
			}
		});
		conversation.setResponseListener(new IResponseListener() {
			@Override
			public void onResponseReceived(IReceiveEvent event) throws IOException {
				answer.status = event.getResponseStatusCode();
				answer.headers = event.getResponseHeaders();
				InputStream in = event.getStream();
				if (in != null) {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						bytes.write(buffer, 0, n);
					}
					answer.body = bytes.toByteArray();
				}
			}
		});
		conversation.setFlowListener(new EmptyFlowListener() {
			@Override
			public void onCommunicationError(IOException error) {
				failure[0] = new AuthProxyException(AuthProxy.ERR_COMMUNICATION, error.toString(), error);
			}

			@Override
			public void onMaximumRestartsReached(ICancellationEvent event) {
				failure[0] = new AuthProxyException(AuthProxy.ERR_MAXIMUM_RESTARTS, "Too many restarts for " + url);
			}

			@Override
			public void onCancellationByResponseFilter(ICancellationEvent event) {
				failure[0] = new AuthProxyException(AuthProxy.ERR_AUTHENTICATION_CANCELLED, "Authentication cancelled: " + event.getResult());
			}
		});
		// start() returns after the conversation has ended.
		conversation.start();
		if (failure[0] != null) {
			throw failure[0];
		}
		return answer;
	}
}
