/*
 * Fatal error raised when a list index is out of range. withMessage builds an instance that
 * carries a message.
 */
package com.sap.xscript.core;

@SuppressWarnings("serial")
public class ListIndexException extends FatalException
{
    protected ListIndexException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ListIndexException()
    {
        super();
    }

    public static ListIndexException withMessage(String message)
    {
        return _new1(message);
    }

    private static ListIndexException _new1(String message)
    {
        // The message goes to the super constructor and is also stored through setMessage.
        ListIndexException x = new ListIndexException(message, null);
        x.setMessage(message);
        return x;
    }
}
