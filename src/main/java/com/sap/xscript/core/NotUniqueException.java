/*
 * Fatal error raised when exactly one element is required but more are present. withMessage
 * attaches a message.
 */
package com.sap.xscript.core;

@SuppressWarnings("serial")
public class NotUniqueException extends FatalException
{
    protected NotUniqueException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public NotUniqueException()
    {
        super();
    }

    public static NotUniqueException withMessage(String message)
    {
        return _new1(message);
    }

    private static NotUniqueException _new1(String message)
    {
        // The message goes to the super constructor and is also stored through setMessage.
        NotUniqueException x = new NotUniqueException(message, null);
        x.setMessage(message);
        return x;
    }
}
