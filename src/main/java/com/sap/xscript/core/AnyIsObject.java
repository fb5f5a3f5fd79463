package com.sap.xscript.core;

public abstract class AnyIsObject {
	/*
	 * Check for Object type.
	 */
	public static boolean check(Object value)
		{
		// Any non-null reference counts as an Object, whatever its runtime type.
		return value != null;
		}
	}
