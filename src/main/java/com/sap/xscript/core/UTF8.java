package com.sap.xscript.core;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * UTF-8 encoding and strict decoding.
 */
public abstract class UTF8 {
	/**
	 * The offset just past the last complete UTF-8 sequence in the buffer, or 0 if there is none.
	 * Bytes that can't start or continue a sequence count as complete, so that decoding reports
	 * them.
	 */
	public static int endLast(com.sap.xscript.core.ByteBuffer buffer) {
		int length = buffer.getLength();
		// Step back over at most three continuation bytes (10xxxxxx) to the lead byte.
		for (int start = length - 1; start >= 0 && start >= length - 4; start--) {
			int b = ByteFunction.toUnsigned(buffer.get(start));
			if ((b & 0xC0) == 0x80)
				continue;
			int size = b < 0xC0 ? 1 : b < 0xE0 ? 2 : b < 0xF0 ? 3 : b < 0xF8 ? 4 : 1;
			return start + size <= length ? length : start;
		}
		return length;
	}

	public static byte[] toBinary(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Throws UTF8Exception for bytes that are not valid UTF-8.
	 */
	public static String toString(byte[] bytes) {
		try {
			return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
		} catch (CharacterCodingException e) {
			throw UTF8Exception.cannotDecode();
		}
	}
}
