/*
 * Wraps a Java String as a DataValue with the STRING type code. Instances come only from of, which
 * rejects null with a UsageException, or from ofNullable, which turns null into a null reference.
 * The static unwrap, getString and toNullable turn an Object back into its String and throw
 * CastException for anything that is not a StringValue. Equality compares the wrapped text with
 * StringOperator.equal, and hashing applies PearsonHashing to that same text, so equal values hash
 * alike.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.NullableString;
import com.sap.xscript.core.PearsonHashing;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.StringOperator;
import com.sap.xscript.core.UsageException;

public class StringValue extends DataValue
{
    /**
     * Both arguments must be non-null, because getValue is called on each with no null check,
     * unlike equal.
     */
    public static int compare(StringValue left, StringValue right) {
        return StringFunction.compareTo(left.getValue(), right.getValue());
    }

    public static boolean equal(StringValue left, StringValue right) {
        boolean result;

        // Two nulls count as equal, while a null against a value counts as unequal.
        if (left == null || right == null) {
            result = (left == null) == (right == null);
        }
        else {
            result = StringOperator.equal(left.getValue(), right.getValue());
        }

        return result;
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof test runs first, so the CastException in unwrap is never thrown from
        // here.
        return other instanceof StringValue
            && StringOperator.equal(unwrap(other), getValue());
    }

    @Override
    public DataType getDataType() {
        return DataType.forCode(DataType.STRING);
    }

    public static String getString(Object value) {
        return unwrap(value);
    }

    @Override
    public int getTypeCode() {
        return DataType.STRING;
    }

    public String getValue() {
        return value_;
    }

    @Override
    public int hashCode() {
        return PearsonHashing.hashString(toString());
    }

    public static StringValue of(String value) {
        if (value == null) {
            throw UsageException.withMessage(
                "Use StringValue.ofNullable, not StringValue.of, with null values.");
        }

        return create(value);
    }

    public static StringValue ofNullable(String value) {
        // A null string gives a null reference, not a wrapper; any other string passes through
        // NullableString.getValue before it is wrapped.
        return value == null ? null : create(NullableString.getValue(value));
    }

    public static String toNullable(Object value) {
        return value == null ? null : unwrap(value);
    }

    /**
     * Returns the wrapped value.
     * @return The wrapped value.
     */
    @Override
    public String toString() {
        return getValue();
    }

    public static String unwrap(Object value) {
        if (!(value instanceof StringValue)) {
            throw CastException.cannotCast(value, "string");
        }

        var stringValue = (StringValue) value;
        return stringValue.getValue();
    }

    private static StringValue create(String value) {
        var result = new StringValue();
        result.value_ = value;
        return result;
    }

    private StringValue() {
    }

    /**
     * Every instance comes from create, which always overwrites this default.
     */
    private String value_ = "";
}
