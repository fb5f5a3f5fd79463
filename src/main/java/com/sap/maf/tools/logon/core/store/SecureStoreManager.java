package com.sap.maf.tools.logon.core.store;

/**
 * Type of the channel's secure store field; the logon core keeps the store itself.
 */
public class SecureStoreManager {
}
