package com.sap.smp.client.supportability;

/** Where a logger writes: the device log, or a file in the application's files directory. */
public enum ClientLogDestination {
    FILESYSTEM, CONSOLE
}
