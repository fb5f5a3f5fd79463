package com.sap.mobile.lib.supportability;

/** Stand-in for the outside supportability library's logger interface: the members the tree calls. */
public interface ILogger {
	void v(String tag, String message);

	void i(String tag, String message);

	void w(String tag, Throwable throwable);

	void w(String tag, String message, Throwable throwable);
}
