package com.sap.xscript.core;

/**
 * A <code>UsageException</code> is thrown to indicate that an API was used in a wrong way.
 * <p>
 * This is similar to <code>java.lang.IllegalStateException</code> or <code>java.lang.IllegalArgumentException</code> in Java.
 * <p>
 * xScript errors derive from <code>java.lang.RuntimeException</code> and are often associated with a cause.
 * The stack trace of the cause can be useful for debugging.
 * @see com.sap.xscript.core.FatalException
 */
@SuppressWarnings("serial")
public class UsageException extends FatalException
{

    /**
     * Used by withMessage, which passes the message here and then again through setMessage.
     */
    protected UsageException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public UsageException()
    {
    }

    /**
     * The result carries a message and no cause.
     */
    public static UsageException withMessage(String message)
    {
        return _new1(message);
    }

    private static UsageException _new1(String message)
    {
        UsageException x = new UsageException(message, null);
        x.setMessage(message);
        return x;
    }

}
