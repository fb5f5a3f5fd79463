package com.sap.xscript.data;

import com.sap.xscript.core.Assert;
import com.sap.xscript.core.ByteBuffer;
import com.sap.xscript.core.ByteFunction;
import com.sap.xscript.core.IntMath;
import com.sap.xscript.core.UTF8;

/** 
 * Creates a byte stream from a character stream.
 * A small amount of bytes are read in chunk wise on the first read.
 * For reading, we store a chunk of bytes and return them as needed.
 */

class ByteStreamFromChars extends ByteStream
{
	// MEMBERS
	
    private CharStream stream = CharStream.empty;
    private ByteBuffer buffer = new ByteBuffer();
    private int offset = 0;
    
    private int maxLen = 64;
    
	// CONSTRUCTION
	
    ByteStreamFromChars(CharStream source)
    {
        stream = source; 
        buffer.clear();
        offset = 0;
    }
   
    // METHODS
    
    public void close()
    {
    	stream.close(); 
        buffer = new ByteBuffer(); 
        offset = 0;
    }
    
	public byte[] readBinary(int length)
	{
		Assert.isTrue(length > 0, "ByteStream.readBinary: length must be positive!");
        
		for (;;)
		{
			ByteBuffer b = buffer;

			int offset = this.offset;
			int totalLength = b.getLength();
			
			if (offset < totalLength)
			{
				int endOffset = IntMath.min(totalLength,offset + length);
				
				byte[] result = b.getRange(offset, endOffset);

				this.offset = offset + result.length;
				return result;
			}
			if (readMore(length) == false)
			{
				return null;
			}
		}
	}
	
	public int readByte()
	{
		for (;;)
		{
			ByteBuffer b = buffer;

			int offset = this.offset;
			int totalLength = b.getLength();
			
			if (offset < totalLength)
			{
				byte x = b.get(offset);
				this.offset = offset + 1;
				
				return ByteFunction.toUnsigned(x);
			}
			if (readMore(1) == false)
			{
				return -1;
			}
		}
	}
	
	/**
	 * Reads another chunk of length, and returns TRUE or FALSE, depending on whether anything could be read.
	 */
	
	private boolean readMore(int length)
	{
		boolean more = false;
		
		ByteBuffer b = buffer;
		b.clear();
		offset = 0;
		
		maxLen = IntMath.min(65536,IntMath.max(length,maxLen*2));
		
		String data = stream.readString(maxLen);
		if (data != null)
		{
			b.append(UTF8.toBinary(data));
			more = true;
		}
		return more;
	}
}
