/*
 * makeRequest starts a thread that runs send; send runs exchange and turns its answer or its
 * IOException into exactly one listener call. The shared state is RouteManager's route table:
 * exchange reads a route's headers and cookie jar before sending and writes the answer's cookies
 * back, so a later request to the same route carries them. The whole body is read into memory
 * before the connection closes.
 */
package com.sap.mobile.lib.request;

import android.content.Context;

import com.sap.mobile.lib.configuration.PreferencesException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicStatusLine;

/**
 * Sends each request on a thread of its own through HttpURLConnection, with the sticky headers
 * and cookies of the route of its server (scheme://host[:port]), and keeps the cookies the server
 * sets. A 2xx answer goes to the listener's onSuccess, any other answer to onError; a request that
 * gets no answer goes to onError with a null response and CONNECTION_FAILED.
 */
public class RequestManager implements IRequestManager {
	/**
	 * Error code of the state element passed to onError when exchange throws an IOException; a
	 * malformed URL is one such case.
	 */
	public static final int CONNECTION_FAILED = 1;

	private final Context context;
	/**
	 * Shared by every Preferences object that getPreferences returns; each write is synchronized
	 * on the map.
	 */
	private final Map<String, String> preferences = new HashMap<String, String>();

	public RequestManager(Context context) {
		this.context = context;
	}

	/** String settings held in memory. */
	public Preferences getPreferences() {
		return new Preferences() {
			public Context getContext() {
				return context;
			}

			public void setStringPreference(String key, String value) throws PreferencesException {
				if (key == null) {
					throw new PreferencesException("A preference needs a name");
				}
				synchronized (preferences) {
					preferences.put(key, value);
				}
			}
		};
	}

	/** HttpURLConnection's platform trust. */
	public ConnectivityParameters getConnectivityParameters() {
		return new ConnectivityParameters() {
			public TrustManager[] getTrustManagers() {
				// Null asks for the platform's default trust; HttpsTrustManager, for one, turns a
				// null array into the platform's defaults.
				return null;
			}
		};
	}

	public void makeRequest(final IRequest request) {
		// Each call gets a new thread, so requests run in parallel and the listener is called on
		// that thread, never on the caller's.
		new Thread(new Runnable() {
			public void run() {
				send(request);
			}
		}, "RequestManager").start();
	}

	private void send(IRequest request) {
		INetListener listener = request.getListener();
		Response response;
		try {
			response = exchange(request);
		} catch (final IOException e) {
			if (listener != null) {
				listener.onError(request, null, new IRequestStateElement() {
					public int getErrorCode() {
						return CONNECTION_FAILED;
					}

					public Exception getException() {
						return e;
					}
				});
			}
			return;
		}
		if (listener != null) {
			int status = response.getStatusLine().getStatusCode();
			// For example, 204 goes to onSuccess, while 302 or 401 goes to onError with the
			// response, so its status and body stay readable.
			if (status >= 200 && status < 300) {
				listener.onSuccess(request, response);
			} else {
				listener.onError(request, response, null);
			}
		}
	}

	private static Response exchange(IRequest request) throws IOException {
		URL url = new URL(request.getRequestUrl());
		SUPRoute route = RouteManager.getRoute(url.getProtocol() + "://" + url.getAuthority());
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			int method = request.getRequestMethod();
			connection.setRequestMethod(method == IRequest.REQUEST_METHOD_POST ? "POST"
					: method == IRequest.REQUEST_METHOD_DELETE ? "DELETE" : "GET");
			// Route headers are set first and request headers after, so a request header replaces
			// a route header of the same name.
			for (Map.Entry<String, String> header : route.getHeaders().entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			if (request.getHeaders() != null) {
				for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			StringBuilder cookies = new StringBuilder();
			// Iterating a synchronized map still needs its lock, held here so that a concurrent
			// put from another request's answer cannot break the loop.
			synchronized (route.cookieJar) {
				for (Map.Entry<String, String> cookie : route.cookieJar.entrySet()) {
					// Cookies are joined as "a=1; b=2"; when the jar is not empty, this Cookie
					// header replaces any Cookie header the request set.
					cookies.append(cookies.length() > 0 ? "; " : "").append(cookie.getKey()).append('=').append(cookie.getValue());
				}
			}
			if (cookies.length() > 0) {
				connection.setRequestProperty("Cookie", cookies.toString());
			}
			byte[] data = request.getData();
			if (data != null) {
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(data);
				}
			}
			int status = connection.getResponseCode();
			List<String> setCookies = connection.getHeaderFields().get("Set-Cookie");
			if (setCookies != null) {
				for (String setCookie : setCookies) {
					List<HttpCookie> parsed;
					try {
						parsed = HttpCookie.parse(setCookie);
					} catch (IllegalArgumentException e) {
						continue;
					}
					for (HttpCookie cookie : parsed) {
						// A cookie with an existing name overwrites the old value; only the name
						// and value are kept, not attributes such as path or expiry.
						route.cookieJar.put(cookie.getName(), cookie.getValue());
					}
				}
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// Statuses from 400 up read the error stream, which can be null when there is no body;
			// the entity is then empty.
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in != null) {
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) > 0) {
						body.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
			}
			ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
			entity.setContentType(connection.getContentType());
			return new Response(new BasicStatusLine(HttpVersion.HTTP_1_1, status, connection.getResponseMessage()),
					entity, connection.getHeaderFields());
		} finally {
			connection.disconnect();
		}
	}

	private static final class Response implements IResponse {
		private final StatusLine statusLine;
		private final HttpEntity entity;
		private final Map<String, List<String>> headers;

		Response(StatusLine statusLine, HttpEntity entity, Map<String, List<String>> headers) {
			this.statusLine = statusLine;
			this.entity = entity;
			this.headers = headers;
		}

		public HttpEntity getEntity() {
			return entity;
		}

		public StatusLine getStatusLine() {
			return statusLine;
		}

		/**
		 * Matching ignores case, so "content-type" finds "Content-Type"; only the first value is
		 * returned, under the name asked for, and null when the header is absent or has no value.
		 */
		public Header getFirstHeader(String name) {
			for (Map.Entry<String, List<String>> header : headers.entrySet()) {
				if (name.equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
					return new BasicHeader(name, header.getValue().get(0));
				}
			}
			return null;
		}
	}
}
