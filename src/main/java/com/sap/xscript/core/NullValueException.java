/*
 * Fatal error raised when a null is unwrapped as if it held a value.
 */
package com.sap.xscript.core;

@SuppressWarnings("serial")
public class NullValueException extends FatalException
{
    protected NullValueException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public NullValueException()
    {
        super();
    }
}
