package com.sap.xscript.data;

/**
 * An error in the format of data read or written (JSON, XML, Atom, dates).
 */
public class DataFormatException extends DataException
{
    protected DataFormatException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public DataFormatException()
    {
    }
}
