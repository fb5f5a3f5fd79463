package com.sap.xscript.data;

/**
 * An error in storing or reading data, e.g. in files.
 */
public class DataStorageException extends DataException
{
    protected DataStorageException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public DataStorageException()
    {
    }
}
