package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;

/**
 * An exception that gets thrown to signal user errors in the building of DataQuery objects
 */
public class DataQueryException extends DataException
{
    /**
     * Passes the message and cause on to DataException. The factory methods below call this with
     * one of the two null.
     */
    protected DataQueryException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructor
     */
    public DataQueryException()
    {
    }


    /**
     * Create a DataQueryException due to impossibility to parse something.
     */
    public static DataQueryException cannotParse(String value, String type)
    {
        // Value "x" and type "int" give "Cannot parse value 'x' as type 'int'."; both strings are
        // inserted as given, without escaping.
        return DataQueryException.withMessage(CharBuffer.join5("Cannot parse value '", value, "' as type '", type, "'."));
    }

    /**
     * Create a DataQueryException by wrapping another exception.
     */
    public static DataQueryException withCause(RuntimeException cause)
    {
        return DataQueryException.createWithCause(cause);
    }

    /**
     * Create a DataQueryException with given message.
     */
    public static DataQueryException withMessage(String message)
    {
        return DataQueryException.createWithMessage(message);
    }

    private static DataQueryException createWithCause(RuntimeException cause)
    {
        // The message is null and the cause is passed both to the constructor and to setCause.
        DataQueryException exception = new DataQueryException(null, cause);
        exception.setCause(cause);
        return exception;
    }

    private static DataQueryException createWithMessage(String message)
    {
        // The cause is null and the message is passed both to the constructor and to setMessage.
        DataQueryException exception = new DataQueryException(message, null);
        exception.setMessage(message);
        return exception;
    }
}
