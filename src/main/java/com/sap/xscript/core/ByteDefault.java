/*
 * Unboxes a nullable Byte, using the given default when it is null; zeroIfNull passes 0 as that
 * default.
 */
package com.sap.xscript.core;

public abstract class ByteDefault {
	public static byte ifNull(Byte value, byte defaultValue)
		{
		byte _tmp = defaultValue;
		if (value != null)
			{
			_tmp = NullableByte.getValue(value);
			}
		return _tmp;
		}

	public static byte zeroIfNull(Byte value)
		{
		return ifNull(value, (byte)0);
		}
	}
