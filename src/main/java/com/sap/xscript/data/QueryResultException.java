/*
 * Data exception for query results, created through the static factories either around a runtime
 * cause or with a message.
 */
package com.sap.xscript.data;

public class QueryResultException extends DataException {
	protected QueryResultException(String message, Throwable cause) {
		super(message, cause);
	}
	public QueryResultException() {
	}
	public static QueryResultException withCause(RuntimeException cause) {
		return createWithCause(cause);
	}
	public static QueryResultException withMessage(String message) {
		return createWithMessage(message);
	}
	private static QueryResultException createWithCause(RuntimeException cause) {
		// The message is null here, and the cause goes to both the superclass constructor and
		// setCause.
		QueryResultException result = new QueryResultException(null, cause);
		result.setCause(cause);
		return result;
	}
	private static QueryResultException createWithMessage(String message) {
		QueryResultException result = new QueryResultException(message, null);
		result.setMessage(message);
		return result;
	}
}
