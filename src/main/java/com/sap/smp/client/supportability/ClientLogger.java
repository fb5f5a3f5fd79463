/*
 * Declares the logging calls: a method per level, with an optional Throwable, a generic log(level,
 * message), and getLogLevel, the threshold.
 */
package com.sap.smp.client.supportability;

/** A named logger. Entries below its level are dropped. */
public interface ClientLogger {
    void log(ClientLogLevel level, String message);
    void logDebug(String message);
    void logDebug(String message, Throwable t);
    void logInfo(String message);
    void logWarning(String message);
    void logWarning(String message, Throwable t);
    void logError(String message);
    void logError(String message, Throwable t);
    ClientLogLevel getLogLevel();
}
