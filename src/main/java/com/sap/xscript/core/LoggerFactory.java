package com.sap.xscript.core;

/**
 * Logger factory that is going to create Logger objects 
 */

public abstract class LoggerFactory {

     /**
	 * Get a name specified logger
	 * 
     * @param name
     *            Logger's name
     * @return new logger instance
     *      
     */
	public static Logger getLogger(String name) {
		// Every call returns a new console logger, and nothing is cached by name.
		return new LogToConsole(name);
    }
}
