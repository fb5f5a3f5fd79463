package com.sap.maf.tools.logon.core.reg;

import com.sap.maf.tools.logon.core.LogonCoreException;
import com.sap.smp.client.httpc.HttpMethod;
import com.sap.smp.client.httpc.IHttpConversation;
import com.sap.smp.client.httpc.events.IReceiveEvent;
import com.sap.smp.client.httpc.listeners.IResponseListener;
import com.sap.smp.client.httpc.utils.EmptyFlowListener;
import com.sap.smp.client.httpc.events.ICancellationEvent;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.EntityResolver;

/**
 * The application settings of a registration: the properties of the server's Connection entity
 * (application connection id, endpoint URL, passcode policy). They are read from the registration
 * answer (configure) and downloaded again later (downloadAppSettings); either way the listener is
 * told when they are read.
 */
public class AppSettings {

	/** The registration service version asked for in the registration context. */
	public enum SETTINGS_VERSION {
		VERSION_DEFAULT, VERSION_V1, VERSION_V2, VERSION_V3, VERSION_V4, VERSION_LATEST
	}

	/** The registration service version that URLs are built from. */
	public enum SERVICE_REGISTRATION_VERSION {
		DEFAULT, V1, V2, V3, V4, LATEST
	}

	public enum SETTINGS_INPUT_FORMAT {
		XML_FORMAT, JSON_FORMAT
	}

	private static final String ATOM_NS = "http://www.w3.org/2005/Atom";

	private static final String METADATA_NS = "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata";

	public SERVICE_REGISTRATION_VERSION serviceVersionForRegistration = SERVICE_REGISTRATION_VERSION.DEFAULT;

	public SETTINGS_INPUT_FORMAT settingsFormat = SETTINGS_INPUT_FORMAT.XML_FORMAT;

	private final LogonChannel channel;

	private IAppSettingsDownloadListener listener;

	private Map<String, AppSettingsReadOnlyProperty> properties = new HashMap<String, AppSettingsReadOnlyProperty>();

	public AppSettings(LogonChannel channel) throws LogonCoreException {
		if (channel == null) {
			throw new LogonCoreException("5", "Application settings need a registration channel.");
		}
		this.channel = channel;
	}

	/**
	 * @param listener told when settings are read; null detaches
	 */
	public void setListener(IAppSettingsDownloadListener listener) {
		this.listener = listener;
	}

	/**
	 * Reads the settings from a Connection entity (Atom XML or JSON). A body that can't be read
	 * goes to the listener's appSettingsDownloadFailed, or is thrown when no listener is set.
	 */
	public void configure(String body, SETTINGS_INPUT_FORMAT format) throws LogonCoreException {
		Map<String, AppSettingsReadOnlyProperty> read;
		try {
			read = format == SETTINGS_INPUT_FORMAT.JSON_FORMAT ? parseJson(body) : parseXml(body);
		} catch (Exception e) {
			if (listener == null) {
				throw new LogonCoreException("5", "Application settings could not be read: " + e);
			}
			listener.appSettingsDownloadFailed();
			return;
		}
		properties = read;
		settingsFormat = format;
		if (listener != null) {
			listener.appSettingsDownloadFinished();
		}
	}

	/**
	 * Fetches the Connection entity of this registration again and configures from it; the
	 * listener gets the result. Only the REST channel has a settings service.
	 */
	public void downloadAppSettings() throws LogonCoreException {
		if (!(channel instanceof SMPChannel)) {
			throw new LogonCoreException("5", "The " + channel.getChannelId() + " channel has no application settings service.");
		}
		SMPChannel smpChannel = (SMPChannel) channel;
		IHttpConversation conversation;
		try {
			conversation = smpChannel.prepareConversationManager().create(new URL(smpChannel.generateSMPConnectionURL(true)));
		} catch (MalformedURLException e) {
			throw new LogonCoreException("22", "Settings URL has an invalid format.");
		}
		conversation.setMethod(HttpMethod.GET);
		conversation.setResponseListener(new IResponseListener() {
			@Override
			public void onResponseReceived(IReceiveEvent event) throws IOException {
				String body = event.getReader() == null ? "" : IReceiveEvent.Util.getResponseBody(event.getReader());
				String type = event.getContentType();
				if (event.getResponseStatusCode() != 200) {
					downloadFailed();
					return;
				}
				try {
					configure(body, type != null && type.indexOf("xml") == -1 ? SETTINGS_INPUT_FORMAT.JSON_FORMAT
							: SETTINGS_INPUT_FORMAT.XML_FORMAT);
				} catch (LogonCoreException e) {
					// no listener: nobody to tell
				}
			}
		});
		conversation.setFlowListener(new EmptyFlowListener() {
			@Override
			public void onCommunicationError(IOException error) {
				downloadFailed();
			}

			@Override
			public void onMaximumRestartsReached(ICancellationEvent event) {
				downloadFailed();
			}

			@Override
			public void onCancellationByResponseFilter(ICancellationEvent event) {
				downloadFailed();
			}
		});
		conversation.start();
	}

	private void downloadFailed() {
		if (listener != null) {
			listener.appSettingsDownloadFailed();
		}
	}

	public String getApplicationConnectionId() {
		Object id = valueOf("ApplicationConnectionId");
		return id == null ? null : id.toString();
	}

	public URL getApplicationEndPointURL() throws LogonCoreException {
		Object url = valueOf("ApplicationEndpointURL");
		try {
			return new URL(String.valueOf(url));
		} catch (MalformedURLException e) {
			throw new LogonCoreException("22", "Application endpoint URL has an invalid format: " + url);
		}
	}

	/**
	 * @return the settings as plain values, by name
	 */
	public Map<String, Object> generateSimpleSettings() {
		Map<String, Object> simple = new HashMap<String, Object>();
		for (Map.Entry<String, AppSettingsReadOnlyProperty> e : properties.entrySet()) {
			simple.put(e.getKey(), e.getValue().getValue());
		}
		return simple;
	}

	public Map<String, AppSettingsReadOnlyProperty> getSettingProperties() {
		return properties;
	}

	private Object valueOf(String name) {
		AppSettingsReadOnlyProperty property = properties.get(name);
		return property == null ? null : property.getValue();
	}

	/** The properties of an Atom entry: entry/content/m:properties/d:*, typed by m:type. */
	private static Map<String, AppSettingsReadOnlyProperty> parseXml(String body) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// parser without this feature: external entities are resolved to nothing below
		}
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		builder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		Element entry = builder.parse(new InputSource(new StringReader(body))).getDocumentElement();
		Element props = child(child(entry, ATOM_NS, "content"), METADATA_NS, "properties");
		if (props == null) {
			throw new IOException("No m:properties in the entry");
		}
		Map<String, AppSettingsReadOnlyProperty> result = new HashMap<String, AppSettingsReadOnlyProperty>();
		for (Node n = props.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element e = (Element) n;
				String type = e.getAttributeNS(METADATA_NS, "type");
				String text = e.getTextContent();
				Object value;
				if ("true".equals(e.getAttributeNS(METADATA_NS, "null"))) {
					value = null;
				} else if (type.matches("Edm\\.(Int32|Int16|Byte|SByte)")) {
					value = Integer.valueOf(text.trim());
				} else if (type.equals("Edm.Boolean")) {
					value = Boolean.valueOf(text.trim());
				} else {
					value = text;
				}
				result.put(e.getLocalName(), new AppSettingsReadOnlyProperty(value));
			}
		}
		return result;
	}

	private static Element child(Element parent, String ns, String name) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ns.equals(n.getNamespaceURI()) && name.equals(n.getLocalName())) {
				return (Element) n;
			}
		}
		return null;
	}

	/** The plain values of a JSON entity ({"d": {...}} or the object itself). */
	private static Map<String, AppSettingsReadOnlyProperty> parseJson(String body) throws JSONException {
		JSONObject json = new JSONObject(body);
		if (json.optJSONObject("d") != null) {
			json = json.getJSONObject("d");
		}
		Map<String, AppSettingsReadOnlyProperty> result = new HashMap<String, AppSettingsReadOnlyProperty>();
		for (Iterator<String> it = json.keys(); it.hasNext(); ) {
			String name = it.next();
			Object value = json.get(name);
			if (value == JSONObject.NULL) {
				result.put(name, new AppSettingsReadOnlyProperty(null));
			} else if (value instanceof Number) {
				result.put(name, new AppSettingsReadOnlyProperty(((Number) value).intValue()));
			} else if (value instanceof Boolean || value instanceof String) {
				result.put(name, new AppSettingsReadOnlyProperty(value));
			}
		}
		return result;
	}
}
