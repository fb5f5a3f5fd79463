package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.NullableBoolean;
import com.sap.xscript.core.PearsonHashing;
import com.sap.xscript.core.SchemaFormat;

/**
 * Can hold a boolean value in a variable and do some operations on it.
 */

public class BooleanValue extends DataValue
{
	// MEMBERS
	
	private boolean value_ = false;
	
	// CONSTRUCTION
	
	private BooleanValue()
	{
	}
	
	private static BooleanValue create(boolean value)
	{
		BooleanValue x = new BooleanValue();
		x.value_ = value;
		return x;
	}
	
	// PUBLIC STATIC

	/**
	 * Returns -1 if a false and b is true, +1 if a is true and b is false, and 0 if both are the same.
	 */
	
	public static int compare(BooleanValue a, BooleanValue b)
	{
		return (a.getValue() ? +1 : 0) - (b.getValue() ? +1 : 0);
	}
	
	public static boolean equal(BooleanValue a, BooleanValue b)
	{
		if (a == null || b == null)
		{
			return (a == null) == (b == null);
		}
		return a.getValue() == b.getValue();
	}
	
	/**
	 * Returns true if the value is equal to the given boolean. Otherwise, returns false.
	 */
	
	public boolean equals(Object value)
	{
		return (value instanceof BooleanValue) && unwrap(value) == getValue();
	}
	
	/**
	 * Unwraps the given boolean value, or throws a CastException if it is not a BooleanValue.
	 */
	
	public static boolean getBoolean(Object value)
	{
		return unwrap(value);
	}
	
	public DataType getDataType()
	{
		return DataType.forCode(DataType.BOOLEAN);
	}
	
	public int getTypeCode()
	{
		return DataType.BOOLEAN;
	}
	
	/**
	 * Returns the boolean value.
	 */
	
	public boolean getValue() 
	{
		return value_;
	}
	
	/**
	 * Returns hash code using the Pearson algorithm.
	 */
	
	public int hashCode()
	{
		return PearsonHashing.hashString(toString());
	}
	
	/**
	 * Creates a BooleanValue for the given value.
	 */
	
	public static BooleanValue of(boolean value)
	{
		return value ? trueValue : falseValue;
	}
	
	/**
	 * Creates a BooleanValue for the given nullable value.
	 */
	
	public static BooleanValue ofNullable(Boolean value)
	{
		return value == null ? null : of(NullableBoolean.getValue(value));
	}
	
	/**
	 * Returns the contained boolean, or null if none.
	 */

	public static Boolean toNullable(Object value)
	{
		return value == null ? null : NullableBoolean.withValue(unwrap(value));
	}
	
	/**
	 * Returns a string in the data schema format.
	 */
	
	public String toString()
	{
		return SchemaFormat.formatBoolean(getValue());
	}
	
	/**
	 * Unwraps the given boolean value, or throws a CastException if it is not a BooleanValue.
	 */
	
	public static boolean unwrap(Object value)
	{
		if (value instanceof BooleanValue)
		{
			BooleanValue x = (BooleanValue)value;
			return x.getValue();
		}		
		throw CastException.cannotCast(value, "boolean");
	}
	
	// PRIVATE STATIC
	
	private static final BooleanValue falseValue;
	private static final BooleanValue trueValue; 
	
	static // class constructor
	{
		falseValue = create(false);
		trueValue = create(true); 
	}	
}
