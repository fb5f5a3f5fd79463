package com.sap.xscript.core;

/**
 * Abstract logger class
 */

public abstract class Logger {

    /*---------------------------------------------------------------- 
	 * Logger methods
	 * --------------------------------------------------------------*/

	/**
	 * Writes 'message' with level DEBUG
     *
	 * @param message	Message to write
	 */
	public void debug(String message)
    {
		// The one- and two-argument overloads forward with null for the missing exception and
		// false for dumpAsJSON, so subclasses only implement the three-argument form of each
		// level.
		debug(message, null, false);
	}	
	
	/**
	 * Writes 'message' and a stack trace with level DEBUG
     *
	 * @param message	Message to write
	 * @param exception	Exception that will generate the stack trace
	 */
	public void debug(String message, RuntimeException exception)
    {
		// debug(String) calls the three-argument form directly, not through this overload, so
		// overriding only this method does not change debug(String).
		debug(message, exception, false);
	}
	
	/**
	 * Writes 'message' and a stack trace with level DEBUG
     *
	 * @param message	Message to write
	 * @param exception	Exception that will generate the stack trace
     * @param dumpAsJSON	Dump flag
	 */
	public abstract void debug(String message, RuntimeException exception, boolean dumpAsJSON);
	
	/**
	 * Writes 'message' with level ERROR
     *
	 * @param message	Message to write
	 */
	public void error(String message)
    {
		// Same forwarding as DEBUG: no exception and no JSON dump.
		error(message, null, false);
	}

	/**
	 * Writes 'message' and a stack trace with level ERROR
     *
	 * @param message	Message to write
	 * @param exception	Exception that will generate the stack trace
	 */
	public void error(String message, RuntimeException exception)
    {
		error(message, exception, false);
	}

	/**
	 * Writes 'message' and a stack trace with level ERROR
     *
	 * @param message	Message to write
	 * @param exception	Exception that will generate the stack trace
     * @param dumpAsJSON	Dump flag
	 */
	public abstract void error(String message, RuntimeException exception, boolean dumpAsJSON);
	
	/**
	 * Returns the name of this logger
	 *
	 * @return  Name of this logger
	 */
	public abstract String getName();
	
	/**
	 * Writes 'message' with level INFO
     *
	 * @param message	Message to write
	 */
	public void info(String message)
    {
		// Same forwarding as DEBUG: no exception and no JSON dump.
		info(message, null, false);
	}

	/**
	 * Writes 'message' and a stack trace with level INFO
     *
	 * @param message	Message to write
	 * @param exception	Exception that will generate the stack trace
	 */
	public void info(String message, RuntimeException exception)
    {
		info(message, exception, false);
	}

	/**
	 * Writes 'message' and a stack trace with level INFO
     *
	 * @param message	Message to write
	 * @param exception	Exception that will generate the stack trace
     * @param dumpAsJSON	Dump flag
	 */
	public abstract void info(String message, RuntimeException exception, boolean dumpAsJSON);
	
	/**
	 * Returns true if DEBUG logging is currently enabled
	 *
	 * @return  True if DEBUG logging is enabled
	 */
	public abstract boolean isDebugEnabled();

	/**
	 * Returns true if ERROR logging is currently enabled
	 *
	 * @return  True if ERROR logging is enabled
	 */
	public abstract boolean isErrorEnabled();

	/**
	 * Returns true if INFO logging is currently enabled
	 *
	 * @return  True if INFO logging is enabled
	 */
	public abstract boolean isInfoEnabled();
	
	/**
	 * Returns true if TRACE logging is currently enabled
	 *
	 * @return  True if TRACE logging is enabled
	 */
	public abstract boolean isTraceEnabled();

	/**
	 * Returns true if WARN logging is currently enabled
	 *
	 * @return  True if WARN logging is enabled
	 */
	public abstract boolean isWarnEnabled();

	/**
	 * Writes 'message' with level TRACE
     *
	 * @param message	Message to write
	 */
	public void trace(String message)
    {
		// Same forwarding as DEBUG: no exception and no JSON dump.
		trace(message, null, false);
	}

	/**
	 * Writes 'message' and a stack trace with level TRACE
     *
	 * @param message	Message to write
	 * @param exception	Exception that will generate the stack trace
	 */
	public void trace(String message, RuntimeException exception)
    {
		trace(message, exception, false);
	}

    
	/**
	 * Writes 'message' and a stack trace with level TRACE
     *
	 * @param message	Message to write
	 * @param exception	Exception that will generate the stack trace
     * @param dumpAsJSON	Dump flag
	 */
	public abstract void trace(String message, RuntimeException exception, boolean dumpAsJSON);
	
	/**
	 * Writes 'message' with level WARN
     *
	 * @param message	Message to write
	 */
	public void warn(String message)
    {
		// Same forwarding as DEBUG: no exception and no JSON dump.
		warn(message, null, false);
	}

	/**
	 * Writes 'message' and a stack trace with level WARN
     *
	 * @param message	Message to write
	 * @param exception	Exception that will generate the stack trace
	 */
	public void warn(String message, RuntimeException exception)
    {
		warn(message, exception, false);
	}

	/**
	 * Writes 'message' and a stack trace with level WARN
     *
	 * @param message	Message to write
	 * @param exception	Exception that will generate the stack trace
     * @param dumpAsJSON	Dump flag
	 */
	public abstract void warn(String message, RuntimeException exception, boolean dumpAsJSON);
}
