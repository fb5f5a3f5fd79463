/*
 * Fatal error raised when a required map entry is missing or null. withMessage builds an instance
 * that carries a message.
 */
package com.sap.xscript.core;

@SuppressWarnings("serial")
public class MissingEntryException extends FatalException
{
    protected MissingEntryException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public MissingEntryException()
    {
        super();
    }

    public static MissingEntryException withMessage(String message)
    {
        return _new1(message);
    }

    private static MissingEntryException _new1(String message)
    {
        // The message goes to the super constructor and is also stored through setMessage.
        MissingEntryException x = new MissingEntryException(message, null);
        x.setMessage(message);
        return x;
    }
}
