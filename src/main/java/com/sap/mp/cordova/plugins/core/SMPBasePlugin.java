/*
 * Common base for the SMP Cordova plugins. initialize stores the application context, fetches the
 * shared client log manager and pins the web view text zoom to 100 percent, but only the first
 * time any subclass initializes. After initialize, subclasses use getLogger to get a logger that
 * writes to file system and console, and logStackTrace to log an exception frame by frame.
 * getConversationManagerConfigurator supplies HTTP authentication configuration, taken from the
 * AuthProxy plugin when one is registered and otherwise built from the activity.
 */
package com.sap.mp.cordova.plugins.core;

import android.content.Context;
import android.webkit.WebView;

import com.sap.smp.client.httpc.IManagerConfigurator;
import com.sap.smp.client.httpc.authflows.CommonAuthFlowsConfigurator;
import com.sap.smp.client.supportability.ClientLogDestination;
import com.sap.smp.client.supportability.ClientLogManager;
import com.sap.smp.client.supportability.ClientLogger;
import com.sap.smp.client.supportability.Supportability;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EnumSet;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.LOG;

public class SMPBasePlugin extends CordovaPlugin {
    private static final String LOG_TAG = "SMPBasePlugin";
    /**
     * Static and shared by all subclass instances, so each initialize replaces it with the manager
     * for the current context.
     */
    protected static ClientLogManager logManager;
    private Context appContext;

    // Boolean used to track whether TextZoom has been set.
    private static boolean zoomSet = false;

    static {
        // Make sure that we actually apply PRNG fixes before doing anything crypto related.
        PRNGFixes.apply();
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        appContext = cordova.getActivity().getApplicationContext();
        logManager = Supportability.getInstance().getClientLogManager(appContext);

        // zoomSet is static, so later plugin instances skip this even if they run on a different
        // web view.
        if (zoomSet == false) {
            // Reset the TextZoom level to override user settings.
            // Skipped when Crosswalk is in use.
            if (!Common.crosswalkInUse(webView)) {
                ((WebView)webView.getView()).getSettings().setTextZoom(100);
            }
            zoomSet = true;
        }
    }

    /**
     * The lazy fetch uses appContext, which only initialize sets. Each call also resets the
     * destinations for this logger ID to file system plus console.
     */
    protected ClientLogger getLogger(String loggerID) {
        if (logManager == null) {
            logManager = Supportability.getInstance().getClientLogManager(appContext);
        }

        logManager.setLogDestination(EnumSet.of(ClientLogDestination.FILESYSTEM,
                ClientLogDestination.CONSOLE), loggerID);
        return logManager.getLogger(loggerID);
    }

    /**
     * Logs the exception class and localized message first, then one error entry per stack frame.
     * Causes are not followed.
     */
    public static void logStackTrace(ClientLogger clientLogger, Exception e) {
        clientLogger.logError(e.getClass().getName() + ": "
                + e.getLocalizedMessage());
        StackTraceElement[] stackTraceElements = e.getStackTrace();
        for (int i = 0; i < stackTraceElements.length; i++) {
            clientLogger.logError(stackTraceElements[i].toString());
        }
    }

    /**
     * Returns the AuthProxy plugin's configurator when a plugin by that name exists, and a new
     * CommonAuthFlowsConfigurator otherwise.
     */
    public IManagerConfigurator getConversationManagerConfigurator() {
        boolean usingAuthProxy = false;
        CordovaPlugin authProxy = this.webView.getPluginManager().getPlugin("AuthProxy");
        IManagerConfigurator imc = null;
        if (authProxy != null) {
            // Get the AuthProxy Manager from its Plugin instance
            try {
                // The method is looked up by name, so the AuthProxy class does not need to be
                // known here. Each of the three caught failures is logged and leads to the local
                // fallback.
                Method method = authProxy.getClass().getMethod("getAuthProxyManagerConfigurator");
                imc = (IManagerConfigurator) method.invoke(authProxy);
                // This is set only after invoke succeeds. A null returned by invoke is therefore
                // passed back as is, without the fallback.
                usingAuthProxy = true;
            } catch (NoSuchMethodException nsme) {
                LOG.e(LOG_TAG, nsme.getMessage(), nsme);
            } catch (IllegalAccessException iae) {
                LOG.e(LOG_TAG, iae.getMessage(), iae);
            } catch (InvocationTargetException ite) {
                LOG.e(LOG_TAG, ite.getMessage(), ite);
            }
        }

        if (!usingAuthProxy) {
            imc = new CommonAuthFlowsConfigurator(cordova.getActivity());
        }

        return imc;
    }
}
