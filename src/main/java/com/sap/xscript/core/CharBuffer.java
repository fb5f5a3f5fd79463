/*
 * Keeps text in a char array whose written length sits inside a larger reserved capacity. add,
 * append and setLength grow the storage by allocating double the requested length and copying the
 * written prefix. get, set and setRange check indices against the written length, not the
 * capacity. The static join2 to join9 helpers size a buffer from their parts, append each part in
 * order and return toString, which goes through getRange. withArray wraps a caller array without
 * copying it, so writes through the buffer land in that array until a growth replaces it.
 */
package com.sap.xscript.core;

/**
 * Provides a buffer similar to the C# StringBuilder class.
 * <p>
 * It contains a written area and a reserved block of unused chars. At some
 * point while adding text, the reserved block will be filled. Then a larger
 * array is allocated.
 * </p>
 */
public class CharBuffer {

	// Creates a CharBuffer instance with the given array, including the array
	// contents in it.
	// The array is not copied for efficiency reasons, therefore the caller
	// should treat
	// the array as immutable.
	public static CharBuffer withArray(char[] array) {
		// Length equals array.length, so the buffer starts full and the first add or append
		// reallocates.
		return new CharBuffer(array, array.length);
	}

	// Creates a CharBuffer instance with the given array, including only the
	// array elements
	// up to (0..length-1). The array is not copied for efficiency reasons,
	// therefore the
	// caller should treat the array as immutable.
	public static CharBuffer withArray(char[] array, int length) {
		// Capacity is still taken from array.length, so the slots from length up to the array end
		// count as reserved space that add and append overwrite.
		return new CharBuffer(array, length);
	}

	/**
	 * Shared by both withArray factories; unlike the public constructors, it keeps the given array
	 * and its contents.
	 */
	private CharBuffer(char[] buffer, int length) {
		_buffer = buffer;
		_capacity = buffer.length;
		_length = length;
	}

	// Exposes the char buffer for use in the runtime only
	public char[] internalArray() {
		// Returns the live array, which can be longer than getLength and is replaced whenever
		// setLength grows, so a reference kept across appends can point at the old storage.
		return _buffer;
	}

	public CharBuffer() {
		this(16);
	}

	public CharBuffer(int capacity) {
		// A capacity of 0 is accepted: the first add calls setLength(1), which allocates 2 chars.
		_buffer = new char[capacity];
		_capacity = capacity;
		_length = 0;
	}

	public void add(char ch) {
		int n = _length;
		// When the array is full, setLength both grows it and records the new length, so only the
		// char store is left to do; e.g. 16 written chars in 16 slots grow to a capacity of 34.
		if (n >= _capacity) {
			setLength(n + 1);
			_buffer[n] = ch;
		} else {
			_buffer[n] = ch;
			_length = n + 1;
		}
	}

	public void append(String text) {
		// A null argument is written as the four chars of "null" by recursing with that literal.
		if (text == null)
			append("null");
		else {
			int n = _length;
			int len = text.length();
			// The array is read only after setLength, because growing replaces _buffer and the old
			// array would miss the copied text.
			setLength(n + len);
			char[] buffer = _buffer;
			for (int i = 0; i < len; i++)
				buffer[n + i] = text.charAt(i);
		}
	}

	private void checkIndex(int index) {
		// The bounds come from the written length, so slots reserved beyond it are rejected too.
		if (index < 0 || index >= getLength())
			Assert.error("CharBuffer: index out of bounds (index = "
					+ IntFunction.toString(index) + ", length = "
					+ IntFunction.toString(getLength()) + ")");
	}

	public void clear() {
		// The array and its old chars are kept; only the written length drops, so later appends
		// overwrite them.
		_length = 0;
	}

	public char get(int index) {
		checkIndex(index);
		return _buffer[index];
	}

	public int getLength() {
		return _length;
	}

	public String getRange(int startIndex, int endIndex) {
		// An empty range returns "" without reading the array.
		if (startIndex == endIndex)
			return "";
		// A one-char range with a code up to 0xff returns the shared string from
		// StringCache.CHAR_VALUES instead of allocating a new one.
		if (startIndex + 1 == endIndex) {
			char ch = _buffer[startIndex];
			if (ch <= 0xff)
				return StringCache.CHAR_VALUES[ch];
		}
		return new String(_buffer, startIndex, endIndex - startIndex);
	}

	public static String join2(String text1, String text2) {
		// Each part adds its length, with 4 for a null part to match the "null" that append
		// writes. Because setLength grows when the new length equals the capacity, an exact fit
		// still reallocates on the last append; e.g. "ab" plus "cd" gives capacity 4, and the
		// second append grows it to 8.
		int capacity = 0;
		capacity += NullableString.lengthWithDefault(text1, 4);
		capacity += NullableString.lengthWithDefault(text2, 4);
		CharBuffer buffer = new CharBuffer(capacity);
		buffer.append(text1);
		buffer.append(text2);
		return buffer.toString();
	}

	/**
	 * Same sizing and appending order as join2, for three parts; the parts are concatenated with
	 * no separator.
	 */
	public static String join3(String text1, String text2, String text3) {
		int capacity = 0;
		capacity += NullableString.lengthWithDefault(text1, 4);
		capacity += NullableString.lengthWithDefault(text2, 4);
		capacity += NullableString.lengthWithDefault(text3, 4);
		CharBuffer buffer = new CharBuffer(capacity);
		buffer.append(text1);
		buffer.append(text2);
		buffer.append(text3);
		return buffer.toString();
	}

	public static String join4(String text1, String text2, String text3,
			String text4) {
		int capacity = 0;
		capacity += NullableString.lengthWithDefault(text1, 4);
		capacity += NullableString.lengthWithDefault(text2, 4);
		capacity += NullableString.lengthWithDefault(text3, 4);
		capacity += NullableString.lengthWithDefault(text4, 4);
		CharBuffer buffer = new CharBuffer(capacity);
		buffer.append(text1);
		buffer.append(text2);
		buffer.append(text3);
		buffer.append(text4);
		return buffer.toString();
	}

	public static String join5(String text1, String text2, String text3,
			String text4, String text5) {
		int capacity = 0;
		capacity += NullableString.lengthWithDefault(text1, 4);
		capacity += NullableString.lengthWithDefault(text2, 4);
		capacity += NullableString.lengthWithDefault(text3, 4);
		capacity += NullableString.lengthWithDefault(text4, 4);
		capacity += NullableString.lengthWithDefault(text5, 4);
		CharBuffer buffer = new CharBuffer(capacity);
		buffer.append(text1);
		buffer.append(text2);
		buffer.append(text3);
		buffer.append(text4);
		buffer.append(text5);
		return buffer.toString();
	}

	public static String join6(String text1, String text2, String text3,
			String text4, String text5, String text6) {
		int capacity = 0;
		capacity += NullableString.lengthWithDefault(text1, 4);
		capacity += NullableString.lengthWithDefault(text2, 4);
		capacity += NullableString.lengthWithDefault(text3, 4);
		capacity += NullableString.lengthWithDefault(text4, 4);
		capacity += NullableString.lengthWithDefault(text5, 4);
		capacity += NullableString.lengthWithDefault(text6, 4);
		CharBuffer buffer = new CharBuffer(capacity);
		buffer.append(text1);
		buffer.append(text2);
		buffer.append(text3);
		buffer.append(text4);
		buffer.append(text5);
		buffer.append(text6);
		return buffer.toString();
	}

	public static String join7(String text1, String text2, String text3,
			String text4, String text5, String text6, String text7) {
		int capacity = 0;
		capacity += NullableString.lengthWithDefault(text1, 4);
		capacity += NullableString.lengthWithDefault(text2, 4);
		capacity += NullableString.lengthWithDefault(text3, 4);
		capacity += NullableString.lengthWithDefault(text4, 4);
		capacity += NullableString.lengthWithDefault(text5, 4);
		capacity += NullableString.lengthWithDefault(text6, 4);
		capacity += NullableString.lengthWithDefault(text7, 4);
		CharBuffer buffer = new CharBuffer(capacity);
		buffer.append(text1);
		buffer.append(text2);
		buffer.append(text3);
		buffer.append(text4);
		buffer.append(text5);
		buffer.append(text6);
		buffer.append(text7);
		return buffer.toString();
	}

	public static String join8(String text1, String text2, String text3,
			String text4, String text5, String text6, String text7, String text8) {
		int capacity = 0;
		capacity += NullableString.lengthWithDefault(text1, 4);
		capacity += NullableString.lengthWithDefault(text2, 4);
		capacity += NullableString.lengthWithDefault(text3, 4);
		capacity += NullableString.lengthWithDefault(text4, 4);
		capacity += NullableString.lengthWithDefault(text5, 4);
		capacity += NullableString.lengthWithDefault(text6, 4);
		capacity += NullableString.lengthWithDefault(text7, 4);
		capacity += NullableString.lengthWithDefault(text8, 4);
		CharBuffer buffer = new CharBuffer(capacity);
		buffer.append(text1);
		buffer.append(text2);
		buffer.append(text3);
		buffer.append(text4);
		buffer.append(text5);
		buffer.append(text6);
		buffer.append(text7);
		buffer.append(text8);
		return buffer.toString();
	}

	public static String join9(String text1, String text2, String text3,
			String text4, String text5, String text6, String text7,
			String text8, String text9) {
		int capacity = 0;
		capacity += NullableString.lengthWithDefault(text1, 4);
		capacity += NullableString.lengthWithDefault(text2, 4);
		capacity += NullableString.lengthWithDefault(text3, 4);
		capacity += NullableString.lengthWithDefault(text4, 4);
		capacity += NullableString.lengthWithDefault(text5, 4);
		capacity += NullableString.lengthWithDefault(text6, 4);
		capacity += NullableString.lengthWithDefault(text7, 4);
		capacity += NullableString.lengthWithDefault(text8, 4);
		capacity += NullableString.lengthWithDefault(text9, 4);
		CharBuffer buffer = new CharBuffer(capacity);
		buffer.append(text1);
		buffer.append(text2);
		buffer.append(text3);
		buffer.append(text4);
		buffer.append(text5);
		buffer.append(text6);
		buffer.append(text7);
		buffer.append(text8);
		buffer.append(text9);
		return buffer.toString();
	}

	/**
	 * Swaps mirrored pairs through get and set; e.g. length 5 gives 2 swaps, (0,4) and (1,3), and
	 * the middle char stays in place.
	 */
	public void reverse() {
		int len = getLength();
		int n = len / 2;
		for (int i = 0; i < n; i++) {
			int j = len - i - 1;
			char a = get(i);
			char b = get(j);
			set(i, b);
			set(j, a);
		}
	}

	/**
	 * Only overwrites written positions; to extend the text, use add, append or setLength.
	 */
	public void set(int index, char ch) {
		checkIndex(index);
		_buffer[index] = ch;
	}

	public void setLength(int length) {
		if (length >= _capacity) {
			// The new size doubles the requested length, not the old capacity; e.g. capacity 16
			// with setLength(20) allocates 40.
			int newCapacity = length * 2;
			char[] buffer = new char[newCapacity];
			System.arraycopy(_buffer, 0, buffer, 0, _length);
			_buffer = buffer;
			_capacity = newCapacity;
		}
		_length = length;
	}

	public void setRange(int startIndex, String text) {
		int len = getLength();
		int n = text.length();
		// The checks run only when the range could reach past the written text; e.g. length 5,
		// start 3 and text "ab" give 5 >= 5, so indices 3 and 4 are checked and both pass.
		if (startIndex < 0 || startIndex + n >= len) {
			checkIndex(startIndex);
			checkIndex(startIndex + n - 1);
		}
		char[] buffer = _buffer;
		for (int i = 0; i < n; i++)
			buffer[startIndex + i] = text.charAt(i);
	}

	@Override
	public String toString() {
		// Going through getRange lets an empty or single-char buffer return a shared string.
		return getRange(0, _length);
	}

	/** Buffer that contains both written data and reserved but unused chars. */
	private char[] _buffer;

	/** Reserved size of buffer. */
	private int _capacity;

	/** Length of written data in buffer. */
	private int _length;

}
