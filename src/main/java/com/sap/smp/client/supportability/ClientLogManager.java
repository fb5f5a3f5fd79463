package com.sap.smp.client.supportability;

import java.util.EnumSet;

/** Hands out one logger per id and routes each id to its destinations. */
public interface ClientLogManager {
    void setLogDestination(EnumSet<ClientLogDestination> destinations, String loggerId);
    ClientLogger getLogger(String loggerId);
}
