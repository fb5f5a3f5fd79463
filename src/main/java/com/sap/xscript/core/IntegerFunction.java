/*
 * Static conversions between BigInteger and Java's primitive and decimal number types. Integer
 * primitives widen directly through BigInteger.valueOf. Double and float are first rendered as
 * fixed-point text with zero fraction digits, and that text is parsed back. Every conversion out
 * of a BigInteger formats the value with toString and passes the text to the matching SchemaFormat
 * parser.
 */
package com.sap.xscript.core;

import java.math.BigDecimal;
import java.math.BigInteger;

public abstract class IntegerFunction
{
    public static BigInteger fromByte(byte value)
    {
        return BigInteger.valueOf(value);
    }

    public static BigInteger fromDecimal(BigDecimal value)
    {
        return DecimalFunction.toInteger(value);
    }

    public static BigInteger fromDouble(double value)
    {
        // Goes through text: toFixed with 0 fraction digits gives a whole-number string for
        // SchemaFormat.toInteger to parse, so toFixed decides how any fraction is dropped.
        return SchemaFormat.toInteger(DoubleFunction.toFixed(value, 0));
    }

    public static BigInteger fromFloat(float value)
    {
        return SchemaFormat.toInteger(FloatFunction.toFixed(value, 0));
    }

    public static BigInteger fromInt(int value)
    {
        return BigInteger.valueOf(value);
    }

    public static BigInteger fromLong(long value)
    {
        return BigInteger.valueOf(value);
    }

    public static BigInteger fromShort(short value)
    {
        return BigInteger.valueOf(value);
    }

    public static byte toByte(BigInteger value)
    {
        return SchemaFormat.toByte(toString(value));
    }

    public static BigDecimal toDecimal(BigInteger value)
    {
        return SchemaFormat.toDecimal(toString(value));
    }

    public static double toDouble(BigInteger value)
    {
        return SchemaFormat.toDouble(toString(value));
    }

    public static float toFloat(BigInteger value)
    {
        return SchemaFormat.toFloat(toString(value));
    }

    public static int toInt(BigInteger value)
    {
        return SchemaFormat.toInt(toString(value));
    }

    public static long toLong(BigInteger value)
    {
        return SchemaFormat.toLong(toString(value));
    }

    public static short toShort(BigInteger value)
    {
        return SchemaFormat.toShort(toString(value));
    }

    /**
     * Every to* conversion above parses this text, so changing the format here changes all of
     * them.
     */
    public static String toString(BigInteger value)
    {
        return SchemaFormat.formatInteger(value);
    }
}
