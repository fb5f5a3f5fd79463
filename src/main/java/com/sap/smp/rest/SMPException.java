package com.sap.smp.rest;

/** A failed REST call: an HTTP status, a server error code (700xx, 80000 + transport code) or 0. */
public class SMPException extends Exception {
	private final int errorCode;

	public SMPException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public SMPException(String message) {
		this(0, message);
	}

	public int getErrorCode() {
		return errorCode;
	}
}
