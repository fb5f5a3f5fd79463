package com.sap.xscript.data;

import com.sap.xscript.core.BinaryFunction;
import com.sap.xscript.core.BinaryOperator;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.GUID;
import com.sap.xscript.core.NullableObject;

/**
 * Wraps a single GUID. Ordering and equality work on its binary form, not on its string form.
 */
public class GuidValue
	extends DataValue
{
	private GUID value_;
	private GuidValue()
	{
	}
	/**
	 * Converts the value into GuidValue; null is allowed.
	 */
	public static GuidValue castOptional(DataValue value)
	{
		return Any_asNullable_data_GuidValue.cast(value);
	}
	/**
	 * Converts the value into GuidValue.
	 */
	public static GuidValue castRequired(DataValue value)
	{
		return Any_as_data_GuidValue.cast(value);
	}
	/**
	 * Compares two GUIDs.
	 * @return 
	 * -1 if <b>value1</b> is less than <b>value2</b><br/>
	 *  0 if <b>value1</b> is equal to <b>value2</b><br/>
	 *  1 if <b>value1</b> is greater than <b>value2</b>
	 */
	public static int compare(GuidValue value1, GuidValue value2)
	{
		// The order is that of BinaryFunction.compareTo over the two byte arrays, so it can differ
		// from comparing the 36-letter strings.
		byte[] a = value1.getValue().toBinary();
		byte[] b = value2.getValue().toBinary();
		return BinaryFunction.compareTo(a, b);
	}

	public static boolean equal(GuidValue value1, GuidValue value2)
	{
		// Two nulls are equal, and a null never equals a non-null.
		if (value1 != null && value2 != null) {
			return BinaryOperator.equal(value1.getValue().toBinary(), value2.getValue().toBinary());
		}
		return (value1 == null) == (value2 == null);
	}

	@Override public DataType getDataType()
	{
		return DataType.forCode(DataType.GUID_VALUE);
	}
	/**
	 * Returns a reference to the internal GUID.
	 */
	public GUID getValue()
	{
		// value_ is only set by create. CheckProperty.isDefined checks the field before it is
		// returned.
		return (GUID) CheckProperty.isDefined(this, "GuidValue.value", value_);
	}
	/**
	 * Returns the a new GuidValue object.
	 */
	public static GuidValue of(GUID value)
	{
		return GuidValue.create(value);
	}
	/**
	 * Returns a GuidValue object or Null if a NULL GUID is passed as an argument.
	 */
	public static GuidValue ofNullable(GUID value)
	{
		// A null argument yields null instead of a wrapper. Otherwise NullableObject.getValue
		// unwraps the argument before it is stored.
		return value == null ? null : GuidValue.create((GUID) NullableObject.getValue(value));
	}
	/**
	 * Returns a GuidValue object by parsing a string, or null if the string is not a valid GUID.
	 */
	public static GuidValue parse(String value)
	{
		GUID guid = GUID.fromString(value);
		// Unparseable text gives null rather than an exception.
		return guid != null ? GuidValue.create(guid) : null;
	}
	/**
	 * Returns a random guid.
	 */
	public static GuidValue random()
	{
		return GuidValue.create(GUID.newRandom());
	}
	/**
	 * Returns the binary representation of the GUID.
	 */
	public byte[] toBinary()
	{
		return getValue().toBinary();
	}
	/**
	 * Converts the GUID into its 36 letter string representation.
	 */
	@Override public String toString()
	{
		return getValue().toString36();
	}
	/**
	 * Returns a GUID in hexadecimal representation: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
	 */
	public String toString32()
	{
		return getValue().toString32();
	}
	/**
	 * Returns a GUID in 36 letter standard representation: XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX
	 */
	public String toString36()
	{
		return getValue().toString36();
	}

	private static GuidValue create(GUID value)
	{
		GuidValue x = new GuidValue();
		x.value_ = value;
		return x;
	}
}
