package com.sap.xscript.data;

import com.sap.xscript.core.ExceptionBase;

/**
 * Base of the errors of the data library; message and cause are kept by ExceptionBase.
 */
public abstract class DataException extends ExceptionBase
{
    protected DataException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public DataException()
    {
    }
}
