/*
 * Wraps an int as a DataValue with the UNSIGNED_BYTE type code. of stores the int as given, and
 * ofNullable turns null into a null reference. unwrap and toNullable read any Object back, and
 * anything that is not an UnsignedByte throws CastException. compare and equal work on the plain
 * int. Hashing applies PearsonHashing to the decimal text from SchemaFormat, so equal values give
 * equal hashes.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.NullableInt;
import com.sap.xscript.core.PearsonHashing;
import com.sap.xscript.core.SchemaFormat;

public class UnsignedByte extends DataValue
{
    public static int compare(UnsignedByte left, UnsignedByte right) {
        int a = left.getValue();
        int b = right.getValue();
        // The result is always -1, 0 or 1, because the values are compared directly rather than
        // subtracted.
        return a == b ? 0 : a < b ? -1 : 1;
    }

    public static boolean equal(UnsignedByte left, UnsignedByte right) {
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
        return other instanceof UnsignedByte
            && unwrap(other) == this.getValue();
    }

    @Override
    public DataType getDataType() {
        return DataType.forCode(DataType.UNSIGNED_BYTE);
    }

    @Override
    public int getTypeCode() {
        return DataType.UNSIGNED_BYTE;
    }

    public int getValue() {
        return value_;
    }

    @Override
    public int hashCode() {
        return PearsonHashing.hashString(toString());
    }

    public static UnsignedByte of(int value) {
        return create(value);
    }

    public static UnsignedByte ofNullable(Integer value) {
        return value == null ? null : create(NullableInt.getValue(value));
    }

    /**
     * The mask removes sign extension, so (byte)-1 becomes 255 and (byte)0x7f stays 127.
     */
    public static int toInt(byte value) {
        return (int) value & 0xff;
    }

    public static Integer toNullable(Object value) {
        return value == null ? null : NullableInt.withValue(unwrap(value));
    }

    @Override
    public String toString() {
        return SchemaFormat.formatInt(getValue());
    }

    public static int unwrap(Object value) {
        if (!(value instanceof UnsignedByte)) {
            throw CastException.cannotCast(value, "int");
        }

        UnsignedByte unsignedByte = (UnsignedByte) value;

        return unsignedByte.getValue();
    }

    private static UnsignedByte create(int value) {
        var result = new UnsignedByte();
        result.value_ = value;
        return result;
    }

    private UnsignedByte() {
    }

    private int value_ = 0;
}
