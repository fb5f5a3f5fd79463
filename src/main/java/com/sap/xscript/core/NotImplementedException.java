/*
 * Fatal error type with no message factory, built through its no-argument constructor.
 */
package com.sap.xscript.core;

@SuppressWarnings("serial")
public class NotImplementedException extends FatalException
{
    protected NotImplementedException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public NotImplementedException()
    {
        super();
    }
}
