/*
 * Exposes an encrypted key-value store and password-based file encryption to JavaScript as a
 * Cordova plugin. execute checks the action name against a fixed set, hands the work to Cordova's
 * thread pool and returns at once. Each handler reads positional arguments from the JSONArray,
 * calls StorageDb's storage helper or EncryptionHelper inside a block synchronized on the plugin
 * instance, and answers through the CallbackContext. Helper failures are translated into the
 * numeric ERROR_ codes declared at the top, and JSON argument problems become ERROR_JSON.
 * initialize must run first, since every error path logs through the static clientLogger it sets,
 * and two static methods give native callers the file operations without a callback.
 */
package com.sap.mp.cordova.plugins.storage;

import com.sap.mp.cordova.plugins.core.SMPBasePlugin;
import com.sap.smp.client.supportability.ClientLogger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedStorage extends SMPBasePlugin {
	public static final String LOGGER_TAG = "SMP_ENCRYPTED_STORAGE";
	/**
	 * Shared by all instances and by the static native methods; it stays null until initialize
	 * assigns it, so any logging before that throws NullPointerException.
	 */
	static ClientLogger clientLogger = null;
    
    // error codes reported to JavaScript
    static final int ERROR_UNKNOWN = 0;
    /**
     * Sent to JavaScript as the bare integer argument of callbackContext.error; helper exception
     * codes are remapped onto these in the catch blocks, e.g. helper code 7 becomes
     * ERROR_DATAVAULT_LOCKED (4).
     */
    static final int ERROR_JSON = 1;
    static final int ERROR_BAD_PASSWORD = 2;
    static final int ERROR_GREATER_THAN_MAXIMUM_SIZE = 3;
    static final int ERROR_DATAVAULT_LOCKED = 4;
    static final int ERROR_DATAVAULT_NOT_ACCESSIBLE = 6;
    static final int ERROR_FILE_DOES_NOT_EXISTS=7;
    static final int ERROR_WRITE_TO_FILE_FAILED=8;
    
    
    // action names
    private static final String ACTION_LENGTH = "length";
    /**
     * Each name must appear both in actionRecognized and in the dispatch chain inside execute; a
     * name missing from the first is rejected, one missing only from the second is accepted but
     * its callback is never answered.
     */
    private static final String ACTION_KEY = "key";
    private static final String ACTION_GET_ITEM = "getItem";
    private static final String ACTION_SET_ITEM = "setItem";
    private static final String ACTION_REMOVE_ITEM = "removeItem";
    private static final String ACTION_CLEAR = "clear";
    private static final String ACTION_DELETE_STORE = "deleteStore";
    private static final String ACTION_ENCRYPT_FILE = "encryptFile";
    private static final String ACTION_DECRYPT_FILE = "decryptFile";

    /**
     * initialize is called when the class is instantiated.
     * Here we obtain the logger for this plugin.
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // getLogger comes from SMPBasePlugin; the result lands in the static field, so the most
        // recently initialized instance's logger is the one the static native methods use.
        clientLogger = super.getLogger(LOGGER_TAG);
    }
    
    /**
    * Executes the request on the thread pool.
    *
    * @param action            The action to execute.
    * @param args              JSONArray of arguments for the plugin.
    * @param callbackContext   The callback id used when calling back into JavaScript.
    *
    * @return                  True if the action was valid, false otherwise.
    */
    @Override
    public boolean execute(final String action, final JSONArray args,
            final CallbackContext callbackContext) throws JSONException {
        
        // Unknown actions return false without touching the callback, which Cordova reports to
        // JavaScript as an invalid action.
        if (!actionRecognized(action)) {
            return false;
        }

        // Work runs off the WebView thread; results reach JavaScript later through
        // callbackContext, after execute has already returned true.
        cordova.getThreadPool().execute(new Runnable() {
            public void run() {
                // action, args and callbackContext are final so this anonymous Runnable can still
                // read them once execute has returned.
                if (action.equals(ACTION_LENGTH)) {
                    length(args, callbackContext);
                } else if (action.equals(ACTION_KEY)) {
                    key(args, callbackContext);
                } else if (action.equals(ACTION_GET_ITEM)) {
                    getItem(args, callbackContext);
                } else if (action.equals(ACTION_SET_ITEM)) {
                    setItem(args, callbackContext);
                } else if (action.equals(ACTION_REMOVE_ITEM)) {
                    removeItem(args, callbackContext);
                } else if (action.equals(ACTION_CLEAR)) {
                    clear(args, callbackContext);
                } 
                else if (action.equals(ACTION_DELETE_STORE)) {
                    deleteStore(args, callbackContext);
                }
                
                else if (action.equals(ACTION_ENCRYPT_FILE)) {
                    encryptFile(args, callbackContext);
                }
                
                else if (action.equals(ACTION_DECRYPT_FILE)) {
                    decryptFile(args, callbackContext);
                } 
            }
        });

        return true;
    }

    /**
     * Guards execute before any thread-pool task is created; it must list exactly the actions
     * dispatched inside run.
     */
    private boolean actionRecognized(String action) {
        return (action.equals(ACTION_LENGTH) ||
                action.equals(ACTION_KEY) ||
                action.equals(ACTION_GET_ITEM) ||
                action.equals(ACTION_SET_ITEM) ||
                action.equals(ACTION_REMOVE_ITEM) ||
                action.equals(ACTION_CLEAR) || 
                action.equals(ACTION_DELETE_STORE) || 
                action.equals(ACTION_ENCRYPT_FILE) ||
                action.equals(ACTION_DECRYPT_FILE));
    }

    /**
     * Arguments are [storeName, password]; the password slot may be JSON null or absent, in which
     * case args.isNull reports true and null is passed to the helper. Succeeds with the integer
     * the helper's length returns.
     */
    private void length(final JSONArray args, final CallbackContext callbackContext) {
        try {
            // A missing storeName throws JSONException here, reported as ERROR_JSON before any
            // storage call is made.
            String storeName = args.getString(0);

            String password = null;
            if (!args.isNull(1))
            {
            	password = args.getString(1);
            }
            
            // Locks the plugin instance so storage calls from different thread-pool tasks run one
            // at a time; every handler and both file actions use this same monitor.
            synchronized (this) {
                // The helper is fetched from StorageDb on each call, using the activity as its
                // context.
                StorageDb.StorageHelper s = StorageDb.getStorage(this.cordova.getActivity());
                int storeLength = s.length(storeName, password);
                callbackContext.success(storeLength);
            }
        } catch (JSONException e) {
        	clientLogger.logError(e.toString());
            error(ERROR_JSON, callbackContext);
        } catch (EncryptionHelper.DataEncryptionException e) {
        	// Helper code 7 maps to ERROR_DATAVAULT_LOCKED and 2 to ERROR_BAD_PASSWORD; any other
        	// code falls through to ERROR_UNKNOWN. The same mapping repeats in every store handler
        	// below.
        	clientLogger.logError(e.toString()); 
            // map the helper's error code to the plugin's error code
            if (e.getErrorCode()==7)
            {
                error(ERROR_DATAVAULT_LOCKED,callbackContext);
            }
            else {
                if (e.getErrorCode() == 2)
                    error(ERROR_BAD_PASSWORD, callbackContext);
                else
                    error(ERROR_UNKNOWN, callbackContext);
            }

        }
    }

    /**
     * Arguments are [storeName, index, password]; the password sits after the index, at position
     * 2. If position 1 is missing or cannot be read as a number, args.getInt throws and ERROR_JSON
     * is reported.
     */
    private void key(final JSONArray args, final CallbackContext callbackContext) {
        try {
            String storeName = args.getString(0);
            
            String password = null;
            if (!args.isNull(2))
            {
            	password = args.getString(2);
            }
            
            int index = args.getInt(1);
            
            synchronized (this) {
                StorageDb.StorageHelper s = StorageDb.getStorage(this.cordova.getActivity());
                String result = s.key(storeName, password, index);
                JSONObject json = new JSONObject();
                
                // A null result is sent as JSONObject.NULL because putting a Java null into a
                // JSONObject removes the name, which would leave JavaScript with no result
                // property at all.
                if (result != null) {
                	json.put("result", result);
                }
                else {
                	json.put("result", JSONObject.NULL);
                }
                
                callbackContext.success(json);
            }
        } catch (JSONException e) {
        	clientLogger.logError(e.toString());
            error(ERROR_JSON, callbackContext);
        } catch (EncryptionHelper.DataEncryptionException e) {
        	clientLogger.logError(e.toString());            
            if (e.getErrorCode()==7)
            {
                error(ERROR_DATAVAULT_LOCKED,callbackContext);
            }
            else {
                if (e.getErrorCode() == 2) {
                    error(ERROR_BAD_PASSWORD, callbackContext);
                } else {
                    error(ERROR_UNKNOWN, callbackContext);
                }
            }
        }
    }
   
    /**
     * Arguments are [storeName, key, password]. Resolves with an object whose result is the stored
     * string or null, built the same way as in key.
     */
    private void getItem(final JSONArray args, final CallbackContext callbackContext) {
        try {
            String storeName = args.getString(0);
            
            String password = null;
            if (!args.isNull(2))
            {
            	password = args.getString(2);
            }
            
            String key = args.getString(1);
            
            synchronized (this) {
                StorageDb.StorageHelper s = StorageDb.getStorage(this.cordova.getActivity());
                String result = s.getItem(storeName, password, key);
                JSONObject json = new JSONObject();
                
                if (result != null) {
                	json.put("result", result);
                }
                else {
                	json.put("result", JSONObject.NULL);
                }
                
                callbackContext.success(json);
            }
        } catch (JSONException e) {
        	clientLogger.logError(e.toString());
            error(ERROR_JSON, callbackContext);
        } catch (EncryptionHelper.DataEncryptionException e) {
        	clientLogger.logError(e.toString());
            if (e.getErrorCode()==7)
            {
                error(ERROR_DATAVAULT_LOCKED,callbackContext);
            }
            else
            {
                if (e.getErrorCode() == 2) {
                    error(ERROR_BAD_PASSWORD, callbackContext);
                } else {
                    error(ERROR_UNKNOWN, callbackContext);
                }
            }
        }
    }

    /**
     * Arguments are [storeName, key, value, password]; a JSON null value is passed on to the
     * helper as Java null.
     */
    private void setItem(final JSONArray args, final CallbackContext callbackContext) {
        String value = null;
        try {
            String storeName = args.getString(0);
            String password = null;
            if (!args.isNull(3))
            {
            	password = args.getString(3);
            }
            
            String key = args.getString(1);
                
            if (!args.isNull(2)) {
                value = args.getString(2);
            }
       
            synchronized (this) {
                StorageDb.StorageHelper s = StorageDb.getStorage(this.cordova.getActivity());
                // The helper reports the outcome as a return code rather than an exception, so it
                // is checked below before answering.
                int res = s.setItem(storeName, password, key, value);
                
                // 0: stored, 2: value exceeds the maximum size
                if (res == 0) {
                    callbackContext.success();
                } else if (res == 2) {
                    // Calls callbackContext.error directly with the code, which has the same
                    // effect as the error helper method.
                    callbackContext.error(ERROR_GREATER_THAN_MAXIMUM_SIZE);
                } else {
                    // Any return code other than 0 or 2, e.g. 1, is reported as ERROR_UNKNOWN.
                    callbackContext.error(ERROR_UNKNOWN);
                }
            }
        } catch (JSONException e) {
        	clientLogger.logError(e.toString());
            error(ERROR_JSON, callbackContext);
        } catch (EncryptionHelper.DataEncryptionException e) {
        	clientLogger.logError(e.toString()); 
            if (e.getErrorCode()==7)
            {
                error(ERROR_DATAVAULT_LOCKED,callbackContext);
            } else {
                if (e.getErrorCode() == 2) {
                    error(ERROR_BAD_PASSWORD, callbackContext);
                } else {
                    error(ERROR_UNKNOWN, callbackContext);
                }
            }
        }
    }

    /**
     * Arguments are [storeName, key, password]; succeeds with no payload once the helper returns
     * without throwing.
     */
    private void removeItem(final JSONArray args, final CallbackContext callbackContext) {
        try {
            String storeName = args.getString(0);
            String password = null;
            if (!args.isNull(2))
            {
            	password = args.getString(2);
            }
            
            String key = args.getString(1);
           
            synchronized (this) {
                StorageDb.StorageHelper s = StorageDb.getStorage(this.cordova.getActivity());
                s.removeItem(storeName, password, key);
                callbackContext.success();
            }
        } catch (JSONException e) {
        	clientLogger.logError(e.toString());
            error(ERROR_JSON, callbackContext);
        } catch (EncryptionHelper.DataEncryptionException e) {
        	clientLogger.logError(e.toString());
            if (e.getErrorCode()==7)
            {
                error(ERROR_DATAVAULT_LOCKED,callbackContext);
            }
            else
            {
                if (e.getErrorCode() == 2) {
                    error(ERROR_BAD_PASSWORD, callbackContext);
                } else {
                    error(ERROR_UNKNOWN, callbackContext);
                }   
            }
        }
    }

    /**
     * Arguments are [storeName, password]; passes the store to the helper's deleteStore, the same
     * call the deleteStore action makes.
     */
    private void clear(final JSONArray args, final CallbackContext callbackContext) {
        try {
            String storeName = args.getString(0);
            
            String password = null;
            if (!args.isNull(1))
            {
            	password = args.getString(1);
            }
            
            synchronized (this) {
                StorageDb.StorageHelper s = StorageDb.getStorage(this.cordova.getActivity());
                s.deleteStore(storeName, password);
                callbackContext.success();
            }
        } catch (JSONException e) {
        	clientLogger.logError(e.toString());
            error(ERROR_JSON, callbackContext);
        } catch (EncryptionHelper.DataEncryptionException e) {
        	clientLogger.logError(e.toString());
            if (e.getErrorCode()==7)
            {
                error(ERROR_DATAVAULT_LOCKED,callbackContext);
            }
            else {
                if (e.getErrorCode() == 2) {
                    error(ERROR_BAD_PASSWORD, callbackContext);
                } else {
                    error(ERROR_UNKNOWN, callbackContext);
                }
            }
        }
    }

    /**
     * Arguments are [storeName, password]; any helper code other than 7 or 2 is reported as
     * ERROR_UNKNOWN.
     */
    private void deleteStore(final JSONArray args, final CallbackContext callbackContext) {
        try {
            String storeName = args.getString(0);


            String password = null;
            if (!args.isNull(1))
            {
            	password = args.getString(1);
            }
            
            synchronized (this) {
                StorageDb.StorageHelper s = StorageDb.getStorage(this.cordova.getActivity());
                s.deleteStore(storeName, password);
                callbackContext.success();
            }
        } catch (JSONException e) {
        	clientLogger.logError(e.toString()); 
            error(ERROR_JSON, callbackContext);
        } catch (EncryptionHelper.DataEncryptionException e) {
        	clientLogger.logError(e.toString());
            if (e.getErrorCode()==7)
            {
                error(ERROR_DATAVAULT_LOCKED,callbackContext);
            }
            else
            {
                if (e.getErrorCode() == 2) {
                    error(ERROR_BAD_PASSWORD, callbackContext);
                } else {
                    error(ERROR_UNKNOWN, callbackContext);
                }
            }
        }
    }

    /**
     * Sends the code as the only error value, so JavaScript receives a bare number rather than an
     * object.
     */
    private void error(int errorId, CallbackContext callbackContext) {
        callbackContext.error(errorId);
    }
    
    // Receive a message from Cordova.
    @Override
    public Object onMessage(String id, Object data) {
        
        // Only the smp-reset-data message is handled and every other id is ignored. A failing
        // reset is logged and swallowed, so the sender learns nothing of it.
        if (id.equals("smp-reset-data"))
        {
        	clientLogger.logDebug("reset data message received.");
            StorageDb.StorageHelper storageHelper = StorageDb.getStorage(this.cordova.getActivity());
            try
            {
                storageHelper.resetData();
            } catch(EncryptionHelper.DataEncryptionException ex)
            {
            	clientLogger.logError("Exception resetting data: " + ex.toString());
            }
        }
        
        // Always return null.
        return null;
    }
    
    /**
     * Arguments are [filePath, filePassword] with no isNull check, so both are read with getString
     * and a missing slot throws JSONException. Succeeds with the string EncryptionHelper returns;
     * this path does not go through StorageDb.
     */
    private void encryptFile(final JSONArray args, final CallbackContext callbackContext){
    	try {
            String filePath = args.getString(0);
            String filePassword = args.getString(1);
            
            // Takes the same monitor as the store handlers, so file work and store calls on this
            // instance never overlap.
            synchronized (this) {
                 
            	String result=EncryptionHelper.encryptFile(filePath, filePassword);
            	callbackContext.success(result);
              
            }
        } catch (JSONException e) {
        	clientLogger.logError(e.toString());
            error(ERROR_JSON, callbackContext);
        } catch (EncryptionHelper.DataEncryptionException e) {
        	// File errors use a wider mapping: helper 7 to ERROR_DATAVAULT_LOCKED (4), 8 to
        	// ERROR_FILE_DOES_NOT_EXISTS (7), 5 to ERROR_WRITE_TO_FILE_FAILED (8), and anything
        	// else to ERROR_UNKNOWN; helper code 2 has no special case here.
        	clientLogger.logError(e.toString());
            // map the helper's error code to the plugin's error code
            if (e.getErrorCode()==7)
            {
                error(ERROR_DATAVAULT_LOCKED,callbackContext);
            }
           
            else if(e.getErrorCode()==8)
            	
            	{
            	
            	error(ERROR_FILE_DOES_NOT_EXISTS, callbackContext);
            	
            }          
            
            else if(e.getErrorCode()==5)
            	{
                error(ERROR_WRITE_TO_FILE_FAILED,callbackContext);
            	
            }
            
            else {
              
                error(ERROR_UNKNOWN, callbackContext);
            }

        }
    }
    
    /**
     * Static entry for native callers: it runs without the instance lock or a callback and returns
     * null when the helper throws, so the helper's error code shows up only in the log.
     */
    public static String encryptFileNative(String filePath, String filePassword){
    	String result=null;
		try {
			result = EncryptionHelper.encryptFile(filePath, filePassword);
		} catch (EncryptionHelper.DataEncryptionException e) {
			clientLogger.logError(e.toString());
		}
		// Null here means either a helper failure or a null result from the helper; the caller
		// cannot tell the two apart.
		return result;
    	
    }

    /**
     * Mirrors encryptFile, calling EncryptionHelper.decryptFile with the same argument layout,
     * lock and error mapping.
     */
    private void decryptFile(final JSONArray args, final CallbackContext callbackContext){
    	try {
            String filePath = args.getString(0);
            String filePassword = args.getString(1);
            
            synchronized (this) {
                 
            	String result=EncryptionHelper.decryptFile(filePath, filePassword);
            	callbackContext.success(result);
              
            }
        } catch (JSONException e) {
        	clientLogger.logError(e.toString());
            error(ERROR_JSON, callbackContext);
        } catch (EncryptionHelper.DataEncryptionException e) {
        	// Uses the same code mapping as encryptFile: 7, 8 and 5 become ERROR_DATAVAULT_LOCKED,
        	// ERROR_FILE_DOES_NOT_EXISTS and ERROR_WRITE_TO_FILE_FAILED, and the rest become
        	// ERROR_UNKNOWN.
        	clientLogger.logError(e.toString());
            // map the helper's error code to the plugin's error code
            if (e.getErrorCode()==7)
            {
                error(ERROR_DATAVAULT_LOCKED,callbackContext);
            }
           
            else if(e.getErrorCode()==8)
            	
            	{
            	
            	error(ERROR_FILE_DOES_NOT_EXISTS, callbackContext);
            	
            }          
            
            else if(e.getErrorCode()==5)
            	{
                error(ERROR_WRITE_TO_FILE_FAILED,callbackContext);
            	
            }
            
            else {
              
                error(ERROR_UNKNOWN, callbackContext);
            }

        }
    }
    
    /**
     * Same contract as encryptFileNative: it returns the helper's result, or null after logging if
     * the helper throws.
     */
    public static String decryptFileNative(String filePath, String filePassword){
    	String result=null;
		try {
			result = EncryptionHelper.decryptFile(filePath, filePassword);
		} catch (EncryptionHelper.DataEncryptionException e) {
			clientLogger.logError(e.toString());
		}
		return result;
    	
    }
   
}
