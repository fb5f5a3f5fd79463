package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.NullableLong;
import com.sap.xscript.core.PearsonHashing;
import com.sap.xscript.core.SchemaFormat;

/**
	An immutable wrapper for a long value.
*/
public class LongValue
	extends DataValue {
	/**
	 * The constructor is private, so instances come only from create, the one place value_ is set;
	 * this keeps the wrapper immutable.
	 */
	private LongValue() {
	}
	/**
		Compares the values of two LongValue objects
		@param left The left operand of the comparison
		@param right The right operand of the comparison
		@return 0 if the left value is equal to the right value, a negative value if the left value is lower than the right value, and a positive value otherwise
	*/
	public
	static int compare(LongValue left, LongValue right) {
		// The values are compared rather than subtracted, because a - b can overflow:
		// Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE and would give the wrong sign. The result is
		// only -1, 0 or 1, and a null operand throws NullPointerException.
		int result;
		long a = left.getValue();
		long b = right.getValue();
		if (a == b) {
			result = 0;
		} else if (a < b) {
			result = -1;
		} else {
			result = 1;
		}
		return result;
	}
	/**
		Compares two LongValues for equality
		@param left The left operand of the comparison
		@param right The right operand of the comparison
		@return true if the left operand is equal to the right operand, and false otherwise
	*/
	public
	static boolean equal(LongValue left, LongValue right) {
		// Two nulls count as equal; one null against a value counts as unequal.
		boolean result = true;
		if (left == null || right == null) {
			if ((left == null) != (right == null))
				result = false;
		} else if (left.getValue() != right.getValue()) {
			result = false;
		}
		return result;
	}
	@Override
	public
	boolean equals(Object other) {
		return (other instanceof LongValue) && LongValue.unwrap(other) == getValue();
	}
	@Override
	public
	DataType getDataType() {
		// This code must stay in step with getTypeCode, which returns the same code.
		return DataType.forCode(DataType.LONG);
	}
	/**
		Extract long value from an Any object
		@param value A value of type Any
		@return Native long value
		@throws CastException Thrown if the value is not a LongValue
	*/
	public
	static long getLong(Object value) {
		return LongValue.unwrap(value);
	}
	@Override
	public
	int getTypeCode() {
		return DataType.LONG;
	}
	private
	long value_ = 0;
	public
	long getValue() {
		return value_;
	}
	@Override
	public
	int hashCode() {
		// The hash is derived from the formatted text, so equal values always hash alike and
		// hashCode stays consistent with equals.
		return PearsonHashing.hashString(toString());
	}
	/**
		Create a new LongValue object from a primitive value
		@param value The provided primitive value
		@return A new LongValue object
	*/
	public
	static LongValue of(long value) {
		// A new wrapper is allocated on every call, so compare results with equals, not ==.
		return LongValue.create(value);
	}
	public
	static LongValue ofNullable(java.lang.Long value) {
		return value == null ? null :create(NullableLong.getValue(value));
	}
	public
	static java.lang.Long toNullable(Object value) {
		// Null maps to null; any other value that is not a LongValue throws CastException from
		// unwrap.
		return value == null ? null : NullableLong.withValue(unwrap(value));
	}
	@Override
	public
	String toString() {
		return SchemaFormat.formatLong(getValue());
	}
	/**
		Unwraps a LongValue object and returns the native value
		@param value The object to unwrap
		@return The native value
		@throws CastException if the object is not a LongValue
	*/
	public
	static long unwrap(Object value) {
		long result;
		// Null fails instanceof, so unwrap(null) throws CastException instead of returning 0.
		if (!(value instanceof LongValue))
			throw CastException.cannotCast(value,"long");
		LongValue longValue = (LongValue)value;
		result = longValue.getValue();
		return result;
	}
	private
	static LongValue create(long value) {
		LongValue result = new LongValue();
		result.value_ = value;
		return result;
	}
}
