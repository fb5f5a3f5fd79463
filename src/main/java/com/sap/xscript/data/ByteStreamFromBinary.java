package com.sap.xscript.data;

import com.sap.xscript.core.ByteFunction;
import com.sap.xscript.core.Ignore;

/**
 * Creates a byte stream from binary data.
 */

class ByteStreamFromBinary extends ByteStream
{
	// MEMBERS
	
	private byte[] _binary = new byte[0];
	private int _offset = 0;
	private int _length = 0;

	// CONSTRUCTION

	public ByteStreamFromBinary(byte[] data, int offset, int length)
	{
		_binary = data;
		_offset = offset;
		_length = length;
	}
	
	// PUBLIC
	
	public int readByte()
	{
		int offset = _offset;
		int length = _length;
		
		if (offset < length)
		{
			byte[] b = _binary;
			byte value = b[_offset++];
			
			return ByteFunction.toUnsigned(value);
		}
		return -1;
	}
	
	/**
	 * Moves the read position back by one byte, but not below zero.
	 */
	
	public void undoRead(byte value)
	{
		Ignore.valueOf_byte(value);
		
		int offset = _offset;
		_offset = (offset == 0 ? 0 : offset-1);
	}
}
