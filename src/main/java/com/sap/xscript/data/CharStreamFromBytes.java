package com.sap.xscript.data;

import com.sap.xscript.core.ByteBuffer;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.UTF8;
import com.sap.xscript.core.UTF8Exception;

/**
 * Decodes UTF-8 bytes from a ByteStream, buffering the decoded characters between calls.
 */
class CharStreamFromBytes
  extends CharStream
{

  private ByteStream _input = ByteStream.empty;
  private ByteBuffer _bytes = new ByteBuffer();
  private CharBuffer _chars = new CharBuffer();
  private int _index = 0;

  CharStreamFromBytes(ByteStream stream)
  {
    _input = stream;
  }

  @Override
  public void close()
  {
    _input.close();
    // Close drops all buffered bytes and characters, along with any incomplete sequence.
    _bytes = new ByteBuffer();
    _chars = new CharBuffer();
    _index = 0;
  }

  @Override
  public int readChar()
  {
    // Determine character count:
    CharBuffer chars = _chars;
    int index = _index;
    int count = chars.getLength();
    // All buffered characters have been returned, so the next chunk must be decoded.
    if (index >= count)
    {
      // Clear buffer:
      chars.clear();
      _index = 0;

      // Refill buffer:
      ByteBuffer bytes = _bytes;
      while (true)
      {
        // Read one chunk:
        byte[] more = _input.readBinary(500);
        if (more != null)
        {
          bytes.append(more);
        }
        int byteCount = bytes.getLength();
        // A result of 0 means the buffer does not yet hold a complete sequence.
        int lastSequenceEnd = UTF8.endLast(bytes);

        // If byte count is zero, return end of stream:
        if (lastSequenceEnd == 0)
        {
          // An empty byte buffer with no more input is the normal end of stream.
          if (byteCount == 0)
          {
            return -1;
          }
        }
        else
        {
          // Keep the (potentially empty) remainder of an incomplete UTF8 sequence
          // in the byte buffer:
          byte[] prefix = bytes.getRange(0, lastSequenceEnd);
          byte[] suffix = bytes.getRange(lastSequenceEnd, byteCount);
          bytes.clear();
          bytes.append(suffix);

          // Process prefix and return first character:
          chars.append(UTF8.toString(prefix));
          // lastSequenceEnd is greater than 0, so the decoded prefix holds at least one character.
          int c = chars.get(0);
          _index = 1;
          return c;
        }

        // No complete sequence yet: read more unless four bytes are already
        // buffered or the input is exhausted, in which case decoding fails.
        if (byteCount >= 4 || more == null)
        {
          throw UTF8Exception.cannotDecode();
        }
      }
    }

    // Return next character:
    int c = chars.get(index);
    _index = index + 1;
    return c;
  }

}
