package com.sap.xscript.core;

/**
 * A Logger class for adding text to a logger object
 * 
 */
public class InstanceLogger extends Logger {
	/**
	 * Wraps a parent logger and puts "[instanceName] " in front of every message. Level checks and
	 * the name come straight from the parent.
	 */
	public InstanceLogger(String instanceName, Logger parent) {
		instance = instanceName;

		// The parent is not checked here; getLogger checks it on every later use.
		setLogger(parent);
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#debug(java.lang.String)
	 */
	@Override
	public void debug(String message) {
		// The shorter overloads forward to the three-argument form with no cause and dump false,
		// so overriding only that form changes every level's behaviour.
		debug(message, null, false);
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#debug(java.lang.String, java.lang.RuntimeException)
	 */
	@Override
	public void debug(String message, RuntimeException cause) {
		debug(message, cause, false);
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#debug(java.lang.String, java.lang.RuntimeException, boolean)
	 */
	@Override
	public void debug(String message, RuntimeException cause, boolean dump) {
		// The level is checked before the prefix is built, so a disabled level costs no string
		// join. The parent receives the already prefixed text.
		if (isDebugEnabled())
			getLogger().debug(addInstanceBefore(message), cause, dump);
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#error(java.lang.String)
	 */
	@Override
	public void error(String message) {
		error(message, null, false);
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#error(java.lang.String, java.lang.RuntimeException)
	 */
	@Override
	public void error(String message, RuntimeException cause) {
		error(message, cause, false);
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#error(java.lang.String, java.lang.RuntimeException, boolean)
	 */
	@Override
	public void error(String message, RuntimeException cause, boolean dump) {
		if (isErrorEnabled())
			getLogger().error(addInstanceBefore(message), cause, dump);
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#getName()
	 */
	@Override
	public String getName() {
		// Reports the parent's name; the instance name appears only in the message text.
		return getLogger().getName();
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#info(java.lang.String)
	 */
	@Override
	public void info(String message) {
		info(message, null, false);
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#info(java.lang.String, java.lang.RuntimeException)
	 */
	@Override
	public void info(String message, RuntimeException cause) {
		info(message, cause, false);
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#info(java.lang.String, java.lang.RuntimeException, boolean)
	 */
	@Override
	public void info(String message, RuntimeException cause, boolean dump) {
		if (isInfoEnabled())
			getLogger().info(addInstanceBefore(message), cause, dump);
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#isDebugEnabled()
	 */
	@Override
	public boolean isDebugEnabled() {
		// Each level check mirrors the parent, so this wrapper cannot enable a level the parent
		// has off.
		return getLogger().isDebugEnabled();
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#isErrorEnabled()
	 */
	@Override
	public boolean isErrorEnabled() {
		return getLogger().isErrorEnabled();
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#isInfoEnabled()
	 */
	@Override
	public boolean isInfoEnabled() {
		return getLogger().isInfoEnabled();
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#isTraceEnabled()
	 */
	@Override
	public boolean isTraceEnabled() {
		return getLogger().isTraceEnabled();
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#isWarnEnabled()
	 */
	@Override
	public boolean isWarnEnabled() {
		return getLogger().isWarnEnabled();
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#trace(java.lang.String)
	 */
	@Override
	public void trace(String message) {
		trace(message, null, false);
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#trace(java.lang.String, java.lang.RuntimeException)
	 */
	@Override
	public void trace(String message, RuntimeException cause) {
		trace(message, cause, false);
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#trace(java.lang.String, java.lang.RuntimeException, boolean)
	 */
	@Override
	public void trace(String message, RuntimeException cause, boolean dump) {
		if (isTraceEnabled())
			getLogger().trace(addInstanceBefore(message), cause, dump);
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#warn(java.lang.String)
	 */
	@Override
	public void warn(String message) {
		warn(message, null, false);
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#warn(java.lang.String, java.lang.RuntimeException)
	 */
	@Override
	public void warn(String message, RuntimeException cause) {
		warn(message, cause, false);
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.Logger#warn(java.lang.String, java.lang.RuntimeException, boolean)
	 */
	@Override
	public void warn(String message, RuntimeException cause, boolean dump) {
		if (isWarnEnabled())
			getLogger().warn(addInstanceBefore(message), cause, dump);
	}

	private String addInstanceBefore(String message) {
		// For example, instance "A" and message "started" give "[A] started".
		return CharBuffer.join4("[", instance, "] ", message);
	}

	private Logger getLogger() {
		// The parent is passed through CheckProperty.isDefined together with its property name on
		// every access.
		return (Logger)CheckProperty.isDefined(this, "InstanceLogger.logger", logger_);
	}

	private void setLogger(Logger value) {
		logger_ = value;
	}

	private Logger logger_;

	/**
	 * The instance name put in front of each message.
	 */
	private String instance = "";
}
