package com.sap.smp.client.usage.db;

/**
 * Thrown by {@link UsageDataSource} when the usage database or the encryption of its records fails.
 */
public class DataSourceException extends Exception {

	private static final long serialVersionUID = 1L;

	public DataSourceException(final String message) {
		super(message);
	}

	public DataSourceException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
