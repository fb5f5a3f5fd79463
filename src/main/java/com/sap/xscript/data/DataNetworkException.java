package com.sap.xscript.data;

/**
 * An error in sending or receiving data over the network, or in a URL.
 */
public class DataNetworkException extends DataException
{
    protected DataNetworkException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public DataNetworkException()
    {
    }
}
