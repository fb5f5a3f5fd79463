package com.sap.xscript.core;

/**
 * An <code>UnexpectedException</code> is thrown to indicate that something unexpected happened.
 * <p>
 * This type of error is often the result of using an API in a wrong way.
 * This is similar to <code>java.lang.IllegalStateException</code> or <code>java.lang.IllegalArgumentException</code> in Java.
 * <p>
 * xScript errors derive from <code>java.lang.RuntimeException</code> and are often associated with a cause.
 * The stack trace of the cause can be useful for debugging.
 * @see com.sap.xscript.core.FatalException
 */
@SuppressWarnings("serial")
public class UnexpectedException extends FatalException
{

    /**
     * Used by the static factories, which pass the message or the cause here and then again
     * through the setters.
     */
    protected UnexpectedException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public UnexpectedException()
    {
    }

    /**
     * The result carries only the cause; no message is supplied.
     */
    public static UnexpectedException withCause(RuntimeException cause)
    {
        return _new1(cause);
    }

    public static UnexpectedException withMessage(String message)
    {
        return _new2(message);
    }

    private static UnexpectedException _new1(RuntimeException cause)
    {
        // A null message goes to the constructor, and setCause stores the cause once more after
        // construction.
        UnexpectedException x = new UnexpectedException(null, cause);
        x.setCause(cause);
        return x;
    }

    private static UnexpectedException _new2(String message)
    {
        UnexpectedException x = new UnexpectedException(message, null);
        x.setMessage(message);
        return x;
    }

}
