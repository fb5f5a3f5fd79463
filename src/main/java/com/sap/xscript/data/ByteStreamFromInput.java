package com.sap.xscript.data;

import com.sap.xscript.core.RuntimeIOException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Creates a byte stream that reads from a java.io.InputStream.
 */
class ByteStreamFromInput extends ByteStream
{
	private final InputStream _input;

	public ByteStreamFromInput(InputStream input)
	{
		_input = input;
	}

	@Override
	public void close()
	{
		try
		{
			_input.close();
		}
		catch (IOException error)
		{
			throw DataStreamException.withCause(new RuntimeIOException(error));
		}
	}

	@Override
	public int readByte()
	{
		try
		{
			// InputStream.read gives 0 to 255, or -1 at the end, as readByte does.
			return _input.read();
		}
		catch (IOException error)
		{
			throw DataStreamException.withCause(new RuntimeIOException(error));
		}
	}
}
