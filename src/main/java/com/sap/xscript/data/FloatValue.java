package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.NullableFloat;
import com.sap.xscript.core.PearsonHashing;
import com.sap.xscript.core.SchemaFormat;

/**
 * A single-precision data value.
 */
public class FloatValue extends DataValue {

	private float value_;

	/**
	 * Private; instances are created only through _new1, which of and ofNullable call.
	 */
	private FloatValue() {
		value_ = 0.0f;
	}

	public static int compare(FloatValue left, FloatValue right) {
		float leftValue = left.getValue();
		float rightValue = right.getValue();
		// Returns exactly -1, 0 or 1 rather than a difference of the two values.
		return (leftValue == rightValue ? 0 : (leftValue < rightValue ? -1 : 1));
	}

	/**
	 * Return `true` when the two values are identical.
	 * 
	 * @param left Value to compare.
	 * @param right Value to compare.
	 */
	public static boolean equal(FloatValue left, FloatValue right) {
		if (left == null || right == null)
		{
			// Two nulls count as equal; a null and a non-null never do.
			return (left == null) == (right == null);
		}
		else
		{
			return left.getValue() == right.getValue();
		}
	}

	/**
	 * Return `true` if this value is identical with the given `value`.
	 * 
	 * @param value Value to compare.
	 */
	@Override
	public boolean equals(Object value) {
		// Compares with float ==, so 0.0f equals -0.0f; NaN is treated as equal to NaN.
		return value instanceof FloatValue && (unwrap(value) == getValue() || (Float.isNaN(unwrap(value)) && Float.isNaN(getValue())));
	}

	@Override
	public DataType getDataType() {
		// Keep this code identical to the one returned by getTypeCode.
		return DataType.forCode(DataType.FLOAT);
	}

	/**
	 * Return the wrapped `float` value. The given `value` must be a `FloatValue` object.
	 * 
	 * @param value Object to convert.
	 * @throws CastException if the object is a member of an incompatible type
	 */
	public static float getFloat(Object value) {
		return unwrap(value);
	}

	@Override
	public int getTypeCode() {
		return DataType.FLOAT;
	}

	public float getValue() {
		return value_;
	}

	/**
	 * Return a hash code for the value.
	 * 
	 */
	@Override
	public int hashCode() {
		// The hash is computed from the SchemaFormat text of the value, not from its bits.
		return PearsonHashing.hashString(getValue() == 0.0f ? SchemaFormat.formatFloat(0.0f) : toString());
	}

	/**
	 * Wrap the given `value` in a `FloatValue` object.
	 * 
	 * @param value Value to wrap.
	 */
	public static FloatValue of(float value) {
		return FloatValue._new1(value);
	}

	public static FloatValue ofNullable(Float value) {
		// A null Float maps to null rather than to a wrapped zero.
		return (value == null ? null : FloatValue._new1(NullableFloat.getValue(value)));
	}

	public static Float toNullable(Object value) {
		// null passes through; any other object that is not a FloatValue makes unwrap throw
		// CastException.
		return (value == null ? null : NullableFloat.withValue(FloatValue.unwrap(value)));
	}

	/**
	 * Return a string representation of this value.
	 * 
	 */
	@Override
	public String toString() {
		return SchemaFormat.formatFloat(getValue());
	}

	/**
	 * Return the wrapped `float` value. The given `value` must be a `FloatValue` object.
	 * 
	 * @param value Object to convert.
	 * @throws CastException if the object is a member of an incompatible type
	 */
	public static float unwrap(Object value) {
		if (!(value instanceof FloatValue))
		{
			throw CastException.cannotCast(value, "float");
		}
		FloatValue floatValue = (FloatValue)value;
		return floatValue.getValue();
	}

	private static FloatValue _new1(float value) {
		FloatValue x = new FloatValue();
		x.value_ = value;
		return x;
	}
}
