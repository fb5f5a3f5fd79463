package com.sap.maf.tools.logon.core.reg;

/**
 * Type of the channel's certificate handler field; certificates reach the channels through
 * RegistrationManager and the conversation manager.
 */
public class MutualCertificateHandler {
}
