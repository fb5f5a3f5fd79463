/*
 * Converts between Java values and schema-type text in three layers. Format methods render values;
 * parse methods return null for unrecognised text; to methods call the matching parse method and
 * throw FormatException when it yields null. Byte and short reuse the int paths, and the unsigned
 * types are carried in an int but limited to their range. For decimal and integer, NumberParser
 * vets the text before construction, so text it accepts but the constructor refuses throws rather
 * than returning null.
 */
package com.sap.xscript.core;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Locale;

/**
 * Provides conversion methods for formatting and parsing values as schema types.
 */
public abstract class SchemaFormat {
	/* format */

	public static String formatBoolean(boolean value) {
		return value ? "true" : "false";
	}

	public static String formatByte(byte value) {
		return formatInt(value);
	}

	public static String formatDecimal(BigDecimal value) {
		return value.toPlainString();
	}

	public static String formatDouble(double value) {
		// Locale.US keeps '.' as the decimal separator whatever the default locale is; 1.5 becomes
		// "1.5000000000000000e+00" with sixteen fraction digits.
		return String.format(Locale.US, "%.16e", value);
	}

	public static String formatFloat(float value) {
		// Seven fraction digits in scientific form, so 1.5f becomes "1.5000000e+00".
		return String.format(Locale.US, "%.7e", value);
	}

	public static String formatInt(int value) {
		return String.valueOf(value);
	}

	public static String formatInteger(BigInteger value) {
		return value.toString();
	}

	public static String formatLong(long value) {
		return String.valueOf(value);
	}

	public static String formatShort(short value) {
		return formatInt(value);
	}

	public static String formatUnsignedByte(int value) {
		// Values outside 0..255 throw a FormatException that carries the type name and the value's
		// text.
		if (value < 0 || value > 255)
			throw FormatException.badFormat("unsignedByte", IntFunction.toString(value));
		// Worked example: 200 + 256 = 456, and 456 & 0xFF = 200.
		value = (value + 256) & 0xFF;
		return formatInt(value);
	}

	public static String formatUnsignedShort(int value) {
		if (value < 0 || value > 65535)
			throw FormatException.badFormat("unsignedShort", IntFunction.toString(value));
		value = (value + 65536) & 0xFFFF;
		return formatInt(value);
	}


	/* parse (nullable) */

	public static Boolean parseBoolean(String text) {
		// Only the exact lowercase words match, so text such as "TRUE" or "1" gives null.
		return StringOperator.equal(text, "true") ? Boolean.valueOf(true)
				: StringOperator.equal(text, "false") ? Boolean.valueOf(false) : null;
	}

	public static Byte parseByte(String text) {
		return NumberParser.parseByte(text);
	}

	public static BigDecimal parseDecimal(String text) {
		// Text that NumberParser rejects gives null. Text it accepts but that BigDecimal cannot
		// build throws FormatException.
		if (!NumberParser.isDecimal(text))
			return null;
		try { return new BigDecimal(text); }
		catch (Exception e) { throw FormatException.badFormat("decimal", text); }
	}

	public static Double parseDouble(String text) {
		// Double.parseDouble trims surrounding whitespace and accepts forms such as "NaN",
		// "Infinity" and "1e3". Any exception, including the one thrown for null, gives null.
		try { return Double.parseDouble(text); }
		catch (Exception ignored) { return null; }
	}

	public static Float parseFloat(String text) {
		try { return Float.parseFloat(text); }
		catch (Exception ignored) { return null; }
	}

	public static Integer parseInt(String text) {
		return NumberParser.parseInt(text);
	}

	public static BigInteger parseInteger(String text) {
		if (!NumberParser.isInteger(text))
			return null;
		try { return new BigInteger(text); }
		catch (Exception e) { throw FormatException.badFormat("integer", text); }
	}

	public static Long parseLong(String text) {
		return NumberParser.parseLong(text);
	}

	public static Short parseShort(String text) {
		return NumberParser.parseShort(text);
	}

	public static Integer parseUnsignedByte(String text) {
		// Parsing goes through int first, so text that is out of int range or is not an integer
		// gives null. The range filter then turns "256" or "-1" into null.
		Integer value = parseInt(text);
		return value != null && value >= 0 && value <= 255 ? value : null;
	}

	public static Integer parseUnsignedShort(String text) {
		Integer value = parseInt(text);
		return value != null && value >= 0 && value <= 65535 ? value : null;
	}


	/* to (non-nullable) */

	public static boolean toBoolean(String text) {
		// The exception names only the target type, not the text that failed.
		Boolean value = parseBoolean(text);
		if (value == null)
			throw FormatException.badFormat("boolean");
		return value;
	}

	public static byte toByte(String text) {
		Byte value = parseByte(text);
		if (value == null)
			throw FormatException.badFormat("byte");
		return value;
	}

	public static BigDecimal toDecimal(String text) {
		BigDecimal value = parseDecimal(text);
		if (value == null)
			throw FormatException.badFormat("decimal");
		return value;
	}

	public static double toDouble(String text) {
		Double value = parseDouble(text);
		if (value == null)
			throw FormatException.badFormat("double");
		return value;
	}

	public static float toFloat(String text) {
		Float value = parseFloat(text);
		if (value == null)
			throw FormatException.badFormat("float");
		return value;
	}

	public static int toInt(String text) {
		Integer value = parseInt(text);
		if (value == null)
			throw FormatException.badFormat("int");
		return value;
	}

	public static BigInteger toInteger(String text) {
		BigInteger value = parseInteger(text);
		if (value == null)
			throw FormatException.badFormat("integer");
		return value;
	}

	public static long toLong(String text) {
		Long value = parseLong(text);
		if (value == null)
			throw FormatException.badFormat("long");
		return value;
	}

	public static short toShort(String text) {
		Short value = parseShort(text);
		if (value == null)
			throw FormatException.badFormat("short");
		return value;
	}

	public static int toUnsignedByte(String text) {
		Integer value = parseUnsignedByte(text);
		if (value == null)
			throw FormatException.badFormat("unsignedByte");
		return value;
	}

	public static int toUnsignedShort(String text) {
		Integer value = parseUnsignedShort(text);
		if (value == null)
			throw FormatException.badFormat("unsignedShort");
		return value;
	}
}
