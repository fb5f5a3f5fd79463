package com.sap.smp.client.supportability;

/** Log levels, from the most to the least verbose. */
public enum ClientLogLevel {
    DEBUG, INFO, WARNING, ERROR;

    /** True when entries of this level pass a logger whose threshold is {@code current}. */
    public boolean isEnabled(ClientLogLevel current) {
        return compareTo(current) >= 0;
    }
}
