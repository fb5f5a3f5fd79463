package com.sap.xscript.core;

public abstract class BinaryFunction {
	public static byte byteAt(byte[] value, int index)
		{
		return value[index];
		}

	public static int compareTo(byte[] value, byte[] other)
		{
		return BinaryOperator.compare(value, other);
		}

	public static int hashCode(byte[] value)
		{
		return PearsonHashing.hashBinary(value);
		}

	public static int indexOf(byte[] value, byte[] find)
		{
		return indexOf(value, find, 0);
		}

	/**
	 * The start is clamped into 0..length, so a negative start searches from 0. Returns -1 when
	 * there is no match.
	 */
	public static int indexOf(byte[] value, byte[] find, int start)
		{
		// Initialize the default byte index.
		int byteIndex = -1;

		// Get the length of the binary value.
		int getLength = value.length;

		// Clamp the start to be within the range from 0 to the length, to
		// match
		// the behavior of the indexOf method on the strings.
		int startIndex = IntMath.min(getLength, IntMath.max(0, start));

		// Get the length of the find.
		int findLength = find.length;

		// An empty find matches at the start index.
		if (0 != findLength)
			{
			// Loop over the start index until the getLength.
			MAIN_LOOP:
				for (int i = startIndex; (i + findLength) <= getLength; i++)
				{
					// Verify that every byte matches in this position.
					for (int j = 0; j < findLength; j++)
						{
						// Check the bytes.
						if (value[i + j] != find[j])
							{
							// No match.
							continue MAIN_LOOP;
							}
						}

					// We have found a match at this position so set the byte
					// index.
					byteIndex = i;

					// Done.
					break MAIN_LOOP;
					}
			}
		else
			{
			// An empty pattern matches at the clamped start. Searching 5 bytes for an empty
			// pattern from 9 returns 5.
			byteIndex = startIndex;
			}

		// Return the byte index.
		return byteIndex;
		}

	public static byte[] slice(byte[] value, int start)
		{
		// Integer.MAX_VALUE is clamped to the length. It never equals the length, so this form
		// always returns a new array, even for start 0.
		return slice(value, start, Integer.MAX_VALUE);
		}

	public static byte[] slice(byte[] value, int start, int end)
		{
		// The input length.
		int length = value.length;

		// Compute the start and end positions, handling negative
		// indices and capping at the end of the buffer.
		int startIndex = (start < 0) ? (length + start) : start;
		// Negative indices count from the end. For length 10, start -3 becomes 7 and end 20
		// becomes 10, giving 3 bytes.
		startIndex = IntMath.min(length, IntMath.max(0, startIndex));
		int endIndex = (end < 0) ? (length + end) : end;
		endIndex = IntMath.min(length, IntMath.max(0, endIndex));

		// Create the output value.
		byte[] output = null;

		// Bifurcate on the start and end indices.
		if (endIndex <= startIndex)
			{
			// Empty output value.
			output = new byte[0];
			}
		else if (start != 0 || end != value.length)
			{
			// Create a local output array.
			int outputLength = endIndex - startIndex;
			output = new byte[outputLength];

			// Copy the values in the range into the output array.
			System.arraycopy(value, startIndex, output, 0, outputLength);
			}
		else
			{
			// Just copy the reference to the same array.
			output = value;
			}

		// The input array itself is returned only when the raw arguments are exactly 0 and its
		// length. Otherwise a new array is returned, so writes are shared only in that case.
		return output;
		}

	public static String toString(byte[] value)
		{
		// The length of the array.
		int length = value.length;

		// Create a character buffer.
		CharBuffer buffer = new CharBuffer(length);

		// Loop over the bytes in the value, and add them to the buffer
		// as characters (unsigned byte values).
		for (int i = 0; i < length; i++)
			{
			int b = ByteFunction.toUnsigned(value[i]);
			// Each byte becomes the char with its unsigned value 0 to 255, with no character set
			// decoding. Byte -1 becomes char 255.
			char _char0 = (char)(b & 0xFFFF);
			buffer.add(_char0);
			}

		return buffer.toString();
		}
	}
