package com.sap.xscript.core;

/**
 * Base64 codec. Output uses either the standard or the URL-safe characters for 62 and 63, with
 * optional '=' padding. Input accepts both alphabets, padded or unpadded.
 */
public abstract class Base64Binary {
	public static byte[] convert(String base64Binary)
		{
		// Parse the base64Binary input value.
		byte[] data = parse(base64Binary);
		if (data == null)
			{
			throw FormatException.badFormat("base64Binary", base64Binary);
			}

		return data;
		}

	public static String format(byte[] data)
		{
		// The default form has no padding and uses '+' and '/'.
		return formatPadSafe(data, false, false);
		}

	/**
	 * Output is 4 characters per full 3-byte group, plus 3 or 2 for a trailing 2 or 1 bytes, plus
	 * padding. For example, 4 bytes give 6 characters unpadded or 8 padded.
	 */
	public static String formatPadSafe(byte[] data, boolean usePadding, boolean useUrlSafe)
		{
		// The length of the data array.
		int length = data.length;

		// Create a character buffer for the output.
		CharBuffer buffer = new CharBuffer(length * 4 / 3 + 1);

		// Loop over the input buffer. After processing each block
		// of bytes, 'i' is incremented appropriately by 3.
		for (int i = 0; i < length; i += 3)
			{
			// Full 3-byte group. "Man" is 77, 97, 110, which gives bx = 5071214 and sixtets 19,
			// 22, 5, 46, i.e. "TWFu".
			if (i < length - 2)
				{
				// Get the data values (converting to unsigned).
				int b0 = ByteFunction.toUnsigned(data[i]);
				int b1 = ByteFunction.toUnsigned(data[i + 1]);
				int b2 = ByteFunction.toUnsigned(data[i + 2]);

				// Combine the data into a 24-bit word.
				int bx = (b0 * 65536) + (b1 * 256) + b2;

				// Compute the 4 6-bit units. The least
				// significant bits are first.
				int b = bx % 64;
				bx /= 64;
				char c3 = getIntAsChar(b, useUrlSafe);

				b = bx % 64;
				bx /= 64;
				char c2 = getIntAsChar(b, useUrlSafe);

				b = bx % 64;
				bx /= 64;
				char c1 = getIntAsChar(b, useUrlSafe);

				b = bx % 64;
				bx /= 64;
				char c0 = getIntAsChar(b, useUrlSafe);

				// Store the output characters.
				buffer.add(c0);
				buffer.add(c1);
				buffer.add(c2);
				buffer.add(c3);
				}
			else if (i < length - 1)
				{
				// Get the data values (converting to unsigned).
				int b0 = ByteFunction.toUnsigned(data[i]);
				int b1 = ByteFunction.toUnsigned(data[i + 1]);

				// Combine the data into a 24-bit word, then drop the
				// 6 unused low bits to get an 18-bit word.
				int bx = (b0 * 65536) + (b1 * 256);
				// A final 2-byte group yields 3 characters. "Ma" gives bx = 5071104, shifted to
				// 79236, with sixtets 19, 22, 4: "TWE", plus one '=' when padding.
				bx /= 64;

				// Compute the 3 6-bit units. The least
				// significant bits are first.
				int b = bx % 64;
				bx /= 64;
				char c2 = getIntAsChar(b, useUrlSafe);

				b = bx % 64;
				bx /= 64;
				char c1 = getIntAsChar(b, useUrlSafe);

				b = bx % 64;
				bx /= 64;
				char c0 = getIntAsChar(b, useUrlSafe);

				// Store the output characters.
				buffer.add(c0);
				buffer.add(c1);
				buffer.add(c2);
				if (usePadding)
					{
					buffer.add('=');
					}

				// Two bytes remained, so this was the last group.
				break;
				}
			else
				{
				// Get the data values (converting to unsigned).
				int b0 = ByteFunction.toUnsigned(data[i]);

				// Combine the data into a 24-bit word.
				int bx = (b0 * 65536);

				// Compute the 2 6-bit units after dropping the 12
				// unused low bits. The least significant bits are first.
				bx /= (64 * 64);
				// A final single byte yields 2 characters. 77 shifted down by 12 bits is 1232,
				// giving sixtets 19 and 16: "TQ", plus "==" when padding.
				int b = bx % 64;
				char c1 = getIntAsChar(b, useUrlSafe);

				b = bx % 64;
				bx /= 64;
				b = bx % 64;
				char c0 = getIntAsChar(b, useUrlSafe);

				// Store the output characters.
				buffer.add(c0);
				buffer.add(c1);
				if (usePadding)
					{
					buffer.add('=');
					buffer.add('=');
					}
				}
			}

		return buffer.toString();
		}

	/*
	 * Convert a character to the integer value of a sixtet of base64 data (A-Z,
	 * a-z, 0-9, +, -, /, _). Returns -1 for invalid input. This method accepts
	 * all character values for input, even though output generation prefers
	 * particular characters for the final two (+ and /).
	 */
	public static int getCharAsInt(char c)
		{
		// Both '+'/'-' and '/'/'_' are accepted, so a string mixing the two alphabets still
		// decodes.
		if (c >= 'A' && c <= 'Z')
			{
			return (c - 'A');
			}
		else if (c >= 'a' && c <= 'z')
			{
			return (26 + (c - 'a'));
			}
		else if (c >= '0' && c <= '9')
			{
			return (52 + (c - '0'));
			}
		else if (c == '+' || c == '-')
			{
			return 62;
			}
		else if (c == '/' || c == '_')
			{
			return 63;
			}
		else
			{
			return -1;
			}
		}

	/*
	 * Get a character corresponding to a sixtet of base64 data (A-Z, a-z, 0-9,
	 * +, -, /, _). The final two characters depend on the URL-safe flag, but
	 * both forms are allowed on input.
	 */
	public static char getIntAsChar(int i, boolean useUrlSafe)
		{
		// Expects 0 to 63.
		if (i < 26)
			{
			return (char)(('A' + i) & 0xFFFF);
			}
		else if (i < 52)
			{
			return (char)(('a' + (i - 26)) & 0xFFFF);
			}
		else if (i < 62)
			{
			return (char)(('0' + (i - 52)) & 0xFFFF);
			}
		else if (i == 62)
			{
			return (useUrlSafe)? '-': '+';
			}
		else
			{
			return (useUrlSafe)? '_': '/';
			}
		}

	/*
	 * Parse a base64Binary input string into an output byte array. Returns null
	 * if the string is not recognized base64Binary. Note that this method
	 * supports both URL-safe and standard base64 formats, with or without
	 * padding.
	 */
	public static byte[] parse(String base64Binary)
		{
		// Get the length of the input string.
		int length = base64Binary.length();

		// Validate the length -- it must not be 1 modulo 4. If so, then
		// there are not enough characters to produce a full byte. (0, 2
		// and 3 modulo 4 are valid.) Return an invalid result.
		if (length % 4 == 1)
			{
			// Return invalid result.
			return null;
			}

		// Create a local byte buffer to store the output bytes.
		ByteBuffer buffer = new ByteBuffer(3 * length / 4);

		// Loop over the input buffer. After processing each block
		// of characters, 'i' is incremented appropriately by 4.
		for (int i = 0; i < length; i += 4)
			{
			// Get the next 4 characters from the input string.
			char c0 = base64Binary.charAt(i);
			// Lengths of 1 mod 4 were rejected above, so at least two characters always remain
			// here and i + 1 is in range.
			char c1 = base64Binary.charAt(i + 1);

			// The last two character must either be dropped (because
			// the byte array ended) or padding characters ('='). The
			// default is padding.
			char c2 = (i + 2 < length)? base64Binary.charAt(i + 2): '=';
			// Missing trailing characters are treated as '='. This is how unpadded input of length
			// 2 or 3 mod 4 is decoded.
			char c3 = (i + 3 < length)? base64Binary.charAt(i + 3): '=';

			// One output byte. "TQ" gives 19*262144 + 16*4096 = 5046272, and 5046272 / 65536 = 77.
			// The low 4 bits of the second sixtet are ignored.
			if (c2 == '=')
				{
				// Output only 1 byte. If the 4th character is not
				// padding as well, then the input is invalid.
				if (c3 != '=')
					{
					// Return invalid result.
					return null;
					}

				// Convert to 2 sixtets of data (-1 if invalid).
				int b0 = getCharAsInt(c0);
				// An '=' in the first two positions maps to -1 and makes the whole input invalid.
				int b1 = getCharAsInt(c1);

				// Verify that all characters are valid.
				if (b0 == -1 || b1 == -1)
					{
					// Return invalid result.
					return null;
					}

				// Combine the data into a 24-bit word.
				int bx = (b0 * 262144) + (b1 * 4096);

				// Convert to a byte value, and store in the output.
				byte b = (byte)(bx / 65536);
				buffer.add(b);
				}
			else if (c3 == '=')
				{
				// Output only 2 bytes. The low bits of the third
				// sixtet are discarded.

				// Convert to 3 sixtets of data (-1 if invalid).
				int b0 = getCharAsInt(c0);
				// Two output bytes; the low 2 bits of the third sixtet are ignored.
				int b1 = getCharAsInt(c1);
				int b2 = getCharAsInt(c2);

				// Verify that all characters are valid.
				if (b0 == -1 || b1 == -1 || b2 == -1)
					{
					// Return invalid result.
					return null;
					}

				// Combine the data into a 24-bit word.
				int bx = (b0 * 262144) + (b1 * 4096) + (b2 * 64);

				// Convert to 2 byte values (scaling back to a 16-bit
				// word), and store in the output.
				b1 = (bx / 256) % 256;
				byte b = (byte)(bx / 65536);
				buffer.add(b);
				b = (byte)b1;
				buffer.add(b);
				}
			else
				{
				// Output all 3 bytes.

				// Convert to 4 sixtets of data (-1 if invalid).
				int b0 = getCharAsInt(c0);
				// The multipliers 262144 (64^3), 4096 (64^2) and 64 place the four sixtets at bits
				// 18, 12, 6 and 0 of a 24-bit word.
				int b1 = getCharAsInt(c1);
				int b2 = getCharAsInt(c2);
				int b3 = getCharAsInt(c3);

				// Verify that all characters are valid.
				if (b0 == -1 || b1 == -1 || b2 == -1 || b3 == -1)
					{
					// Return invalid result.
					return null;
					}

				// Combine the data into a 24-bit word.
				int bx = (b0 * 262144) + (b1 * 4096) + (b2 * 64) + b3;

				// Convert to 3 byte values, and store in the output.
				b2 = bx % 256;
				// Bytes come out most significant first. The (byte) casts keep the low 8 bits, so
				// 255 is stored as -1.
				b1 = (bx / 256) % 256;
				byte b = (byte)(bx / 65536);
				buffer.add(b);
				b = (byte)b1;
				buffer.add(b);
				b = (byte)b2;
				buffer.add(b);
				}
			}

		// Get the byte array result from the byte buffer.
		byte[] bs = buffer.toBinary();

		// Every failure returns null from inside the loop, so a non-null result means every group
		// decoded.
		return bs;
		}
	}
