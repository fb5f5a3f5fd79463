/*
 * Formats int values as text in a chosen base from 2 to 36, and builds a {U+XXXX} form for code
 * points.
 */
package com.sap.xscript.core;

/**
 * Intrinsic Int::tString* method replacement
 * 
 */
public abstract class IntFunction {
	static void checkRadix(int radix) {
		Assert.isTrue(radix >= 2 && radix <= 36, "Radix must be between 2 and 36.");
	}

	static char toDigit(int value) {
		Assert.isTrue(value >= 0 && value < 36, "BasicFunctions.xs:1541:9");
		return value < 10 ? (char)('0' + value) : (char)('A' + value - 10);
	}

	public static String toString(int self) {
		return toString(self, 10);
	}

	public static String toString(int self, int base) {
		if (base == 10)
			return SchemaFormat.formatInt(self);

		checkRadix(base);
		if (self == 0)
			return "0";

		CharBuffer result = new CharBuffer();
		boolean minus;
		// Widening to long lets Integer.MIN_VALUE be negated without overflowing.
		long abs = self;
		if (minus = abs < 0)
			abs = -abs;

		// Digits are produced least significant first, so the sign is added last and the buffer is
		// then reversed. For example, -255 in base 16 yields F, F, - and reverses to -FF.
		while (abs > 0) {
			int digit = (int) (abs % base);
			abs /= base;

			result.add(toDigit(digit));
		}

		if (minus)
			result.add('-');

		result.reverse();
		return result.toString();
	}

	public static String unicodePlus(int value) {
		CharBuffer cb = new CharBuffer(8);
		cb.append("{U+");
		// The hex text is padded to at least four digits, so 65 becomes {U+0041}.
		cb.append(StringFunction.padLeft(toString(value, 16), 4, "0"));
		cb.append("}");
		return cb.toString();
	}
}
