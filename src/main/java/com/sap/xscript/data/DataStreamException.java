/*
 * Signals a data-stream failure. withCause and withMessage each route to a private create method,
 * which hands the message and cause to the DataException constructor and then sets the given one
 * again through setCause or setMessage.
 */
package com.sap.xscript.data;

public class DataStreamException extends DataException {

    protected DataStreamException(String message, Throwable cause) {
super(message, cause);
    }

    public DataStreamException() {
    }

    public static DataStreamException withCause(RuntimeException cause) {
return createWithCause(cause);
    }

    public static DataStreamException withMessage(String message) {
return createWithMessage(message);
    }

    private static DataStreamException createWithCause(RuntimeException cause) {
DataStreamException error = new DataStreamException(null, cause);
error.setCause(cause);
return error;
    }

    private static DataStreamException createWithMessage(String message) {
DataStreamException error = new DataStreamException(message, null);
error.setMessage(message);
return error;
    }

}
