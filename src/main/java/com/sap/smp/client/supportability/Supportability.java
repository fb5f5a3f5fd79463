/*
 * Provides a process-wide singleton that hands out one LogManager per application context, and
 * through it one Logger per id, kept in a map. Each Logger checks an entry's level against its
 * threshold. It then writes to android.util.Log, appends to its file, or both, according to its
 * destination set. That set starts as CONSOLE only and is replaced by setLogDestination.
 */
package com.sap.smp.client.supportability;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the logging facade. Loggers write to the device log and, when routed there, to
 * logs/&lt;id&gt;.log in the application's files directory. The threshold of every logger is ERROR.
 */
public class Supportability {
    private static final Supportability INSTANCE = new Supportability();
    private LogManager manager;

    public static Supportability getInstance() {
        return INSTANCE;
    }

    public synchronized ClientLogManager getClientLogManager(Context context) {
        // A different application context replaces the manager, which drops the earlier loggers
        // and their destination settings.
        if (manager == null || manager.context != context.getApplicationContext()) {
            manager = new LogManager(context.getApplicationContext());
        }
        return manager;
    }

    public ClientLogger getClientLogger(Context context, String loggerId) {
        return getClientLogManager(context).getLogger(loggerId);
    }

    private static class LogManager implements ClientLogManager {
        private final Context context;
        private final Map<String, Logger> loggers = new HashMap<>();

        LogManager(Context context) {
            this.context = context;
        }

        /**
         * Creates the logger first if needed. The set is copied, so later changes by the caller do
         * not reach the logger. EnumSet.copyOf on an EnumSet also accepts an empty set, which
         * gives a logger that writes nowhere.
         */
        @Override
        public synchronized void setLogDestination(EnumSet<ClientLogDestination> destinations, String loggerId) {
            ((Logger) getLogger(loggerId)).destinations = EnumSet.copyOf(destinations);
        }

        @Override
        public synchronized ClientLogger getLogger(String loggerId) {
            Logger logger = loggers.get(loggerId);
            if (logger == null) {
                // The path is files/logs/<loggerId>.log; its directory is created only on the
                // first file write.
                logger = new Logger(new File(new File(context.getFilesDir(), "logs"), loggerId + ".log"), loggerId);
                loggers.put(loggerId, logger);
            }
            return logger;
        }
    }

    private static class Logger implements ClientLogger {
        private final File file;
        private final String id;
        /**
         * Not final: setLogDestination replaces the whole set rather than changing it in place.
         */
        private EnumSet<ClientLogDestination> destinations = EnumSet.of(ClientLogDestination.CONSOLE);

        Logger(File file, String id) {
            this.file = file;
            this.id = id;
        }

        private void write(ClientLogLevel level, String message, Throwable t) {
            // With the threshold fixed at ERROR, only ERROR passes: WARNING.compareTo(ERROR) is
            // -1, so a warning returns here.
            if (!level.isEnabled(getLogLevel())) {
                return;
            }
            if (destinations.contains(ClientLogDestination.CONSOLE)) {
                // Maps each level to an android.util.Log priority, with DEBUG as the fallback.
                int priority = level == ClientLogLevel.ERROR ? Log.ERROR : level == ClientLogLevel.WARNING ? Log.WARN
                        : level == ClientLogLevel.INFO ? Log.INFO : Log.DEBUG;
                Log.println(priority, id, t == null ? message : message + "\n" + Log.getStackTraceString(t));
            }
            if (destinations.contains(ClientLogDestination.FILESYSTEM)) {
                // Locks per logger, so concurrent writes to the same logger do not interleave
                // lines in its file.
                synchronized (this) {
                    file.getParentFile().mkdirs();
                    // Opens the file in append mode for each entry and closes it through
                    // try-with-resources, so no handle stays open between calls.
                    try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
                        out.println(new Date() + " " + level + " " + message);
                        if (t != null) {
                            t.printStackTrace(out);
                        }
                    } catch (IOException e) {
                        // A failed file write is reported to the device log and not rethrown to
                        // the caller.
                        Log.e(id, "log file not written", e);
                    }
                }
            }
        }

        @Override public void log(ClientLogLevel level, String message) { write(level, message, null); }
        @Override public void logDebug(String message) { write(ClientLogLevel.DEBUG, message, null); }
        @Override public void logDebug(String message, Throwable t) { write(ClientLogLevel.DEBUG, message, t); }
        @Override public void logInfo(String message) { write(ClientLogLevel.INFO, message, null); }
        @Override public void logWarning(String message) { write(ClientLogLevel.WARNING, message, null); }
        @Override public void logWarning(String message, Throwable t) { write(ClientLogLevel.WARNING, message, t); }
        @Override public void logError(String message) { write(ClientLogLevel.ERROR, message, null); }
        @Override public void logError(String message, Throwable t) { write(ClientLogLevel.ERROR, message, t); }
        @Override public ClientLogLevel getLogLevel() { return ClientLogLevel.ERROR; }
    }
}
