package com.sap.mp.settingsexchange;

import android.net.Uri;
import android.util.DisplayMetrics;

import com.sap.mp.cordova.plugins.core.SMPBasePlugin;
import com.sap.smp.client.supportability.ClientLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin that keeps the fiori url, the white list and the module list
 * and decides whether a plugin may be used from a given page url.
 */
public class SettingsExchange  extends SMPBasePlugin{
	private static  JSONObject moduleList = null;
	static String LOGGER_TAG = "SMP_SETTINGS";
	public static ClientLogger clientLogger = null;
	private static String m_fioriURL = null;
	private static String m_fioriURLScheme = null;
	private static String m_fioriURLHost = null;
	private static int    m_fioriURLPort;
	private static CordovaActivity cordovaActivity = null;
	// mandatoryPlugins contain list of plugins which cordova core need. 
    // these plugins are needed to be allowed even if the SDK does not permit them.
	private static HashMap mandatoryPlugins = null;
	// List of white listed URIs
	private static ArrayList<String> whiteListUris = null;
	private static boolean isAllUrlAllowed = false;
	private final static Object lockWhitelistUrs = new Object();
	private static JSONArray connectionInformation = null;


	/**
	 * Calls base class initialize method and sets up the logger and the activity.
	 * @param cordova CordovaInterface object. 
	 * @param webView CordovaWebView object.
	 * @see org.apache.cordova.CordovaPlugin#initialize(org.apache.cordova.CordovaInterface, org.apache.cordova.CordovaWebView)
	 */
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView); 
		clientLogger = super.getLogger(LOGGER_TAG);
		cordovaActivity = (CordovaActivity) cordova.getActivity();
	}

	/**
	 * Dispatches the given action to the matching handler.
	 * @param args Arguments passed to the device from javascript layer.
	 * @param callbackContext JS layer callback which returns result or error back to JS layer.
	 * @throws JSONException In case of error throws JSONException.
	 * @see org.apache.cordova.CordovaPlugin#execute(java.lang.String, org.json.JSONArray, org.apache.cordova.CallbackContext)
	 * 
	 */
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		if (action.equalsIgnoreCase("invalidateModuleList"))
		{
			invalidateModuleList(args, callbackContext);	
			return true;
		}
		else if (action.equalsIgnoreCase("setFioriURL"))
		{
			setFioriURL(args, callbackContext);	
		}
		else if (action.equalsIgnoreCase("setWhiteList"))
		{
			setWhiteList(args, callbackContext);	
		}
		else if (action.equalsIgnoreCase("getScreenSize"))
		{
			getScreenSize(callbackContext);	
		}
		else if (action.equalsIgnoreCase("getConnectionInfo"))
		{
			getConnectionInfo(args, callbackContext);
		}
		else if(action.equalsIgnoreCase("setConnectionInfo"))
		{
			setConnectionInfo(args, callbackContext);
		}
		else
		{
			return super.execute(action, args, callbackContext);
		}
		return true;
	}

	public void getConnectionInfo(JSONArray args, CallbackContext callbackContext)
	{
		if (connectionInformation != null)
		{
			try {
				callbackContext.success(connectionInformation.getJSONObject(0));
			} catch (JSONException e) {
				callbackContext.error(e.toString());
			}
		}
		else
		{
			callbackContext.error("{}");
		}
	}

	public void setConnectionInfo(JSONArray args, CallbackContext callbackContext)
	{
		connectionInformation = args;
		callbackContext.success();
	}

	public void getScreenSize(CallbackContext callbackcontext)
	{
		double screenInches =0;

		DisplayMetrics matrics = this.getActivity().getResources().getDisplayMetrics();
		float xval = (float)matrics.widthPixels / matrics.xdpi;
		float yval = (float)matrics.heightPixels / matrics.ydpi;
		double diagonalval = Math.sqrt(Math.pow(xval, 2) + Math.pow(yval, 2));
		screenInches  = diagonalval;
		callbackcontext.success(Double.toString(Math.ceil(screenInches)));
	}

	public static boolean compareUrls(String url1, String url2)
	{
		boolean result = false;
		Uri uri1 = null, uri2 = null;
		String host1 = null, host2 = null;
		String regexpression = "^([a-zA-Z])+://(.+)";
		String fullUrl1, fullUrl2;
		result = true;

		if (!url1.matches(regexpression))
		{
			fullUrl1 = "http://" + url1;
		}
		else
		{
			fullUrl1 = url1;
		}
		if (!url2.matches(regexpression))
		{
			fullUrl2 = "http://" + url2;
		}
		else
		{
			fullUrl2 = url2;
		}
		uri1 = Uri.parse(fullUrl1);
		uri2 = Uri.parse(fullUrl2);

		host1 = uri1 != null ? uri1.getHost() : null;
		host2 = uri2 != null ? uri2.getHost() : null;


		if (uri1 != null && uri2 != null && host1 != null && host2 != null)
		{
			if (host1.compareToIgnoreCase(host2) != 0)
			{
				result = false;
			}
		}

		return result;

	}

	public Object onMessage(String id, Object data)
	{
		if(id.equals("smp-reset-data"))
		{
			synchronized (lockWhitelistUrs) {
				isAllUrlAllowed = false;
				if(whiteListUris != null)
				{
					whiteListUris.clear();
				}
			}
		}
		return super.onMessage(id, data);
	}

	public void setWhiteList(JSONArray args, CallbackContext callbackcontext)
	{
		String url = null;
		synchronized (lockWhitelistUrs) {

			try {
				url = args.getString(0);
			} catch (JSONException e) {
				callbackcontext.error("White list enforcment failed with exception");
				return;
			}
			if (whiteListUris == null)
			{
				whiteListUris = new ArrayList<String>();
			}
			callbackcontext.success();

			if (url != null)
			{
				if (url.equalsIgnoreCase("*"))
				{
					isAllUrlAllowed = true;
				}
				else
				{
					whiteListUris.add(url);
				}
			}

		}
	}

	/**
	 * Sets the fiori url.
	 * @param args String value of fiori url.
	 */
	public void setFioriURL(JSONArray args, CallbackContext calbackConetxt)
	{
		Uri fioriUri = null; 
		try 
		{
			m_fioriURL = args.getString(0);
			fioriUri = Uri.parse(m_fioriURL);
			m_fioriURLScheme = fioriUri != null ? fioriUri.getScheme() : null;
			m_fioriURLHost   = fioriUri != null ? fioriUri.getHost() : null;
			int fioriUriPort = fioriUri != null ? fioriUri.getPort() : -1;
			if (fioriUriPort == -1 && m_fioriURLScheme != null)
			{
				// Without an explicit port the default port of the scheme is used
				if (m_fioriURLScheme.compareToIgnoreCase("http") == 0)
				{
					m_fioriURLPort = 80;
				}
				else if(m_fioriURLScheme.compareToIgnoreCase("https") == 0)
				{
					m_fioriURLPort = 443;
				}
			}
			else
			{
				m_fioriURLPort = fioriUriPort;
			}
			calbackConetxt.success();
		}
		catch (JSONException e) 
		{
			clientLogger.logDebug("Invalid paramenter in seFioriURL");
			calbackConetxt.error(e.getMessage());
		}
	}

	/**
	 * Returns the fiori url.
	 * @return String value of fiori url.
	 */
	public static String getFioriURL()
	{
		return m_fioriURL;
	}

	public  static String getFiroriURLScheme()
	{
		return m_fioriURLScheme;
	}

	public static String getFioriURLHost()
	{
		return m_fioriURLHost;
	}

	public static int    getFioriURLPort()
	{
		return m_fioriURLPort;
	}

	public static  CordovaActivity getActivity()
	{
		return cordovaActivity;
	}


	public static  HashMap getMandatoryPlugin()
	{
		if (mandatoryPlugins == null)
		{
			mandatoryPlugins = new       HashMap();
			mandatoryPlugins.put("Logging", "Logging");
			mandatoryPlugins.put("toolbar", "toolbar");
			mandatoryPlugins.put("CoreAndroid", "CoreAndroid");
			mandatoryPlugins.put("Whitelist", "Whitelist");
			mandatoryPlugins.put("Device", "Device");
			mandatoryPlugins.put("File", "File");
		}
		return mandatoryPlugins;
	}


	public static boolean compareUrlWithRegEx(String url, String regEx)
	{
		boolean result = false;
		Matcher m;
		String hostName = null;
		int hostLength = 0;

		Uri urlForm = Uri.parse(url);
		String mutableString = regEx;
		// Escape dots and turn a leading "*." into an optional subdomain part
		String repl2mutableString = mutableString.replaceAll("\\.", "\\\\.").replaceAll("\\*\\\\.", "([^\\\\.]*\\\\.)?");
		hostName = urlForm != null ? urlForm.getHost() : null;
		hostLength = hostName != null ? hostName.length() : 0;
		if (hostLength <= 0)
		{
			result = true;
		}
		else
		{
			Pattern p = Pattern.compile(repl2mutableString, Pattern.CASE_INSENSITIVE);
			m = p.matcher(hostName);
			result = m.matches();

		}

		return result;
	}

	private static boolean checkForWhitelist(String currentUrl)
	{
		boolean result = false;
		String urlToCompare;
		if (isAllUrlAllowed)
		{
			result = true;
		}
		else
		{
			if (whiteListUris != null)
			{
				int len = whiteListUris.size();
				for (int i = 0; i < len; i++)
				{
					urlToCompare = whiteListUris.get(i);
					if (urlToCompare.equalsIgnoreCase(currentUrl))
					{
						result = true;
						break;
					}
					else if (compareUrls(currentUrl, urlToCompare))
					{
						result = true;
						break;
					}
					else if (compareUrlWithRegEx(currentUrl, urlToCompare))
					{
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	public static  boolean isFeatureEnabled(String featureName, String currentUrl)
	{
		boolean isurlAllowed = true;
		boolean isFeatureAllowed = true;
		synchronized (lockWhitelistUrs) {
			//Logic for verification is
			//if the fiori url is set and if the url is not a file url
			//use white listing of Application SDK
			//if the fiori url is not set then no restriction is applied
			if (currentUrl == null || featureName.compareToIgnoreCase("Device") == 0)
			{
				isurlAllowed = true;
			}
			else
			{
				Uri localUri = Uri.parse(currentUrl);
				String localUriScheme = localUri != null ? localUri.getScheme() : null;
				if (localUri != null && localUriScheme != null && 
						localUriScheme.compareToIgnoreCase("file") != 0 &&
						SettingsExchange.getFioriURL() != null) // url is not a file url and fiori url is set
				{
					if (!SettingsExchange.compareUrls(currentUrl, SettingsExchange.getFioriURL()))
					{
						clientLogger.logError("plugin " + featureName + " is disabled by foriURL security policy");
						isurlAllowed = checkForWhitelist(currentUrl);

					}
					else // page url is from the fiori host
					{
						isurlAllowed = true;
					}
				}
				else // white list is not needed for file urls or without fiori url
				{
					isurlAllowed = true;
				}

			}
			try
			{
				if (SettingsExchange.getMandatoryPlugin().containsKey(featureName))
				{
					isFeatureAllowed = true;
				}
				else if (moduleList != null)
				{
					Object obj = moduleList.get(featureName);
					if (obj != null)
					{
						isFeatureAllowed = false;
					}

				}
			}
			catch (JSONException e)
			{
				isFeatureAllowed = true;

			}

			if (isFeatureAllowed)
			{
				clientLogger.logDebug("For plugin [" + featureName + "] The feature is enabled");
			}
			else
			{
				clientLogger.logDebug("For plugin [" + featureName + "] The feature is disabled");
			}
			if (isurlAllowed)
			{
				clientLogger.logDebug("For plugin [" + featureName + "] The Url is enabled");
			}
			else
			{
				clientLogger.logDebug("For plugin [" + featureName + "] The Url is disabled");
			}

			return isurlAllowed && isFeatureAllowed;
		}
	}


	/**
	 * Updates the module list.
	 * @param args New updated JSON string for module list.
	 */
	public void invalidateModuleList(JSONArray args, CallbackContext callbackContext)
	{
		String jsonString;
		try
		{
			// Store the updated JSON String
			jsonString = args.getString(0);
			moduleList = new JSONObject(jsonString);
			if (moduleList != null)
			{
				Iterator<?> keys = moduleList.keys();
				while (keys.hasNext())
				{
					String key = (String) keys.next();
					JSONArray obj = moduleList.getJSONArray(key);
					int size = obj.length();
					String undefineString = "";
					for(int k = 0; k < size; k++)
					{
						String[] nameList = ((String)obj.get(k)).split(",");
						int namelen = nameList.length;
						for (int j = 0; j < namelen; j++)
						{
							undefineString = nameList[j] + "=null;" + undefineString;
						}              
					}
					webView.sendJavascript(undefineString);

				}
			}

			callbackContext.success("Feature vector enforcement completed");

		}
		catch (JSONException ex)
		{
			callbackContext.error("Feature vector enforcment failed with exception");
		}
	}

}
