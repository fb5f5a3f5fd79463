/*
 * Bridges JavaScript usage calls to the native Usage singleton. execute matches the action name,
 * wraps the work in a Runnable and posts it to one background looper thread, so tasks run in
 * posting order off the calling thread and answer later through their CallbackContext.
 * getUsageTaskHandler creates that thread and its Handler lazily, and onDestroy ends it.
 * initialize must run first, because it sets the shared logger and the Usage instance; onStart and
 * onStop open and close a user session once usage is initialized. makeTimer keeps each timer in a
 * map keyed by its id string until stopTimer removes it.
 */
package com.sap.mp.cordova.plugins.usage;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.sap.mp.cordova.plugins.authProxy.RequestWorker;
import com.sap.mp.cordova.plugins.core.SMPBasePlugin;
import com.sap.smp.client.httpc.HttpConversationManager;
import com.sap.smp.client.httpc.IManagerConfigurator;
import com.sap.smp.client.supportability.ClientLogger;
import com.sap.smp.client.usage.Timer;
import com.sap.smp.client.usage.Usage;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This plugin is the bridging between the Javascript SMP API's "Usage" namespace
 * and the corresponding native Android APIs:<br>
 * !init<br>
 * !isInitialized<br>
 * !checkExistence<br>
 * !destroy<br>
 * !changeEncryptionKey<br>
 * !getReports<br>
 * !getRandomBytes<br>
 * !uploadReport<br>
 * !makeTimer(in String key)<br>
 * !stopTimer(in String id)<br>
 * !timeStart(in String key)<br>
 * !timeEnd(in String key)<br>
 * !log(in string key)<br>
 * 
 */
public class UsagePlugin extends SMPBasePlugin {

	/**
	 * Static, so it is shared by every instance of the plugin and replaced each time initialize
	 * runs.
	 */
	private static ClientLogger clientLogger = null;

	// variable maintaining logger group for logging.
	private static String LOGGER_TAG = "SMP_USAGE";

	// Usage instance.
	private Usage _usage;

	// Executor for running tasks/actions.
	private Thread usExecutor;
	/**
	 * Bound to the looper of usExecutor and assigned on that thread; onDestroy resets both fields
	 * together.
	 */
	private Handler usHandler;

	// Map for storing Timer Objects.
	private HashMap<String, Timer> _timerMap = new HashMap<String, Timer>();

	@Override
	public void onStop() {
		super.onStop();
		// Mirrors onStart, so a session is closed only when one could have been opened.
		if ((_usage != null) && _usage.isInitialized()) {
			_usage.closeUserSession();
		}
	}

	@Override
	public void onDestroy() {
		// Ends the looper thread that runs the usage tasks of this instance.
		if (usHandler != null) {
			// quitSafely still delivers messages already due, so tasks queued before destroy can
			// still answer their callbacks. Nulling both fields makes a later getUsageTaskHandler
			// call start a fresh thread.
			usHandler.getLooper().quitSafely();
			usHandler = null;
			usExecutor = null;
		}
		super.onDestroy();
	}

	/**
	 * Method for creating handler for usage task execution.
	 * 
	 * @return Handler for task execution.
	 */
	private Handler getUsageTaskHandler() {
		// True on the first action and again after onDestroy has cleared the fields.
		if ((null == usExecutor) || (null == usHandler)) {
			final CountDownLatch latch = new CountDownLatch(1);
			// An Android Handler binds to the Looper of the thread that creates it. So the new
			// thread prepares a Looper, builds the Handler there, and then loops, running each
			// posted task.
			usExecutor = new Thread(new Runnable() {
				@Override
				public void run() {
					Looper.prepare();
					usHandler = new Handler();
					// notify waiting thread, that usHandler is ready
					latch.countDown();
					Looper.loop();
				}
			});
			usExecutor.start();
			// Blocks the caller until the new thread has assigned usHandler, so the return below
			// doesn't read a stale value. If the wait is interrupted, only the trace is logged,
			// and usHandler may still be null.
			try {
				// wait until usHandler is ready
				latch.await();
			} catch (InterruptedException e) {
				logStackTrace(clientLogger, e);
			}
		}
		return usHandler;
	}

	/**
	 * Starts a user session if usage is initialized.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if ((_usage != null) && _usage.isInitialized()) {
			_usage.startUserSession();
		}
	}

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);

		clientLogger = super.getLogger(LOGGER_TAG);
		// The null checks in execute and the lifecycle methods cover calls that arrive before this
		// assignment.
		_usage = Usage.getInstance();
	}

	/**
	 * This method will be called within each usage context.
	 * 
	 * @see org.apache.cordova.CordovaPlugin#execute(java.lang.String,
	 *      org.json.JSONArray, org.apache.cordova.CallbackContext)
	 * 
	 */
	@Override
	public boolean execute(String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		// Each matched branch posts its task and returns true at once; the JavaScript result
		// arrives only when the task runs. An unmatched action returns false.
		Runnable taskToRun;

		if ("init".equals(action)) {
			clientLogger.logDebug("Initializing usage");
			taskToRun = new Runnable() {
				@Override
				public void run() {
					try {
						String serverURLStr = args.getString(0);
						// A null key argument becomes an empty string, and a null third argument
						// becomes 7; both are passed to init as given.
						String encKey = args.isNull(1) ? "" : args.getString(1);

						int sp = args.isNull(2) ? 7 : args.getInt(2);

						URL serverURL = new URL(serverURLStr);
						// Pattern.quote makes the URL match literally, so characters such as '.'
						// or '?' in it are not read as regex syntax.
						RequestWorker.skipErrorPageOn404For(Pattern
								.compile(Pattern.quote(serverURL.toString())));
						// A new conversation manager is built and configured by the base plugin's
						// configurator on every init call, even when usage is already initialized.
						HttpConversationManager conver = new HttpConversationManager(
								UsagePlugin.this.cordova.getActivity()
										.getApplicationContext());
						IManagerConfigurator configurator = UsagePlugin.this
								.getConversationManagerConfigurator();
						configurator.configure(conver);

						// When usage is already initialized, init is skipped but success is still
						// sent. A repeated call with other arguments therefore succeeds without
						// applying them.
						if (!_usage.isInitialized()) {
							_usage.init(UsagePlugin.this.cordova.getActivity()
									.getApplicationContext(), serverURL, conver,
									encKey, sp);

							_usage.startUserSession();
						}
						callbackContext.success();

					} catch (JSONException e) {
						clientLogger.logDebug(e.getLocalizedMessage());
						SMPBasePlugin.logStackTrace(clientLogger, e);
						callbackContext.error(e.toString());
					} catch (MalformedURLException e) {
						clientLogger.logDebug(e.getLocalizedMessage());
						SMPBasePlugin.logStackTrace(clientLogger, e);
						callbackContext.error(e.toString());
					}
				}
			};
			getUsageTaskHandler().post(taskToRun);
			// The task sends success once it has run. A bad JSON argument or malformed URL is
			// logged and reported to the callback as an error.
		} else if ("isInitialized".equals(action)) {
			taskToRun = new Runnable() {
				@Override
				public void run() {
					PluginResult dataResult;
					// Reports false instead of an error, unlike the actions after the null check
					// below.
					if (_usage == null) {
						dataResult = new PluginResult(PluginResult.Status.OK,
								false);
					} else {
						dataResult = new PluginResult(PluginResult.Status.OK,
								_usage.isInitialized());
					}
					callbackContext.sendPluginResult(dataResult);
				}
			};
			getUsageTaskHandler().post(taskToRun);
		} else if ("checkExistence".equals(action)) {
			taskToRun = new Runnable() {
				@Override
				public void run() {
					// Uses Usage.getInstance() rather than _usage, as do destroy and
					// getRandomBytes; all of these run before the _usage null check.
					PluginResult dataResult = new PluginResult(
							PluginResult.Status.OK, Usage.getInstance()
							.checkExistence(UsagePlugin.this.cordova.getActivity()
							.getApplicationContext()));
					callbackContext.sendPluginResult(dataResult);
				}
			};
			getUsageTaskHandler().post(taskToRun);
		} else if ("destroy".equals(action)) {
			taskToRun = new Runnable() {
				@Override
				public void run() {
					Usage.getInstance().destroy(UsagePlugin.this.cordova
							.getActivity().getApplicationContext());
					PluginResult dataResult = new PluginResult(
							PluginResult.Status.OK);
					callbackContext.sendPluginResult(dataResult);
				}
			};
			getUsageTaskHandler().post(taskToRun);
		} else if ("getRandomBytes".equals(action)) {
			taskToRun = new Runnable() {
				@Override
				public void run() {
					// 32 bytes encode to 44 Base64 characters, one of them '=' padding.
					// Base64.DEFAULT also appends a newline.
					String encodedString = Base64.encodeToString(
							generateRandomByteArray(), Base64.DEFAULT);
					callbackContext.success(encodedString);
				}
			};
			getUsageTaskHandler().post(taskToRun);
		} else if (_usage == null) {
			reportUninitializedPlugin(callbackContext);
			return false;
		} else if ("changeEncryptionKey".equals(action)) {
			taskToRun = new Runnable() {
				@Override
				public void run() {
					try {
						// Null keys become empty strings. A false result from changeEncryptionKey
						// is reported as an invalid old key and ends the task without an OK
						// result.
						String prevEK = args.isNull(0) ? "" : args.getString(0);
						String newEK = args.isNull(1) ? "" : args.getString(1);
						if (!_usage.changeEncryptionKey(prevEK, newEK)) {
							callbackContext.error("Old encryption key is invalid.");
							return;
						}
						PluginResult dataResult = new PluginResult(
								PluginResult.Status.OK);
						callbackContext.sendPluginResult(dataResult);
					} catch (JSONException e) {
						reportJsonException(callbackContext, e);
					}
				}
			};
			getUsageTaskHandler().post(taskToRun);
		} else if ("uploadReport".equals(action)) {
			taskToRun = new Runnable() {
				@Override
				public void run() {
					_usage.uploadReport();
					PluginResult dataResult = new PluginResult(
							PluginResult.Status.OK);
					callbackContext.sendPluginResult(dataResult);
				}
			};
			getUsageTaskHandler().post(taskToRun);
		} else if ("log".equals(action)) {
			taskToRun = new Runnable() {
				@Override
				public void run() {
					try {
						// When Usage is not initialized, this action reports an error.
						if (_usage.isInitialized()) {
							// The arguments are the key at index 0, a JSON info object at index 1
							// that is converted to an InfoKeys map, and a tag at index 2.
							// stopTimer and timeEnd read their arguments the same way.
							String key = args.getString(0);
							if (null == key) {
								reportUndefinedTimerKey(callbackContext);
							} else {
								JSONObject infoJSONObject = args.getJSONObject(1);
								String tag = args.getString(2);
								_usage.log(key,jsonObjectToMap(infoJSONObject),tag);
								PluginResult dataResult = new PluginResult(
										PluginResult.Status.OK);
								callbackContext.sendPluginResult(dataResult);
							}
						} else {
							reportUninitializedPlugin(callbackContext);
						}
					} catch (JSONException e) {
						reportJsonException(callbackContext, e);
					}
				}
			};
			getUsageTaskHandler().post(taskToRun);
		} else if ("makeTimer".equals(action)) {
			taskToRun = new Runnable() {
				@Override
				public void run() {
					try {
						String key = args.getString(0);
						if (null == key) {
							reportUndefinedTimerKey(callbackContext);
						} else {
							// A null timer is reported as uninitialized usage.
							Timer timer = _usage.makeTimer(key);
							if (timer == null) {
								reportUninitializedPlugin(callbackContext);
							} else {
								// The id string is both the map key and the value returned to
								// JavaScript; for example, id 5 becomes "5", which stopTimer later
								// looks up.
								String timerId = String.valueOf(timer.getId());
								_timerMap.put(timerId, timer);
								PluginResult dataResult = new PluginResult(
										PluginResult.Status.OK, timerId);
								callbackContext.sendPluginResult(dataResult);
							}
						}
					} catch (JSONException e) {
						reportJsonException(callbackContext, e);
					}
				}
			};
			getUsageTaskHandler().post(taskToRun);
		} else if ("stopTimer".equals(action)) {
			taskToRun = new Runnable() {
				@Override
				public void run() {
					try {
						String timerId = args.getString(0);
						if (null == timerId) {
							reportUndefinedTimerID(callbackContext);
						} else {
							JSONObject infoJSONObject = args.getJSONObject(1);
							String tag = args.getString(2);
							// remove lets each timer be stopped only once. An unknown or already
							// stopped id still gets OK without stopTimer being called. The info
							// object and tag are parsed before this lookup, so a bad argument
							// fails even for an unknown id.
							Timer timer = _timerMap.remove(timerId);
							if (timer == null) {
								PluginResult dataResult = new PluginResult(
										PluginResult.Status.OK);
								callbackContext.sendPluginResult(dataResult);
							} else {
								_usage.stopTimer(timer,
										jsonObjectToMap(infoJSONObject), tag);
								PluginResult dataResult = new PluginResult(
										PluginResult.Status.OK);
								callbackContext.sendPluginResult(dataResult);
							}
						}
					} catch (JSONException e) {
						reportJsonException(callbackContext, e);
					}
				}
			};
			getUsageTaskHandler().post(taskToRun);
		} else if ("timeStart".equals(action)) {
			taskToRun = new Runnable() {
				@Override
				public void run() {
					try {
						String key = args.getString(0);
						if (null == key) {
							reportUndefinedTimerKey(callbackContext);
						} else {
							// Unlike makeTimer, nothing is stored in _timerMap; only the key goes
							// to Usage, and timeEnd later passes the same key.
							_usage.timeStart(key);
							PluginResult dataResult = new PluginResult(
									PluginResult.Status.OK);
							callbackContext.sendPluginResult(dataResult);
						}
					} catch (JSONException e) {
						reportJsonException(callbackContext, e);
					}
				}
			};
			getUsageTaskHandler().post(taskToRun);
		} else if ("timeEnd".equals(action)) {
			taskToRun = new Runnable() {
				@Override
				public void run() {
					try {
						String key = args.getString(0);
						if (null == key) {
							reportUndefinedTimerKey(callbackContext);
						} else {
							JSONObject infoJSONObject = args.getJSONObject(1);
							String tag = args.getString(2);
							_usage.timeEnd(key, jsonObjectToMap(infoJSONObject),
									tag);
							PluginResult dataResult = new PluginResult(
									PluginResult.Status.OK);
							callbackContext.sendPluginResult(dataResult);
						}
					} catch (JSONException e) {
						reportJsonException(callbackContext, e);
					}
				}
			};
			getUsageTaskHandler().post(taskToRun);
		} else if ("getReports".equals(action)) {
			taskToRun = new Runnable() {
				@Override
				public void run() {
					String reports = _usage.getReports();
					// The reports string becomes the success message unchanged.
					callbackContext.success(reports);
				}
			};
			getUsageTaskHandler().post(taskToRun);
		} else {
			return false;
		}
		return true;
	}

	private static byte[] generateRandomByteArray() {
		// The length is fixed at 32, and a new SecureRandom is created for each call.
		byte[] b = new byte[32];
		SecureRandom random = new SecureRandom();
		random.nextBytes(b);
		return b;
	}
	
	private void reportUninitializedPlugin(CallbackContext callbackContext) {
		callbackContext.error("Usage plugin should be initialized with init function before calling other Usage functions.");
	}
	
	private void reportJsonException(CallbackContext callbackContext, JSONException e) {
		// The message and stack trace are logged, then e.toString() is sent, so the JavaScript
		// side sees the exception class as well as its message.
		clientLogger.logDebug(e.getLocalizedMessage());
		logStackTrace(clientLogger, e);
		callbackContext.error(e.toString());
	}
	
	private void reportUndefinedTimerKey(CallbackContext callbackContext) {
		callbackContext.error("Timer key must be not null.");
	}
	
	private void reportUndefinedTimerID(CallbackContext callbackContext) {
		callbackContext.error("Timer ID must be not null.");
	}
	
	/**
	 * Returns null for a null object, and a new map otherwise. Each key must exactly equal an
	 * InfoKeys constant name, and each value must be a JSON string; otherwise a JSONException is
	 * thrown, which the callers' catch blocks report.
	 */
	private Map<Usage.InfoKeys, String> jsonObjectToMap(JSONObject json) throws JSONException {
	        Map<Usage.InfoKeys, String> map;
	        if (json == null) {
	            map = null;
	        }
	        else {
	            map = new HashMap<Usage.InfoKeys, String>();
	            Iterator<String> keys = json.keys();
	            while (keys.hasNext()) {
	               String key = keys.next();
	               try {
	                   // For example, {"K": 1} makes json.get return an Integer, the String cast
	                   // fails, and the ClassCastException is rethrown as a JSONException. A key
	                   // that matches no InfoKeys name makes valueOf throw
	                   // IllegalArgumentException, which is handled the same way.
	                   map.put(Usage.InfoKeys.valueOf(key), (String) json.get(key));
	               } catch (IllegalArgumentException | ClassCastException e) {
	                   throw new JSONException(e.toString());
	               }
	            }
	        }
	        return map;
	}

}
