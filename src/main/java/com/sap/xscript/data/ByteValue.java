package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.NullableByte;
import com.sap.xscript.core.PearsonHashing;
import com.sap.xscript.core.SchemaFormat;

/**
 * Can hold a byte value in a variable and do some operations on it.
 */

public class ByteValue extends DataValue
{
	// MEMBERS
	
	private byte _value = 0;
	
	// CONSTRUCTION
	
	private ByteValue()
	{
	}
	
	// PUBLIC STATIC
	
	/**
	 * Compare a to b: -1 if a is smaller than b, +1 if a is greater than b, 0 if equal.
	 */
	
	public static int compare(ByteValue a, ByteValue b)
	{
		byte x = a.getValue();
		byte y = b.getValue();
		
		return x == y ? 0 : 
			   x < y ? -1 : 
			   +1;
	}
	
	public static boolean equal(ByteValue a, ByteValue b)
	{
		if (a == null || b == null)
		{
			return (a == null) == (b == null);
		}
		return a.getValue() == b.getValue();
	}
	
	/**
	 * Returns true if the value is equal to the given byte. Otherwise, returns false.
	 */
	
	public boolean equals(Object value)
	{
		return (value instanceof ByteValue) && unwrap(value) == getValue();
	}
	
	public static byte getByte(Object value)
	{
		return unwrap(value);
	}
	
	public DataType getDataType()
	{
		return DataType.forCode(DataType.BYTE);
	}
	
	public int getTypeCode()
	{
		return DataType.BYTE;
	}
	
	public byte getValue() 
	{
		return _value;
	}
	
	/**
	 * Returns hash code using the Pearson algorithm.
	 */
	
	public int hashCode()
	{
		return PearsonHashing.hashString(toString());
	}
	
	public static ByteValue of(byte value)
	{
		return create(value);
	}

	/**
	 * Creates a ByteValue for the given nullable value.
	 */
	
	public static ByteValue ofNullable(Byte value)
	{
		return value == null ? null : create(NullableByte.getValue(value));
	}
	
	/**
	 * Returns the contained byte, or null if none.
	 */

	public static Byte toNullable(Object value)
	{
		return value == null ? null : NullableByte.withValue(unwrap(value));
	}

	/**
	 * Returns a string in the data schema format.
	 */
	
	public String toString()
	{
		return SchemaFormat.formatByte(getValue());
	}
	
	/**
	 * Unwraps the given byte value, or throws a CastException if it is not a ByteValue.
	 */
	
	public static byte unwrap(Object value)
	{
		if (value instanceof ByteValue)
		{
			ByteValue x = (ByteValue)value;
			return x.getValue();
		}		
		throw CastException.cannotCast(value, "byte");
	}
	
	// PRIVATE STATIC
	
	private static ByteValue create(byte value)
	{
		ByteValue x = new ByteValue();
		x._value = value;
		return x;
	}
}
