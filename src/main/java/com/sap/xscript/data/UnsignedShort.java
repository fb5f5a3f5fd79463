/*
 * Wraps an int as a DataValue with the UNSIGNED_SHORT type code. of stores the int as given, and
 * ofNullable turns null into a null reference. unwrap and toNullable read any Object back, and
 * anything that is not an UnsignedShort throws CastException. compare and equal work on the plain
 * int. hashCode applies PearsonHashing to the decimal text from SchemaFormat, so equal values give
 * equal hashes.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.NullableInt;
import com.sap.xscript.core.PearsonHashing;
import com.sap.xscript.core.SchemaFormat;

public class UnsignedShort extends DataValue
{
    public static int compare(UnsignedShort left, UnsignedShort right) {
        int a = left.getValue();
        int b = right.getValue();
        // The result is always -1, 0 or 1, because the values are compared directly rather than
        // subtracted.
        return a == b ? 0 : a < b ? -1 : 1;
    }

    public static boolean equal(UnsignedShort left, UnsignedShort right) {
        boolean result;

        // Two nulls are equal; one null against a value is not.
        if (left == null || right == null) {
            result = (left == null) == (right == null);
        }
        else {
            result = left.getValue() == right.getValue();
        }

        return result;
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof test guards unwrap, so equals returns false instead of throwing.
        return other instanceof UnsignedShort
            && unwrap(other) == this.getValue();
    }

    @Override
    public DataType getDataType() {
        return DataType.forCode(DataType.UNSIGNED_SHORT);
    }

    @Override
    public int getTypeCode() {
        return DataType.UNSIGNED_SHORT;
    }

    public int getValue() {
        return value_;
    }

    @Override
    public int hashCode() {
        return PearsonHashing.hashString(toString());
    }

    public static UnsignedShort of(int value) {
        return create(value);
    }

    public static UnsignedShort ofNullable(Integer value) {
        return value == null ? null : create(NullableInt.getValue(value));
    }

    public static int toInt(short value) {
        // The mask removes sign extension, so (short)-1 becomes 65535 and (short)0x7fff stays
        // 32767.
        return 0xffff & (int) value;
    }

    public static Integer toNullable(Object value) {
        return value == null ? null : NullableInt.withValue(unwrap(value));
    }

    @Override
    public String toString() {
        return SchemaFormat.formatInt(getValue());
    }

    public static int unwrap(Object value) {
        if (!(value instanceof UnsignedShort)) {
            throw CastException.cannotCast(value, "unsignedShort");
        }

        UnsignedShort unsignedShort = (UnsignedShort) value;

        return unsignedShort.getValue();
    }

    private static UnsignedShort create(int value) {
        var result = new UnsignedShort();
        result.value_ = value;
        return result;
    }

    private UnsignedShort() {
    }

    private int value_ = 0;
}
