package com.sap.xscript.core;

/**
 * Hex encoding of byte arrays, two characters per byte. Output is upper case; input may be either
 * case.
 */
public abstract class Base16Binary {
	public static byte[] convert(String base16Binary)
		{
		// Parse the base16Binary input value.
		byte[] data = parse(base16Binary);
		if (data == null)
			{
			// Only input that parse rejects reaches here: an odd length or a non-hex character.
			throw FormatException.badFormat("base16Binary", base16Binary);
			}

		return data;
		}

	public static String format(byte[] data)
		{
		// The length of the data array.
		int n = data.length;

		// Create a character buffer for the output.
		CharBuffer buffer = new CharBuffer(2 * n);

		// Loop over the data.
		for (int i = 0; i < n; i++)
			{
			// Get the data value (converting to unsigned).
			int bx = ByteFunction.toUnsigned(data[i]);

			// Compute the least and most significant hex digits.
			int msd = bx / 16;
			// Bytes are made unsigned first, so -1 gives msd 15 and lsd 15 ("FF"), and 0xAB gives
			// 10 and 11 ("AB").
			int lsd = bx % 16;

			// Convert to character values.
			char c1 = getIntAsChar(lsd);
			// The high digit is emitted first even though the low one is computed first.
			char c0 = getIntAsChar(msd);

			// Store the output characters.
			buffer.add(c0);
			buffer.add(c1);
			}

		return buffer.toString();
		}

	/*
	 * Convert a character to the integer value of a hex digit (0-9,A-F,a-f).
	 * Returns -1 for invalid input. This method accepts both upper case and
	 * lower case letters for normalization on output.
	 */
	public static int getCharAsInt(char c)
		{
		if (c >= '0' && c <= '9')
			{
			return c - '0';
			}
		else if (c >= 'A' && c <= 'F')
			{
			return (10 + (c - 'A'));
			}
		else if (c >= 'a' && c <= 'f')
			{
			return (10 + (c - 'a'));
			}
		else
			{
			return -1;
			}
		}

	/*
	 * Get a hex digit (0-9,A-F) corresponding to an integer value (0-15).
	 * This method always uses upper case letters for normalization on output.
	 */
	public static char getIntAsChar(int i)
		{
		// Expects 0 to 15; no range check is made.
		if (i < 10)
			{
			return (char)(('0' + i) & 0xFFFF);
			}
		else
			{
			return (char)(('A' + (i - 10)) & 0xFFFF);
			}
		}

	/*
	 * Parse a base16Binary input string into an output byte array. Returns null
	 * if the string is not recognized base16Binary. This method accepts both
	 * upper case and lower case letters for normalization on output.
	 */
	public static byte[] parse(String base16Binary)
		{
		// Initialize the default result.
		byte[] bs = null;

		// Get the length of the input string.
		int length = base16Binary.length();

		// Verify that the length is a multiple of 2 (by 2 characters
		// at a time). If not, return null.
		if (length % 2 == 0)
			{
			// Create a local byte buffer to store the output bytes.
			ByteBuffer buffer = new ByteBuffer(length / 2);

			// Loop over the input string, 2 characters at a time.
			for (int i = 0; i < length; i += 2)
				{
				// Get the next pair of characters from the input
				// string. The second one must be inside the bounds
				// of the string since 'i' is even and 'length' is even.
				char c0 = base16Binary.charAt(i);
				char c1 = base16Binary.charAt(i + 1);

				// Convert the characters to integers (-1 if invalid).
				int b0 = getCharAsInt(c0);
				int b1 = getCharAsInt(c1);

				// Verify that both characters are valid.
				if (b0 == -1 || b1 == -1)
					{
					// Return invalid result.
					return bs;
					}

				// Convert to a byte value.
				int bx = (b0 * 16) + b1;

				// Store the result in the output.
				byte b = (byte)bx;
				// "7f" gives 7*16+15 = 127; "ff" gives 255, which is stored as byte -1.
				buffer.add(b);
				}

			// Get the byte array result from the byte buffer.
			bs = buffer.toBinary();
			}

		// Null here means an odd length or a bad character. An empty string passes and yields an
		// empty array.
		return bs;
		}
	}
