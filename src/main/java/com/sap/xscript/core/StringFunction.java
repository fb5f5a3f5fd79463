/*
 * Gives Java strings the behavior the library expects. clamp and fromEnd turn out-of-range or
 * negative indexes into valid ones before String.substring is called, and results are built in a
 * CharBuffer. The percent helpers work on UTF-8 bytes, not chars, so a multi-byte char becomes or
 * comes from several %HH groups.
 */
package com.sap.xscript.core;

import com.sap.xscript.data.StringValue;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Intrinsic String methods. Indexes are UTF-16 char indexes, and as in JavaScript no method
 * throws for an index out of range: indexes are clamped.
 */
public abstract class StringFunction {
	/**
	 * Upper-case hex digits, indexed by nibble value in percentEncode.
	 */
	static final String HEX_DIGITS = "0123456789ABCDEF";

	/**
	 * Pins the index into 0..length, e.g. -3 gives 0, and 99 on a 5-char string gives 5.
	 */
	private static int clamp(int index, int length) {
		return IntMath.min(length, IntMath.max(0, index));
	}

	// A negative index counts from the end, as in JavaScript's slice.
	private static int fromEnd(int index, int length) {
		// For length 5: -2 gives 3, -9 gives 0, and 7 gives 5.
		return index < 0 ? IntMath.max(0, length + index) : IntMath.min(index, length);
	}

	public static String afterLast(String value, String separator) {
		int index = value.lastIndexOf(separator);
		// Without the separator the whole value is returned, e.g. afterLast("a/b/c", "/") is "c".
		return index == -1 ? value : value.substring(index + separator.length());
	}

	public static String beforeLast(String value, String separator) {
		int index = value.lastIndexOf(separator);
		// For example, beforeLast("a/b/c", "/") is "a/b"; without the separator the whole value is
		// returned.
		return index == -1 ? value : value.substring(0, index);
	}

	public static int compareTo(String value, String other) {
		return StringOperator.compare(value, other);
	}

	public static boolean endsWith(String value, String suffix) {
		return value.endsWith(suffix);
	}

	public static int hashCode(String value) {
		// Uses the Pearson hash rather than String.hashCode.
		return PearsonHashing.hashString(value);
	}

	public static boolean includes(String value, String find) {
		return value.indexOf(find) != -1;
	}

	/**
	 * True if any char of chars occurs in value.
	 */
	public static boolean includesAny(String value, String chars) {
		for (int i = 0; i < chars.length(); i++) {
			if (value.indexOf(chars.charAt(i)) != -1)
				return true;
		}
		return false;
	}

	public static int indexOf(String value, String find) {
		return value.indexOf(find);
	}

	public static int indexOf(String value, String find, int start) {
		// Only start is clamped, so a negative start searches from 0.
		return value.indexOf(find, clamp(start, value.length()));
	}

	public static int lastIndexOf(String value, String find) {
		return value.lastIndexOf(find);
	}

	public static String padLeft(String value, int length, String pad) {
		CharBuffer prefix = new CharBuffer();
		// The whole pad is appended each round, so the result can pass length: padLeft("7", 4,
		// "ab") gives "abab7". An empty pad ends the loop at once.
		while (!pad.isEmpty() && prefix.getLength() + value.length() < length)
			prefix.append(pad);
		prefix.append(value);
		return prefix.toString();
	}

	public static String padRight(String value, int length) {
		CharBuffer result = new CharBuffer();
		result.append(value);
		// A value already as long as length, or longer, is returned whole.
		while (result.getLength() < length)
			result.append(" ");
		return result.toString();
	}

	/**
	 * Each "%HH" (either case) is a UTF-8 byte; other chars, "+" included, stay as they are.
	 */
	public static String percentDecode(String value) {
		// Without a '%' there is nothing to decode, so the value is returned as it is.
		if (value.indexOf('%') == -1)
			return value;
		// Decoding bytes lets several %HH groups rebuild one multi-byte char, e.g. %C3%A9 gives é.
		byte[] text = value.getBytes(StandardCharsets.UTF_8);
		ByteBuffer bytes = new ByteBuffer(text.length);
		for (int i = 0; i < text.length; i++) {
			byte b = text[i];
			// i + 2 < length ensures both hex digits exist. A '%' near the end, or one followed by
			// chars that aren't hex digits, is copied literally.
			if (b == '%' && i + 2 < text.length) {
				int high = Base16Binary.getCharAsInt((char) text[i + 1]);
				int low = Base16Binary.getCharAsInt((char) text[i + 2]);
				if (high != -1 && low != -1) {
					// For example, %2f gives 2 * 16 + 15 = 47, which is '/'.
					bytes.add((byte) (high * 16 + low));
					i += 2;
					continue;
				}
			}
			bytes.add(b);
		}
		// Byte sequences that aren't valid UTF-8 are replaced with U+FFFD by the String decoder.
		return new String(bytes.toBinary(), StandardCharsets.UTF_8);
	}

	/**
	 * Keeps A-Z a-z 0-9 - . _ ~ and writes every other UTF-8 byte as "%HH" with upper-case hex.
	 */
	public static String percentEncode(String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		CharBuffer result = new CharBuffer(bytes.length);
		for (byte b : bytes) {
			// The unsigned value keeps bytes above 127 at 128..255 for the nibble lookup; é (bytes
			// C3 A9) becomes %C3%A9.
			char c = (char) ByteFunction.toUnsigned(b);
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || CharFunction.isDigit(c) || c == '-' || c == '.' || c == '_' || c == '~') {
				result.add(c);
			} else {
				result.add('%');
				// c >> 4 is the high nibble and c & 15 the low one, so a space (32) gives %20.
				result.add(HEX_DIGITS.charAt(c >> 4));
				result.add(HEX_DIGITS.charAt(c & 15));
			}
		}
		return result.toString();
	}

	/**
	 * Upper-cases the hex digits of each "%hh".
	 */
	public static String percentNormal(String value) {
		int length = value.length();
		CharBuffer result = new CharBuffer(length);
		for (int i = 0; i < length; i++) {
			char c = value.charAt(i);
			result.add(c);
			// Only a '%' followed by two hex digits is changed, e.g. %2f becomes %2F. The i += 2
			// skips those digits so they aren't copied twice.
			if (c == '%' && i + 2 < length && CharFunction.isHexDigit(value.charAt(i + 1)) && CharFunction.isHexDigit(value.charAt(i + 2))) {
				result.add(Character.toUpperCase(value.charAt(i + 1)));
				result.add(Character.toUpperCase(value.charAt(i + 2)));
				i += 2;
			}
		}
		return result.toString();
	}

	public static String removePrefix(String value, String prefix) {
		// Strips the prefix once only: removePrefix("aab", "a") is "ab".
		return value.startsWith(prefix) ? value.substring(prefix.length()) : value;
	}

	public static String removeSuffix(String value, String suffix) {
		return value.endsWith(suffix) ? value.substring(0, value.length() - suffix.length()) : value;
	}

	public static String repeat(String value, int count) {
		// A count of 0 or less gives "" instead of reaching String.repeat, which throws for a
		// negative count.
		return count <= 0 ? "" : value.repeat(count);
	}

	/**
	 * Replaces every occurrence of find literally (not as a regular expression).
	 */
	public static String replaceAll(String value, String find, String replace) {
		// String.replace is literal, so "." or "$" in find need no escaping.
		return value.replace(find, replace);
	}

	public static String slice(String value, int start) {
		return slice(value, start, value.length());
	}

	public static String slice(String value, int start, int end) {
		int length = value.length();
		int from = fromEnd(start, length);
		int to = fromEnd(end, length);
		// A start at or after end gives "": slice("hello", -3) is "llo", and slice("hello", 3, 1)
		// is "".
		return from < to ? value.substring(from, to) : "";
	}

	public static boolean startsWith(String value, String prefix) {
		return value.startsWith(prefix);
	}

	public static boolean startsWith(String value, String prefix, int position) {
		return value.startsWith(prefix, clamp(position, value.length()));
	}

	public static String substr(String value, int start) {
		return slice(value, start);
	}

	public static String substr(String value, int start, int length) {
		int from = fromEnd(start, value.length());
		// start counts from the end when negative, and length is capped at what remains:
		// substr("hello", -3, 2) is "ll".
		return length <= 0 ? "" : value.substring(from, from + IntMath.min(length, value.length() - from));
	}

	public static String substring(String value, int start) {
		return substring(value, start, value.length());
	}

	public static String substring(String value, int start, int end) {
		int length = value.length();
		int from = clamp(start, length);
		int to = clamp(end, length);
		// Unlike slice, negatives become 0 and swapped bounds are exchanged: substring("hello", 4,
		// 1) is "ell".
		return from <= to ? value.substring(from, to) : value.substring(to, from);
	}

	/**
	 * The key of a string map as a data value.
	 */
	public static Object toAny(String value) {
		return StringValue.of(value);
	}

	/**
	 * The first char, or '\0' for "".
	 */
	public static char toChar(String value) {
		// The check on "" avoids the exception that charAt(0) would throw.
		return value.isEmpty() ? '\0' : value.charAt(0);
	}

	/**
	 * The value as a JSON string literal.
	 */
	public static String toJSON(String value) {
		int length = value.length();
		CharBuffer result = new CharBuffer(length + 2);
		result.add('"');
		for (int i = 0; i < length; i++) {
			char c = value.charAt(i);
			switch (c) {
			case '"': result.append("\\\""); break;
			case '\\': result.append("\\\\"); break;
			case '\b': result.append("\\b"); break;
			case '\f': result.append("\\f"); break;
			case '\n': result.append("\\n"); break;
			case '\r': result.append("\\r"); break;
			case '\t': result.append("\\t"); break;
			default:
				if (c < ' ') {
					result.append("\\u");
					result.append(padLeft(IntFunction.toString(c, 16), 4, "0"));
				} else {
					result.add(c);
				}
			}
		}
		result.add('"');
		return result.toString();
	}

	public static String toLowerCase(String value) {
		// Locale.ROOT keeps the result independent of the device locale, e.g. of the Turkish
		// dotless i.
		return value.toLowerCase(Locale.ROOT);
	}

	public static String toUpperCase(String value) {
		return value.toUpperCase(Locale.ROOT);
	}

	public static String trim(String value) {
		// String.trim strips only chars at or below U+0020 from both ends.
		return value.trim();
	}

	/**
	 * Escapes the five chars that XML predefines as entities.
	 */
	public static String xmlEscape(String value) {
		int length = value.length();
		CharBuffer result = new CharBuffer(length);
		for (int i = 0; i < length; i++) {
			char c = value.charAt(i);
			// A single pass escapes each char once, so text that is already escaped, such as
			// &amp;, becomes &amp;amp;.
			switch (c) {
			case '&': result.append("&amp;"); break;
			case '<': result.append("&lt;"); break;
			case '>': result.append("&gt;"); break;
			case '"': result.append("&quot;"); break;
			case '\'': result.append("&apos;"); break;
			default: result.add(c);
			}
		}
		return result.toString();
	}
}
