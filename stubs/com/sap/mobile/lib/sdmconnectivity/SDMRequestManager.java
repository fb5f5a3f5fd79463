package com.sap.mobile.lib.sdmconnectivity;

import android.content.Context;

import com.sap.mobile.lib.sdmconfiguration.SDMPreferences;
import com.sap.smp.client.httpc.HttpConversationManager;
import com.sap.smp.client.httpc.HttpMethod;
import com.sap.smp.client.httpc.IHttpConversation;
import com.sap.smp.client.httpc.events.IReceiveEvent;
import com.sap.smp.client.httpc.events.ISendEvent;
import com.sap.smp.client.httpc.events.ITransmitEvent;
import com.sap.smp.client.httpc.listeners.IRequestListener;
import com.sap.smp.client.httpc.listeners.IResponseListener;
import com.sap.smp.client.httpc.utils.EmptyFlowListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.EnglishReasonPhraseCatalog;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicStatusLine;

/**
 * Stand-in (outside SDM connectivity library): sends each request on a thread of its own through
 * the HTTP conversation stand-in (cookies go through its cookie handler). A 2xx answer goes to the
 * listener's onSuccess, another answer to onError; no answer to onError with a null response and
 * CONNECTION_FAILED.
 */
public class SDMRequestManager implements ISDMRequestManager {
	public static final int CONNECTION_FAILED = 1;

	private final SDMPreferences preferences = new SDMPreferences();
	private final HttpConversationManager manager;

	public SDMRequestManager(Context context) {
		manager = new HttpConversationManager(context);
	}

	public SDMPreferences getPreferences() {
		return preferences;
	}

	public void makeRequest(final ISDMRequest request) {
		new Thread(new Runnable() {
			public void run() {
				send(request);
			}
		}, "SDMRequestManager").start();
	}

	private void send(final ISDMRequest request) {
		final ISDMResponse[] response = new ISDMResponse[1];
		final IOException[] failure = new IOException[1];
		try {
			IHttpConversation conversation = manager.create(new URL(request.getRequestUrl()));
			int method = request.getRequestMethod();
			conversation.setMethod(method == 2 ? HttpMethod.POST : method == 4 ? HttpMethod.DELETE : HttpMethod.GET);
			conversation.setRequestListener(new IRequestListener() {
				public Object onRequestHeaderSending(ISendEvent event) {
					if (request.getHeaders() != null) {
						event.getRequestHeaders().putAll(request.getHeaders());
					}
					return null;
				}

				public Object onRequestBodySending(ITransmitEvent event) throws IOException {
					if (request.getData() != null) {
						event.getStream().write(request.getData());
					}
					return null;
				}
			});
			conversation.setResponseListener(new IResponseListener() {
				public void onResponseReceived(IReceiveEvent event) throws IOException {
					response[0] = new Response(event);
				}
			});
			conversation.setFlowListener(new EmptyFlowListener() {
				@Override
				public void onCommunicationError(IOException error) {
					failure[0] = error;
				}
			});
			conversation.start();
		} catch (IOException e) {
			failure[0] = e;
		}
		ISDMNetListener listener = request.getListener();
		if (listener == null) {
			return;
		}
		if (response[0] == null) {
			final IOException error = failure[0] != null ? failure[0] : new IOException("No answer from " + request.getRequestUrl());
			listener.onError(request, null, new ISDMRequestStateElement() {
				public int getErrorCode() {
					return CONNECTION_FAILED;
				}

				public Exception getException() {
					return error;
				}
			});
		} else if (response[0].getStatusLine().getStatusCode() / 100 == 2) {
			listener.onSuccess(request, response[0]);
		} else {
			listener.onError(request, response[0], null);
		}
	}

	private static final class Response implements ISDMResponse {
		private final StatusLine statusLine;
		private final ByteArrayEntity entity;
		private final Map<String, List<String>> headers;

		Response(IReceiveEvent event) throws IOException {
			int status = event.getResponseStatusCode();
			statusLine = new BasicStatusLine(HttpVersion.HTTP_1_1, status, EnglishReasonPhraseCatalog.INSTANCE.getReason(status, Locale.ENGLISH));
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = event.getStream();
			if (in != null) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					body.write(buffer, 0, n);
				}
			}
			entity = new ByteArrayEntity(body.toByteArray());
			entity.setContentType(event.getContentType());
			headers = event.getResponseHeaders();
		}

		public HttpEntity getEntity() {
			return entity;
		}

		public StatusLine getStatusLine() {
			return statusLine;
		}

		public Header getFirstHeader(String name) {
			List<String> values = headers.get(name);
			return values == null || values.isEmpty() ? null : new BasicHeader(name, values.get(0));
		}
	}
}
