package com.sap.xscript.core;

import java.security.SecureRandom;

/**
 * A Globally Unique Identifier
 * 
 */
public class GUID {
	private GUID() {
	}

	/**
	 * Any length other than 16 yields null rather than an exception.
	 */
	public static GUID fromBinary(byte[] bytes) {
		return bytes.length == 16 ? new GUID(bytes) : null;
	}

	public static GUID fromString(String text) {
		// Dashes are dropped so both the 36- and 32-character forms parse. A failed parse or a
		// wrong byte count gives null.
		text = StringFunction.replaceAll(text, "-", "");
		byte[] bytes = Base16Binary.parse(text);
		return bytes != null ? fromBinary(bytes) : null;
	}

	public static GUID newRandom() {
		byte[] bytes = new byte[16];
		_random.nextBytes(bytes);

		return fromBinary(toVersion4(bytes));
	}

	/**
	 * Returns the GUID in binary form
	 */
	public byte[] toBinary() {
		// Returns the internal array itself, so writes by the caller change this GUID.
		return bytes;
	}

	/**
	 * Returns a string representation of the GUID (same as toString36())
	 */
	@Override
	public String toString() {
		return toString36();
	}

	/**
	 * Returns a 32 character hexadecimal representation of the GUID
	 */
	public String toString32() {
		return Base16Binary.format(bytes);
	}

	/**
	 * Returns a dash-separated string representation of the GUID (8-4-4-4-12 characters)
	 */
	public String toString36() {
		// Splits the 32 hex digits at 8, 12, 16 and 20.
		String g = toString32();
		return CharBuffer.join9
		(StringFunction.substring(g, 0, 8), "-"
		, StringFunction.substring(g, 8, 12), "-"
		, StringFunction.substring(g, 12, 16), "-"
		, StringFunction.substring(g, 16, 20), "-"
		, StringFunction.substring(g, 20, 32));
	}

	/**
	 * Forces the version nibble of byte 6 to 4 and the top two bits of byte 8 to binary 10. For
	 * example, 0xFF becomes 0x4F in byte 6 and 0xBF in byte 8.
	 */
	private static byte[] toVersion4(byte[] bytes) {
		// RFC 4122 version 4 (random) GUID
		int x = ((((int)bytes[6]) + 256)) & 0x0F | 0x40;
		int y = ((((int)bytes[8]) + 256)) & 0x3F | 0x80;

		ByteBuffer buffer = new ByteBuffer();
		buffer.append(bytes);

		buffer.set(6, (byte)x);
		buffer.set(8, (byte)y);

		return buffer.toBinary();
	}

	/**
	 * The 16 bytes that represent the GUID
	 */
	private byte[] bytes = new byte[0];

	private static final SecureRandom _random = new SecureRandom(SecureRandom.getSeed(16));

	private GUID(byte[] bytes) {
		this.bytes = bytes;
	}
}
