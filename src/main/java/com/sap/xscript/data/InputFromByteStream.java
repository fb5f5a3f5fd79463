package com.sap.xscript.data;

import java.io.InputStream;

/**
 * A java.io.InputStream that reads from a byte stream.
 */
class InputFromByteStream extends InputStream
{
	private final ByteStream _stream;

	public InputFromByteStream(ByteStream stream)
	{
		_stream = stream;
	}

	@Override
	public void close()
	{
		_stream.close();
	}

	@Override
	public int read()
	{
		return _stream.readByte();
	}
}
