package com.sap.xscript.data;

import com.sap.xscript.core.Assert;
import com.sap.xscript.core.ByteBuffer;
import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.IntMath;
import com.sap.xscript.file.DataFileReader;
import com.sap.xscript.file.DataFileWriter;

import java.io.InputStream;

/** 
 * Offers byte streams.
 */

public abstract class ByteStream extends StreamBase
{
	// PUBLIC STATIC
	
	/**
	 * Creates an input stream from InputStream.
	 */
	
	public static ByteStream fromInput(InputStream input)
	{
		return new ByteStreamFromInput(input);
	}
	
	public static InputStream toInput(ByteStream stream)
	{
		return new InputFromByteStream(stream);
	}
	
	// PUBLIC
	
	/**
	 * Creates a CharStream from this byte stream.
	 */
	
	public CharStream asText()
	{
		return new CharStreamFromBytes(this);
	}
	
	/**
	 * Copies data from this stream to another.
	 */
	
	public void copyTo(ByteStream target)
	{
		copyTo(target,true);
	}
	
	/**
	 * Copies data from this stream to another.
	 */
	
	public void copyTo(ByteStream target, boolean closeTarget)
	{
		for (;;)
		{
			byte[] chunk = readBinary(CHUNK_SIZE);
			if (chunk == null)
			{
				break;
			}
			target.writeBinary(chunk);
		}
		close();
		if (closeTarget)
		{
			target.close();
		}
	}
	
	/**
	 * Copies all data from this stream to a file.
	 */
	
	public void copyToFile(String file)
	{
		copyTo(ByteStream.fileWriter(file));	
	}
	
	/**
	 * Creates a file writer for binary data.
	 */
	
	public static ByteStream fileWriter(String file)
	{
		return DataFileWriter.open(file);
	}
	
	/**
	 * Create stream from binary.
	 */
	
	public static ByteStream fromBinary(byte[] data)
	{
		return fromBinary(data,0,Integer.MAX_VALUE);
	}
	
	/**
	 * Create stream from given binary, starting after given number of bytes.
	 */
	
	public static ByteStream fromBinary(byte[] data, int offset)
	{
		return fromBinary(data,offset,Integer.MAX_VALUE);
	}
	
	/**
	 * Create stream from given binary, starting after given number of bytes,
	 * and returning no more than the given length of bytes, or none, if length zero or less.
	 */
	
	public static ByteStream fromBinary(byte[] data, int offsetIn, int lengthIn)
	{
		// copy values and clip to valid ranges
		
		int offset = IntMath.max(0, IntMath.min(offsetIn,data.length)); 
		int length = IntMath.max(0, IntMath.min(lengthIn,data.length - offset));
		
		return new ByteStreamFromBinary(data,offset,offset+length);
	}
	
	/**
	 * Creates a file reader for binary data.
	 */
	
	public static ByteStream fromFile(String file)
	{
		return DataFileReader.open(file);
	}

	/**
	 * Create stream from text characters.
	 */
	
	public static ByteStream fromText(CharStream stream)
	{
		return new ByteStreamFromChars(stream);
	}
	
	/**
	 * Returns this data type.
	 */
	
	public DataType getDataType()
	{
		return DataType.forCode(DataType.BYTE_STREAM);
	}
	
	/**
	 * Reads all remaining bytes, and closes stream.
	 */
	
	public byte[] readAndClose()
	{
		ByteBuffer buffer = new ByteBuffer();
		copyTo(toBuffer(buffer));
		return buffer.toBinary();
	}
	
	/**
	 * Returns a block of bytes from stream, or null if no more bytes.
	 */
	
	public byte[] readBinary()
	{
		return readBinary(CHUNK_SIZE);
	}
	
	/**
	 * Reads block of bytes with maximum length, or returns null if no more bytes.
	 */
	
	public byte[] readBinary(int length)
	{
		Assert.isTrue(length > 0, "ByteStream.readBinary: length must be positive!");
		
		ByteBuffer buffer = new ByteBuffer();
		
		for (int i = 0; i < length; i++)
		{
			int b = readByte();
			if (b == -1)
			{
				break;
			}
			buffer.add((byte) b); // trims to byte
		}
		
		return buffer.getLength() == 0 ? null : buffer.toBinary();
	}
	
	/**
	 * Reads a single byte, and returns an int from 0 to 255 as unsigned byte value, or -1 if no more bytes.
	 */
	
	public int readByte()
	{
		throw DataStreamException.withMessage("Stream is write-only.");
	}
	
	/**
	 * Writes bytes into the buffer.
	 */
	
	public static ByteStream toBuffer(ByteBuffer buffer)
	{
		return new ByteStreamToBuffer(buffer);
	}
	
	/**
	 * Returns 'CharStream'.
	 */

	public String toString()
	{
		return "{\"@type\":\"CharStream\"}";
	}

	/**
	 * Undoes the last read of the given byte, if the stream supports it.
	 */
	
	public void undoRead(byte value)
	{
		Ignore.valueOf_byte(value);
		throw DataStreamException.withMessage("Undo is not supported.");
	}
	
	/**
	 * Writes the given binary, or throws exception.
	 */
	
	public void writeBinary(byte[] data)
	{
		int n = data.length;
		for (int i = 0; i < n; i++)
		{
			byte v = data[i];
			writeByte(v);
		}
	}
	
	/**
	 * Writes a byte, or throws exception.
	 */
	
	public void writeByte(byte value)
	{
		Ignore.valueOf_byte(value);
		throw DataStreamException.withMessage("Stream is read-only.");
	}
	
	// PRIVATE
	
	private static final int CHUNK_SIZE = 20000;
	
	// PUBLIC STATIC
	
	public static final ByteStream empty = new EmptyByteStream();
}
