package com.sap.mp.cordova.plugins.fioriclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.sap.maf.html5.android.MAFLogonCoreCDVPlugin;
import com.sap.mp.cordova.plugins.core.SMPBasePlugin;
import com.sap.mp.cordova.plugins.fioriclient.launchpad.LaunchpadStatistics;
import com.sap.mp.cordova.plugins.fioriclient.launchpad.LaunchpadStatisticsInfoType;
import com.sap.mp.cordova.plugins.fioriclient.launchpad.LaunchpadStatisticsReturnType;
import com.sap.smp.client.supportability.ClientLogLevel;
import com.sap.smp.client.supportability.ClientLogger;
import com.sap.smp.client.supportability.Supportability;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin handling the launchpad load timer and the skipping of the index page.
 */
public class FioriClient  extends SMPBasePlugin {
	
	private static final String LOGGER_ID = "com.sap.mp.fioriclient";
	private static ClientLogger  logger;
	/**
	 * Static, so these values are shared by all plugin instances and survive re-initialization.
	 */
	private static boolean usagePresent = false;
	private static SharedPreferences _sharedPrefs;
	
	// application context
	private Context context;
	private boolean _clearHistory = false;
	private boolean _skipIndexEnabled = false;

	/**
	 * plugin initialization
	 * 
	 * @param cordova Cordova interface
	 * @param webView WebView
	 */
	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);

		// get application context
		context = this.cordova.getActivity().getApplicationContext();

		// get logger
		logger = Supportability.getInstance().getClientLogger(context, LOGGER_ID);

		// check whether the Usage library is available
		try {
			// The launchpad statistics calls are made only when this class can be loaded;
			// otherwise every recognized action answers "Usage not present."
			Class.forName("com.sap.smp.client.usage.Usage");
			usagePresent = true;
		} catch (ClassNotFoundException e) {
			usagePresent = false;
		}
		
		if(usagePresent) {
			// initialize launch pad statistics
			LaunchpadStatistics.initialize(context, cordova);
		}
		
		// Fetched only once per process because the field is static.
		if(_sharedPrefs == null) {
			_sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.cordova.getActivity());
		}
		
		ConfigXmlParser parser = new ConfigXmlParser();
		parser.parse(cordova.getActivity());
		// The skipIndex preference from config.xml; it defaults to false, which leaves
		// onPageStarted without effect.
		_skipIndexEnabled = parser.getPreferences().getBoolean("skipIndex", false);
	}
	
	/**
	 * pause notification
	 * 
	 * @param multitasking true if device is multitasking enabled
	 */
    @Override
    public void onPause(boolean multitasking) {
        // app goes to background 
    	if(usagePresent){        
    		LaunchpadStatistics.onSuspend();
    	}
    }

    /**
     * Executes the request.
     * 
     * @param actionString The action to execute
     * @param args JSONArray of arguments for the plugin
     * @param callbackContext The callback context used when calling back into JavaScript
     * @return false if the action is not recognized, true otherwise
     */	
	@Override
	public boolean execute(String actionString, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		
		final FioriClientExecuteAction action = FioriClientExecuteAction.recognize(actionString);
		if (FioriClientExecuteAction.NOT_FOUND == action) {
			logError("Action not found: " + actionString);
			return false;
		}
		else {
			if(usagePresent){
				// Runs off the UI thread; execute returns at once and JavaScript waits for the
				// callback.
				cordova.getThreadPool().execute(new Runnable() {
					@Override
					public void run()
					{
						//choose the appropriate method. The default case should not happen
						switch(action)
						{
							case START_LAUNCHPAD_LOAD_TIMER:
								jsStartLaunchpadLoadTimer(args, callbackContext);
							break;

							case STOP_LAUNCHPAD_LOAD_TIMER:
								jsStopLaunchpadLoadTimer(args, callbackContext);
							break;

							case IS_LAUNCHPAD_TIMER_RUNNING:
								jsIsLaunchpadTimerRunning(args, callbackContext);
							break;

							default:
								logError("Not handled FioriClient method: "
										+ action.getName());
								callbackContext.error("Not handled FioriClient method: "
									+ action.getName());
						}
					}//run
	
				});//threadpool
			}
			else {
				callbackContext.error("Usage not present.");
			}
			// True even without Usage, since the action was recognized and the error callback was
			// already sent.
			return true;	
		}
	}

	/**
	 * Starts the launch pad loading timer. The first argument may be an object with
	 * an optional "id" and an optional "timeout"; missing values fall back to defaults.
	 * 
	 *  JS output is either success or error
	 */
	private void jsStartLaunchpadLoadTimer(JSONArray args, CallbackContext callbackContext) {
		
		String timerId = "";
		// A timeout of 0 means the timer can only be stopped explicitly.
		int timeout = 0;
		LaunchpadStatisticsReturnType result;

		// A missing or non-object first argument throws here, so all defaults are kept.
		try {
			JSONObject param = args.getJSONObject(0);
			try
			{
				timerId = param.getString("id");
			} catch (JSONException e) {
				timerId = "";
				logDebug("There is no timer id defined in the LaunchpadTimer. Default value will be used.");
			}

			try
			{
				timeout = param.getInt("timeout");
			} catch (JSONException e) {
				timeout = 0;
				logDebug("No timeout property was defined in the LaunchpadTimer. The timer can only be stopped explicitly.");
			}
		} catch (JSONException e) {
			logDebug("No properties found in LaunchpadTimer. Default values will be used");
		}

		result = LaunchpadStatistics.startLoadTimer(timerId, timeout);
		if(result == LaunchpadStatisticsReturnType.STARTED) {
			logDebug("Launchpad-timer started");
		    callbackContext.success(result.getMessage());
		}
		else 
		{
			logError("Error during launchpad-load timer start: " + result.getMessage());
			callbackContext.error(result.getMessage());
		}
	}

	/**
	 * Stops the launch pad loading timer. The first argument may be an object with
	 * an optional "tileCount" and an optional "infoType"; missing values fall back to defaults.
	 * An unrecognized info type is reported as an error.
	 * 
	 *  JS output is either success or error
	 */
	private void jsStopLaunchpadLoadTimer(JSONArray args, CallbackContext callbackContext) {
		
		int tileCount = 0;
		String stringType;
		// Kept when infoType is absent; recognize may return UNDEFINED for an unknown string.
		LaunchpadStatisticsInfoType infoType = LaunchpadStatisticsInfoType.SUCCESS;
		LaunchpadStatisticsReturnType result;
		
		try {
			JSONObject param = args.getJSONObject(0);
			try
			{
				tileCount = param.getInt("tileCount");
			} catch (JSONException e) {
				tileCount = 0;
				logDebug("There is no tileCount in LaunchpadTimer");
			}
			
			try
			{
				stringType = param.getString("infoType");
				infoType = LaunchpadStatisticsInfoType.recognize(stringType);
			} catch (JSONException e) {
				infoType = LaunchpadStatisticsInfoType.SUCCESS;
				logDebug("There is no type in LaunchpadTimer");
			}
		} catch (JSONException e) {
			logDebug("No properties found in LaunchpadTimer. Default values will be used");
		}

		// Checked before stopping, so an unknown info type leaves the timer running.
		if(infoType == LaunchpadStatisticsInfoType.UNDEFINED) {
			logError("Undefined launchpad-load info type");
			callbackContext.error("Undefined info type");
			return;
		}
		
		result = LaunchpadStatistics.stopLoadTimer(tileCount, infoType);
		
		if(result == LaunchpadStatisticsReturnType.STOPPED) {
			logDebug("Launchpad-timer stopped");
			callbackContext.success(result.getMessage());
		}
		else
		{
			logError("Error during launchpad-load timer stop: " + result.getMessage());
			callbackContext.error(result.getMessage());
		}
	}
	
	/**
	 * Reports to JavaScript whether the launch pad loading timer is running.
	 */
	private void jsIsLaunchpadTimerRunning(JSONArray args, CallbackContext callbackContext) {
		boolean result;

		result = LaunchpadStatistics.isTimerRunning();
		PluginResult pr = new PluginResult(PluginResult.Status.OK, result);
		callbackContext.sendPluginResult(pr);
	}
		
	/**
	 * Unified debug message output.
	 * 
	 * @param message a debug message
	 */
	private void logDebug(String message) {
		// The logger is set in initialize; before that, messages go to the Android log.
		if(logger == null) {
			Log.d("FIORI_CLIENT", "Logger is not initialized! Debug: " + message);
		}else if(ClientLogLevel.DEBUG.isEnabled(logger.getLogLevel())){
			logger.logDebug(message);
		}
	}
	
	/**
	 * Unified error message output.
	 * 
	 * @param message an error message
	 */
	private void logError(String message) {
		if(logger == null) {
			Log.d("FIORI_CLIENT", "Logger is not initialized! Error: " + message);
		}
		else if(ClientLogLevel.ERROR.isEnabled(logger.getLogLevel())){
			logger.logError(message);
		}
	}
	
	@Override
	public Object onMessage(String id, Object data) {
		// When skipping the index page is enabled and allowed, load the stored
		// Fiori URL instead of the local index page.
		if ("onPageStarted".equals(id)) {
			// For onPageStarted the data is the URL being loaded.
			String url = (String) data;
			// Only an exact, case-insensitive match on the bundled index page is skipped; every
			// other URL loads normally.
			if (_skipIndexEnabled && url.equalsIgnoreCase("file:///android_asset/www/index.html")) {
				
				// Skipping needs a Fiori URL stored earlier; without one the local index page
				// loads as usual.
				String fioriUrl = _sharedPrefs.getString("fioriURL", null);								
				if(fioriUrl != null){
					MAFLogonCoreCDVPlugin mgr = MAFLogonCoreCDVPlugin.getInstance();
					if (mgr.canSkipIndex()) {
						// The index page load is stopped before the stored Fiori URL replaces it
						// in the same view.
						webView.stopLoading();
						webView.loadUrlIntoView(fioriUrl, false);		
						mgr.bootstrap();
						// Consumed at the next onPageFinished, so the skipped index page is
						// removed from the history and Back does not return to it.
						_clearHistory = true;
						_sharedPrefs.edit().putBoolean("appUpdateEnabled", false).apply();
						// A non-null result reports the message as handled.
						return fioriUrl;
					} 						
				}
			}
		} else if ("onPageFinished".equals(id)) {
			if (_clearHistory) {
				_clearHistory = false;
				// Remove the skipped index page from the history
				webView.clearHistory();
			}
		}		
		return null;
	}
}
