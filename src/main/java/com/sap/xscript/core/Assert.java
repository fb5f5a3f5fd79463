package com.sap.xscript.core;

public abstract class Assert {
	/*
	 * Assertion to indicate that an error has occurred.
	 */

	public static void error(String message)
		{
		AssertException failure = AssertException.withMessage(message);
		// The failure is logged before it is thrown, so it is recorded even if a caller catches
		// the exception.
		DebugConsole.error("Assertion Failed", failure, true);
		throw failure;
		}

	/*
	 * Assert that a boolean condition is false.
	 */

	public static void isFalse(boolean condition, String message)
		{
		if (condition)
			{
			error(message);
			}
		}

	/*
	 * Assert that a boolean condition is true.
	 */

	public static void isTrue(boolean condition, String message)
		{
		if (!condition)
			{
			error(message);
			}
		}
	}
