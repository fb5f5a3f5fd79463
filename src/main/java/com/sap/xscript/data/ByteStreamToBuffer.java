package com.sap.xscript.data;

import com.sap.xscript.core.ByteBuffer;

class ByteStreamToBuffer extends ByteStream
{
	// MEMBERS
	
	private ByteBuffer _buffer = new ByteBuffer();

	// CONSTRUCTION
	
	public ByteStreamToBuffer(ByteBuffer buffer)
	{
		setBuffer(buffer);
	}
	
	// PROPERTIES
	
	/**
	 * Gets the value of the buffer property.
	 */
	
	public ByteBuffer getBuffer()
	{
		return _buffer;
	}
	
	/**
	 * Sets the value of the buffer property.
	 */
	
	public void setBuffer(ByteBuffer value)
	{
		_buffer = value;
	}
	
	// PUBLIC
	
	public void writeBinary(byte[] data)
	{
		getBuffer().append(data);
	}
	
	public void writeByte(byte value)
	{
		getBuffer().add(value);
	}
}
