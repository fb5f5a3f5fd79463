package com.sap.xscript.core;

/**
 * Logger that writes every level to DebugConsole and puts the full logger name in front of each
 * message.
 */
class LogToConsole extends Logger
{

	/**
	 * Constructor
	 * 
	 * @param name
	 *            full name of the logger
	 */
	LogToConsole(String name) {
		// getName returns this value unchanged.
		fullName = name;
		if (StringFunction.includes(name, ".")) {
			shortName = StringFunction.afterLast(name, ".");
		} else {
			shortName = name;
		}
	}

	/*-------------------------------------------------------------
	 * Private
	 *-------------------------------------------------------------*/

	private String fullName = "";
	private String shortName = "";

	/**
	 * If <code>message</code> starts with "[" this function will add the full
	 * name of the logger followed by " " <em>before</em> the message. Otherwise
	 * it will add the full name of the logger followed by " - " before the
	 * message.
	 * 
	 * @param message
	 *            Message to put the name in front of
	 * @return The new message
	 */
	private String addNameBefore(String message) {
		// Logger "app.Main" with message "[x] started" gives "app.Main [x] started", and with
		// message "started" gives "app.Main - started".
		return (StringFunction.startsWith(message, "[")) ? CharBuffer.join3(
				fullName, " ", message) : CharBuffer.join3(fullName, " - ",
				message);
	}

	/**
	 * Writes 'message' with level DEBUG to the console
	 * 
	 * @param message
	 *            Message to write to the console
	 */
	public void debug(String message) {
		// Forwards with no exception and dumpAsJSON false, as the other one- and two-argument
		// overloads do.
		debug(message, null, false);
	}

	/**
	 * Writes 'message' and a stack trace with level DEBUG to the console
	 * 
	 * @param message
	 *            Message to write to the console
	 * @param exception
	 *            Exception that will generate the stack trace
	 */
	public void debug(String message, RuntimeException exception) {
		debug(message, exception, false);
	}

	/**
	 * Writes 'message' and a stack trace with level DEBUG to the console
	 * 
	 * @param message
	 *            Message to write to the console
	 * @param exception
	 *            Exception that will generate the stack trace
	 * @param dumpAsJSON
	 *            Dump flag passed on to the console
	 */
	public void debug(String message, RuntimeException exception,
			boolean dumpAsJSON) {
		// isDebugEnabled always returns true in this class, so this check never suppresses output
		// unless a subclass overrides it.
		if (isDebugEnabled()) {
			DebugConsole.debug(addNameBefore(message), exception, dumpAsJSON);
		}
	}

	/**
	 * Writes 'message' with level ERROR to the console
	 * 
	 * @param message
	 *            Message to write to the console
	 */
	public void error(String message) {
		error(message, null, false);
	}

	/**
	 * Writes 'message' and a stack trace with level ERROR to the console
	 * 
	 * @param message
	 *            Message to write to the console
	 * @param exception
	 *            Exception that will generate the stack trace
	 */
	public void error(String message, RuntimeException exception) {
		error(message, exception, false);
	}

	/**
	 * Writes 'message' and a stack trace with level ERROR to the console
	 * 
	 * @param message
	 *            Message to write to the console
	 * @param exception
	 *            Exception that will generate the stack trace
	 * @param dumpAsJSON
	 *            Dump flag passed on to the console
	 */
	public void error(String message, RuntimeException exception,
			boolean dumpAsJSON) {
		// Same order as the other levels: check the level first, then add the name and hand off to
		// DebugConsole.
		if (isErrorEnabled()) {
			DebugConsole.error(addNameBefore(message), exception, dumpAsJSON);
		}
	}

	/**
	 * Returns the <code>name</code> that was given to this logger's
	 * constructor
	 */
	public String getName() {
		return fullName;
	}

	/**
	 * Writes 'message' with level INFO to the console
	 * 
	 * @param message
	 *            Message to write to the console
	 */
	public void info(String message) {
		info(message, null, false);
	}

	/**
	 * Writes 'message' and a stack trace with level INFO to the console
	 * 
	 * @param message
	 *            Message to write to the console
	 * @param exception
	 *            Exception that will generate the stack trace
	 */
	public void info(String message, RuntimeException exception) {
		info(message, exception, false);
	}

	/**
	 * Writes 'message' and a stack trace with level INFO to the console
	 * 
	 * @param message
	 *            Message to write to the console
	 * @param exception
	 *            Exception that will generate the stack trace
	 * @param dumpAsJSON
	 *            Dump flag passed on to the console
	 */
	public void info(String message, RuntimeException exception,
			boolean dumpAsJSON) {
		if (isInfoEnabled()) {
			DebugConsole.info(addNameBefore(message), exception, dumpAsJSON);
		}
	}

	/**
	 * Every level is always enabled, and this class does no level filtering.
	 */
	public boolean isDebugEnabled() {
		return true;
	}

	public boolean isErrorEnabled() {
		return true;
	}

	public boolean isInfoEnabled() {
		return true;
	}

	public boolean isTraceEnabled() {
		return true;
	}

	public boolean isWarnEnabled() {
		return true;
	}

	/**
	 * Writes 'message' with level TRACE to the console
	 * 
	 * @param message
	 *            Message to write to the console
	 */
	public void trace(String message) {
		trace(message, null, false);
	}

	/**
	 * Writes 'message' and a stack trace with level TRACE to the console
	 * 
	 * @param message
	 *            Message to write to the console
	 * @param exception
	 *            Exception that will generate the stack trace
	 */
	public void trace(String message, RuntimeException exception) {
		trace(message, exception, false);
	}

	/**
	 * Writes 'message' and a stack trace with level TRACE to the console
	 * 
	 * @param message
	 *            Message to write to the console
	 * @param exception
	 *            Exception that will generate the stack trace
	 * @param dumpAsJSON
	 *            Dump flag passed on to the console
	 */
	public void trace(String message, RuntimeException exception,
			boolean dumpAsJSON) {
		if (isTraceEnabled()) {
			DebugConsole.trace(addNameBefore(message), exception, dumpAsJSON);
		}
	}

	/**
	 * Writes 'message' with level WARN to the console
	 * 
	 * @param message
	 *            Message to write to the console
	 */
	public void warn(String message) {
		warn(message, null, false);
	}

	/**
	 * Writes 'message' and a stack trace with level WARN to the console
	 * 
	 * @param message
	 *            Message to write to the console
	 * @param exception
	 *            Exception that will generate the stack trace
	 */
	public void warn(String message, RuntimeException exception) {
		warn(message, exception, false);
	}

	/**
	 * Writes 'message' and a stack trace with level WARN to the console
	 * 
	 * @param message
	 *            Message to write to the console
	 * @param exception
	 *            Exception that will generate the stack trace
	 * @param dumpAsJSON
	 *            Dump flag passed on to the console
	 */
	public void warn(String message, RuntimeException exception,
			boolean dumpAsJSON) {
		if (isWarnEnabled()) {
			DebugConsole.warn(addNameBefore(message), exception, dumpAsJSON);
		}
	}
}
