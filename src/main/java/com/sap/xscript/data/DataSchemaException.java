package com.sap.xscript.data;

/**
 * An error in a data schema (metadata).
 */
public class DataSchemaException extends DataException
{
    protected DataSchemaException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public DataSchemaException()
    {
    }
}
