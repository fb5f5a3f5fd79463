package com.sap.mp.cordova.plugins.authProxy;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Decodes a "Transfer-Encoding: chunked" request body that arrives in pieces. Each piece is given
 * to expectMore, which answers true until the last (zero size) chunk and the trailer have arrived.
 * getRequestBodyBytes then gives the decoded body.
 */
class ChunkedEncodingReader {

	private final ByteArrayOutputStream body = new ByteArrayOutputStream();
	// Bytes received but not decoded yet: an incomplete chunk-size line, chunk or trailer.
	private byte[] pending = new byte[0];
	private boolean complete = false;

	boolean expectMore(byte[] data) {
		if (complete) {
			return false;
		}
		byte[] joined = new byte[pending.length + data.length];
		System.arraycopy(pending, 0, joined, 0, pending.length);
		System.arraycopy(data, 0, joined, pending.length, data.length);

		int position = 0;
		while (true) {
			int lineEnd = indexOfCRLF(joined, position);
			if (lineEnd < 0) {
				break;
			}
			String sizeLine = new String(joined, position, lineEnd - position, Charset.forName("US-ASCII"));
			int extension = sizeLine.indexOf(';');
			if (extension >= 0) {
				sizeLine = sizeLine.substring(0, extension);
			}
			int size;
			try {
				size = Integer.parseInt(sizeLine.trim(), 16);
			} catch (NumberFormatException e) {
				// Not chunked encoding after all: keep what was decoded and stop reading.
				AuthProxy.clientLogger.logError("Invalid chunk size line: " + sizeLine);
				complete = true;
				return false;
			}
			if (size == 0) {
				// The trailer: header lines up to an empty line.
				int trailerPosition = lineEnd + 2;
				int trailerLineEnd;
				while ((trailerLineEnd = indexOfCRLF(joined, trailerPosition)) >= 0) {
					if (trailerLineEnd == trailerPosition) {
						complete = true;
						pending = new byte[0];
						return false;
					}
					trailerPosition = trailerLineEnd + 2;
				}
				break;
			}
			// The chunk's data is followed by a CRLF.
			if (joined.length < lineEnd + 2 + size + 2) {
				break;
			}
			body.write(joined, lineEnd + 2, size);
			position = lineEnd + 2 + size + 2;
		}
		pending = new byte[joined.length - position];
		System.arraycopy(joined, position, pending, 0, pending.length);
		return true;
	}

	byte[] getRequestBodyBytes() {
		return body.toByteArray();
	}

	private static int indexOfCRLF(byte[] data, int from) {
		for (int i = from; i + 1 < data.length; i++) {
			if (data[i] == '\r' && data[i + 1] == '\n') {
				return i;
			}
		}
		return -1;
	}
}
