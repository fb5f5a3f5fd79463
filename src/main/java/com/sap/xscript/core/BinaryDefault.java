package com.sap.xscript.core;

public abstract class BinaryDefault {
	public static byte[] emptyIfNull(byte[] items)
		{
		// A new empty array is allocated on each call.
		return ifNull(items, (new byte[0]));
		}

	/*
	 * Returns the given binary array value unless it is null or the empty
	 * array, in which case return the given default value.
	 */
	public static byte[] ifEmpty(byte[] items, byte[] defaultValue)
		{
		byte[] nonNull = ifNull(items, (new byte[0]));
		// Null and empty input both fall back to defaultValue, which is returned as is, even if it
		// is null.
		return (nonNull.length != 0)? nonNull: defaultValue;
		}

	public static byte[] ifNull(byte[] items, byte[] defaultValue)
		{
		return (items != null)? items: defaultValue;
		}

	public static byte[] nullIfEmpty(byte[] value)
		{
		// Empty arrays become null, so callers have a single "no data" value to test.
		return (value != null)? (value.length == 0)? null: value: null;
		}
	}
