package com.sap.xscript.core;

import java.math.BigDecimal;
import java.math.BigInteger;

// Provides the conversion methods for decimal numbers.
abstract public class DecimalFunction {

    // Converts a byte to a decimal number.
    public static BigDecimal fromByte(byte value) {
        return BigDecimal.valueOf(value);
    }

    // Converts a double value to a decimal number. The number of decimal places
    // is reduced to four places.
    public static BigDecimal fromDouble(double value) {
        // The value goes through fixed-point text with four decimals, so any precision past the
        // fourth place is lost.
        String text = DoubleFunction.toFixed(value, 4);
        return SchemaFormat.toDecimal(text);
    }

    // Converts a float value to a decimal number. The number of decimal places
    // is reduced to four places.
    public static BigDecimal fromFloat(float value) {
        // Same four-decimal text path as fromDouble.
        String text = FloatFunction.toFixed(value, 4);
        return SchemaFormat.toDecimal(text);
    }

    // Converts a int to a decimal number.
    public static BigDecimal fromInt(int value) {
        return BigDecimal.valueOf(value);
    }

    // Converts a big integer to a decimal number.
    public static BigDecimal fromInteger(BigInteger value) {
        return IntegerFunction.toDecimal(value);
    }

    // Converts a long to a decimal number.
    public static BigDecimal fromLong(long value) {
        return BigDecimal.valueOf(value);
    }

    // Converts a short to a decimal number.
    public static BigDecimal fromShort(short value) {
        return BigDecimal.valueOf(value);
    }

    // Converts a decimal number to a byte.
    public static byte toByte(BigDecimal value) {
        // Floors first, so fractional values move toward negative infinity before the byte
        // conversion.
        BigInteger number = DecimalFunction.toInteger(value);
        return IntegerFunction.toByte(number);
    }

    // Converts a decimal number to a double.
    public static double toDouble(BigDecimal value) {
        // Converts through decimal text rather than through BigDecimal.doubleValue.
        String text = DecimalFunction.toString(value);
        return SchemaFormat.toDouble(text);
    }

    // Converts a decimal number to a float.
    public static float toFloat(BigDecimal value) {
        String text = DecimalFunction.toString(value);
        return SchemaFormat.toFloat(text);
    }

    // Converts a decimal number to a int.
    public static int toInt(BigDecimal value) {
        BigInteger number = DecimalFunction.toInteger(value);
        return IntegerFunction.toInt(number);
    }

    // Converts a decimal number to a big integer, rounding down.
    public static BigInteger toInteger(BigDecimal value) {
        // Rounding is down, not toward zero: 2.7 gives 2 and -2.7 gives -3.
        value = DecimalMath.floor(value);
        String text = DecimalFunction.toString(value);
        return SchemaFormat.toInteger(text);
    }

    // Converts a decimal number to a long.
    public static long toLong(BigDecimal value) {
        BigInteger number = DecimalFunction.toInteger(value);
        return IntegerFunction.toLong(number);
    }

    // Converts a decimal number to a short.
    public static short toShort(BigDecimal value) {
        BigInteger number = DecimalFunction.toInteger(value);
        return IntegerFunction.toShort(number);
    }

    // Converts a decimal number to a string.
    public static String toString(BigDecimal value) {
        return SchemaFormat.formatDecimal(value);
    }

}
