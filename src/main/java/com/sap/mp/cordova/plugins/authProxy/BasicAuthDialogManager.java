/*
 * Shows at most one basic-auth dialog at a time for each host and realm, and shares its answer
 * with every thread that asks for the same pair meanwhile. _hostRealmNumWaiting counts the showing
 * thread plus its waiters, and _hostRealmCreds holds the answer. The last thread to leave removes
 * both entries, so a later request shows a new dialog. showBasicAuthDialog builds the dialog on
 * the UI thread and blocks its caller until the dialog is answered.
 */
package com.sap.mp.cordova.plugins.authProxy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BasicAuthDialogManager {

	/**
	 * Created lazily, under the class lock, by getInstance.
	 */
	private static BasicAuthDialogManager _instance;
	private Object _notifyObject = new Object();
	/**
	 * Stands for a cancelled dialog, because ConcurrentHashMap rejects null values; a real answer
	 * has two elements, so a length of one identifies this sentinel.
	 */
	private final String[] _nullResult = new String[] {"null"};
	/**
	 * Keyed by host:realm; holds each answer only until all threads for that key have read it.
	 */
	private ConcurrentHashMap<String, String[]> _hostRealmCreds;
	private ConcurrentHashMap<String, Integer> _hostRealmNumWaiting;
	
	private BasicAuthDialogManager() {
		_hostRealmCreds = new ConcurrentHashMap<String, String[]>();
		_hostRealmNumWaiting = new ConcurrentHashMap<String, Integer>();
	}
	
	static synchronized BasicAuthDialogManager getInstance() {
		if (_instance == null) {
			_instance = new BasicAuthDialogManager();
		}
		
		return _instance;
	}
	
	/**
	 * Adds modifyAmount to the count by compare-and-replace, retrying when another thread changed
	 * it first, and returns the new value. The key must be present, or intValue on the null lookup
	 * throws a NullPointerException.
	 */
	private int modifyNumWaiting(String hostRealm, int modifyAmount) {
		int currentNumWaiting = _hostRealmNumWaiting.get(hostRealm).intValue();
		while (!_hostRealmNumWaiting.replace(hostRealm, 
				new Integer(currentNumWaiting), 
				new Integer(currentNumWaiting + modifyAmount))) {
			currentNumWaiting = _hostRealmNumWaiting.get(hostRealm).intValue();
		}
		
		return (currentNumWaiting + modifyAmount);
	}
	
	public String[] getBasicAuthCredentials(String host, String realm, String prepopulateUsername, String prepopulatePassword) {
		String[] result;
		
		// A null realm is appended as the text null, so host example.com with no realm gives the
		// key example.com:null.
		String hostRealm = new StringBuilder(host).append(":").append(realm).toString();
		
		// Atomically picks the single thread that shows the dialog; it starts the count at 1.
		// A waiter joins only by raising a live count in one step; a count of 0 is about to be
		// removed, so the attempt is retried.
		Integer current;
		while ((current = _hostRealmNumWaiting.putIfAbsent(hostRealm, 1)) != null
				&& (current.intValue() == 0 || !_hostRealmNumWaiting.replace(hostRealm, current, current.intValue() + 1))) {
			Thread.yield();
		}
		if (current != null) {
			// Another thread is already showing the dialog; wait for its result.
			int numWaiting = current.intValue() + 1;
			
			// Re-checks after every wake-up, because notifyAll serves all keys. An interrupt is
			// logged and waiting continues. The check is made holding the monitor, so a notifyAll
			// cannot come between it and wait().
			synchronized(_notifyObject) {
				while (!_hostRealmCreds.containsKey(hostRealm)) {
					try {
						_notifyObject.wait();
					} catch (InterruptedException e) {
						AuthProxy.clientLogger.logError("InterruptedException while waiting for basic auth credentials");
					}
				}
			}
			
			// Read before decrementing, because the last decrement removes the entry.
			result = _hostRealmCreds.get(hostRealm);
			
			// Example: the showing thread starts the count at 1 and two waiters raise it to 3.
			// Three decrements follow in any order, and whichever one reaches 0 removes both
			// entries.
			numWaiting = modifyNumWaiting(hostRealm, -1);
			
			if (numWaiting == 0) {
				_hostRealmCreds.remove(hostRealm);
				_hostRealmNumWaiting.remove(hostRealm);
			}
		} else {
			// create and show basic auth dialog
			result = showBasicAuthDialog(host, realm, prepopulateUsername, prepopulatePassword);
			
			// The answer is stored so that waiters see containsKey turn true; null is swapped for
			// the sentinel first.
			if (result == null) {
				result = _nullResult;
			}
			
			_hostRealmCreds.put(hostRealm, result);
			
			// notifyAll is needed because waiters for other keys share this monitor.
			synchronized(_notifyObject) {
				_notifyObject.notifyAll();
			}
			
			int numWaiting = modifyNumWaiting(hostRealm, -1);
			
			if (numWaiting == 0) {
				_hostRealmCreds.remove(hostRealm);
				_hostRealmNumWaiting.remove(hostRealm);
			}
		}
		
		// Turns the sentinel back into null for every caller, whether it showed the dialog or
		// waited.
		if (result.length == 1 && result[0].equals("null")) {
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Blocks the caller until a button is pressed, or answers null at once when the activity is
	 * finishing. It must run off the UI thread, or the wait below would stop the dialog from ever
	 * being handled.
	 */
	private String[] showBasicAuthDialog(String host, String realm, String prepopulateUsername, String prepopulatePassword) {
		// Filled on the UI thread by a button handler or by the finishing check, and drained by
		// the wait loop at the end; each path adds one element, null for cancel.
		final List<String[]> credentials = new LinkedList<String[]>();
		
		AuthProxy.getCordovaInterface().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// A one-element array, so the focus and click listeners can share and change the
				// placeholder flag.
				final boolean[] showingPlaceholderPW = new boolean[] {false};
				
				LinearLayout topLayout = new LinearLayout(AuthProxy.getCordovaInterface().getActivity());
		        float scale = AuthProxy.getCordovaActivity().getResources().getDisplayMetrics().density;
		        // Converts 10 dp to pixels, rounding to the nearest value; at density 2.0 this
		        // gives 20.
		        int pad = (int)(10 * scale + 0.5f);

		        // slightly padded on left and right
		        topLayout.setPadding(pad, topLayout.getPaddingTop(), pad, topLayout.getPaddingBottom());

		        topLayout.setOrientation(LinearLayout.VERTICAL);
		        topLayout.setMinimumWidth(600);

		        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		        topLayout.setLayoutParams(params);

		        TextView textView = new TextView(AuthProxy.getCordovaInterface().getActivity());
		        String message = AuthProxy.getCordovaInterface().getActivity().getString(R.string.basic_auth_message);

		        // The message string takes the host as its format argument.
		        textView.setText(String.format(message, host));

		        topLayout.addView(textView);

		        final EditText userNameEdit = new EditText(AuthProxy.getCordovaInterface().getActivity());
		        userNameEdit.setHint(AuthProxy.getCordovaInterface().getActivity().getString(R.string.username));
		        if (prepopulateUsername != null) {
		        	userNameEdit.setText(prepopulateUsername);
		        }
		        topLayout.addView(userNameEdit);

		        final EditText passcodeEdit = new EditText(AuthProxy.getCordovaInterface().getActivity());
		        passcodeEdit.setHint(AuthProxy.getCordovaInterface().getActivity().getString(R.string.password));
		        passcodeEdit.setInputType(
		              InputType.TYPE_TEXT_VARIATION_PASSWORD |
		              InputType.TYPE_CLASS_TEXT);
		        if (prepopulatePassword != null) {
		        	showingPlaceholderPW[0] = true;
		        	// The prepopulated password itself is never put in the field; this placeholder
		        	// stands in until focus clears it.
		        	passcodeEdit.setText("notTheRealPW");
		        	passcodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							synchronized (showingPlaceholderPW) {
								if (hasFocus) {
									if (showingPlaceholderPW[0]) {
										// Clear the placeholder password
										passcodeEdit.setText("");
										showingPlaceholderPW[0] = false;
									}
								}
							}
						}
		        		
		        	});
		        }
		        topLayout.addView(passcodeEdit);

		        
		        String auth_req = AuthProxy.getCordovaInterface().getActivity().getString(R.string.authentication_required);
		        String log_in = AuthProxy.getCordovaInterface().getActivity().getString(R.string.log_in);
		        String cancel = AuthProxy.getCordovaInterface().getActivity().getString(R.string.cancel);

		        // Not cancelable, so only the two buttons can end the dialog and release the
		        // waiting caller.
		        AlertDialog.Builder authDialog = new AlertDialog.Builder(AuthProxy.getCordovaInterface().getActivity())
		          .setTitle(auth_req)
		          .setView(topLayout)
		          .setCancelable(false)
		          .setPositiveButton(log_in, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
		              // The username is trimmed; the password is kept exactly as typed.
		              String[] userNameAndPassword = new String[]{userNameEdit.getText().toString().trim(), 
		            		  												passcodeEdit.getText().toString()};

		              synchronized (showingPlaceholderPW) {
		            	  // Placeholder untouched: use the prepopulated password
		            	  if (showingPlaceholderPW[0]) {
		            		  userNameAndPassword[1] = prepopulatePassword;
		            	  }
		              }
		              credentials.add(userNameAndPassword);
		              
		              dialog.dismiss();
		              synchronized(credentials) {
		            	  credentials.notifyAll();
		              }
		            }
		          }).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
		            	credentials.add(null);
		              dialog.dismiss();
		              synchronized(credentials) {
		            	  credentials.notifyAll();
		              }
		            }
		          });
		        if (!AuthProxy.getCordovaActivity().isFinishing()) {
		          authDialog.show();
		        } else {
		          // No dialog can be shown: answered as cancelled, so the caller does not wait for ever.
		          credentials.add(null);
		          synchronized(credentials) {
		            credentials.notifyAll();
		          }
		        }
			}
		});
		

		synchronized(credentials) {
			// Loops because wait may return without a notify; an interrupt is logged and waiting
			// continues.
			while (credentials.size() == 0) {
				try {
					credentials.wait();
				} catch (InterruptedException e) {
					AuthProxy.clientLogger.logDebug("InterruptedException while waiting for basic auth dialog: " + e.getLocalizedMessage());
				}
			}
		}
		
		// Either a two-element username and password array, or null after cancel.
		return credentials.get(0);
	}

}
