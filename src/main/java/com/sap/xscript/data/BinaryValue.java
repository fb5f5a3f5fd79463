package com.sap.xscript.data;

import com.sap.xscript.core.Base16Binary;
import com.sap.xscript.core.BinaryFunction;
import com.sap.xscript.core.BinaryOperator;
import com.sap.xscript.core.CastException;
import com.sap.xscript.core.NullableBinary;
import com.sap.xscript.core.PearsonHashing;
import com.sap.xscript.core.UsageException;

/**
 * Can hold a binary value in a variable and do some operations on it.
 */

public class BinaryValue extends DataValue
{
	// MEMBERS
	
	private byte[] _value = new byte[0];
	
	// CONSTRUCTION
	
	private BinaryValue()
	{
	}
	
	// PUBLIC STATIC
	
	/**
	 * Compares the binary contents of a and b.
	 */
	
	public static int compare(BinaryValue a, BinaryValue b)
	{
		return BinaryFunction.compareTo(a.getValue(),b.getValue());
	}
	
	public static boolean equal(BinaryValue a, BinaryValue b)
	{
		if (a == null || b == null)
		{
			return (a == null) == (b == null);
		}
		return BinaryOperator.equal(a.getValue(), b.getValue());
	}
	
	/**
	 * Returns true if the value is equal to the given binary. Otherwise, returns false.
	 */
	
	public boolean equals(Object value)
	{
		return (value instanceof BinaryValue) && BinaryOperator.equal(unwrap(value),getValue());
	}
	
	public static byte[] getBinary(Object value)
	{
		return unwrap(value);
	}
	
	public DataType getDataType()
	{
		return DataType.forCode(DataType.BINARY);
	}
	
	public int getTypeCode()
	{
		return DataType.BINARY;
	}
	
	/**
	 * Returns the binary value.
	 */
	
	public byte[] getValue() 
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

	/**
	 * Creates a BinaryValue for the given value.
	 */
	
	public static BinaryValue of(byte[] value)
	{
		if (value == null)
		{
			throw UsageException.withMessage("Use BinaryValue.ofNullable, not BinaryValue.of, with null values.");
		}
		return create(value);
	}
	
	/**
	 * Creates a BinaryValue for the given nullable value.
	 */
	
	public static BinaryValue ofNullable(byte[] value)
	{
		return value == null ? null : create(NullableBinary.getValue(value));
	}
	
	/**
	 * Returns the contained binary, or null if none.
	 */

	public static byte[] toNullable(Object value)
	{
		return value == null ? null : unwrap(value);
	}
	
	/**
	 * Returns a string in the data schema format (Base16 format).
	 */
	
	public String toString()
	{
		return Base16Binary.format(getValue());
	}
	
	/**
	 * Unwraps the given binary value, or throws a CastException if it is not a BinaryValue.
	 */
	
	public static byte[] unwrap(Object value)
	{
		if (value instanceof BinaryValue)
		{
			BinaryValue x = (BinaryValue)value;
			return x.getValue();
		}		
		throw CastException.cannotCast(value, "binary");
	}
	
	// PRIVATE STATIC
	
	private static BinaryValue create(byte[] value)
	{
		BinaryValue x = new BinaryValue();
		x._value = value;
		return x;
	}
}
