package com.sap.xscript.core;

public abstract class BooleanDefault {
	/*
	 * Returns false if the argument is null, otherwise return the argument.
	 */

	public static boolean falseIfNull(Boolean _value)
		{
		return ifNull(_value, false);
		}

	/**
	 * A non-null argument is unboxed. Only null yields defaultValue, so a stored false is never
	 * replaced.
	 */
	public static boolean ifNull(Boolean _value, boolean defaultValue)
		{
		boolean _tmp = defaultValue;
		if (_value != null)
			{
			_tmp = NullableBoolean.getValue(_value);
			}
		return _tmp;
		}

	/*
	 * Returns true if the argument is null, otherwise return the argument.
	 */

	public static boolean trueIfNull(Boolean value)
		{
		return ifNull(value, true);
		}
	}
