/*
 * Empty static methods, one per value type, that take a value and do nothing with it. They mark
 * parameters as deliberately unused, as the throwing overrides in EmptyList and EmptyMapFromObject
 * do.
 */
package com.sap.xscript.core;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Helper to ignore values and typed nulls.
 */
public abstract class Ignore {
	public static void valueOf_any(Object value) {
	}

	public static void valueOf_binary(byte[] value) {
	}

	public static void valueOf_boolean(boolean value) {
	}

	public static void valueOf_byte(byte value) {
	}

	public static void valueOf_char(char value) {
	}

	public static void valueOf_decimal(BigDecimal value) {
	}

	public static void valueOf_double(double value) {
	}

	public static void valueOf_error(RuntimeException value) {
	}

	public static void valueOf_float(float value) {
	}

	public static void valueOf_int(int value) {
	}

	public static void valueOf_integer(BigInteger value) {
	}

	public static void valueOf_long(long value) {
	}

	public static void valueOf_nullableBinary(byte[] value) {
	}

	public static void valueOf_nullableBoolean(Boolean value) {
	}

	public static void valueOf_nullableByte(Byte value) {
	}

	public static void valueOf_nullableChar(Character value) {
	}

	public static void valueOf_nullableDecimal(BigDecimal value) {
	}

	public static void valueOf_nullableDouble(Double value) {
	}

	public static void valueOf_nullableFloat(Float value) {
	}

	/**
	 * Boxed variants such as this one exist beside the primitive ones because passing a null
	 * Integer to valueOf_int would unbox it and throw NullPointerException.
	 */
	public static void valueOf_nullableInt(Integer value) {
	}

	public static void valueOf_nullableInteger(BigInteger value) {
	}

	public static void valueOf_nullableLong(Long value) {
	}

	public static void valueOf_nullableShort(Short value) {
	}

	public static void valueOf_nullableString(String value) {
	}

	public static void valueOf_short(short value) {
	}

	public static void valueOf_string(String value) {
	}
}
