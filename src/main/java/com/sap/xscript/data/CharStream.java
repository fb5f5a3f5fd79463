package com.sap.xscript.data;

import com.sap.xscript.core.Assert;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.IntMath;
import com.sap.xscript.file.TextFileReader;
import com.sap.xscript.file.TextFileWriter;

import java.io.InputStream;

/**
 * Base for character streams. Reading, writing and undo all throw by default, so each subclass
 * overrides only the operations it supports.
 */
public abstract class CharStream
  extends StreamBase
{

  /**
   * Number of characters read per chunk by copyTo and by readString().
   */
  private static final int CHUNK_SIZE = 20000;

  /**
   * An empty character stream.
   */
  public static final CharStream empty = new EmptyCharStream();

  /**
   * Returns a character stream that reads from an input stream.
   *
   * @param input
   *   The input stream.
   *
   * @return
   *   A character stream that reads from the input stream <code>input</code>.
   */
  public static CharStream fromInput(InputStream input)
  {
    return new CharStreamFromInput(input);
  }

  /**
   * Copies all data from this stream to a target stream.
   *
   * @param target
   *   The target stream.
   */
  public void copyTo(CharStream target)
  {
    copyTo(target, true);
  }

  /**
   * Copies all data from this stream to a target stream.
   *
   * @param target
   *   The target stream.
   *
   * @param closeTarget
   *   Whether to close the target stream; normally <code>true</code>
   */
  public void copyTo(
    CharStream target,
    boolean closeTarget)
  {
    while (true)
    {
      // readString returns null only at end of stream, which ends the copy.
      String chunk = readString(CHUNK_SIZE);
      if (chunk == null)
      {
        break;
      }
      target.writeString(chunk);
    }
    // The source is always closed after a full copy; the target is closed only when closeTarget is
    // true.
    close();
    if (closeTarget)
    {
      target.close();
    }
  }

  /**
   * Copies all data from this stream to a file.
   *
   * @param file
   *   The file URL.
   */
  public void copyToFile(String file)
  {
    // copyTo(target) closes the target, so the file writer is closed when this returns.
    copyTo(fileWriter(file));
  }

  /**
   * Returns a character stream to write to the file at a path.
   *
   * @param file
   *   The file URL.
   *
   * @return
   *   A character stream that writes to the file <code>file</code>.
   */
  public static CharStream fileWriter(String file)
  {
    return TextFileWriter.open(file);
  }

  /**
   * Returns an optimized character stream for reading from the entire specified string.
   *
   * @param text
   *   The string to read.
   *
   * @return
   *   A character stream that reads from the entire string <code>text</code>.
   */
  public static CharStream fromEntireStringOptimized(String text)
  {
    return fromEntireStringOptimized(text, 0, Integer.MAX_VALUE);
  }

  /**
   * Returns an optimized character stream for reading from the specified string starting at a given offset.
   *
   * @param text
   *   The string to read.
   *
   * @param offset
   *   The index in <code>text</code> starting from which to read the string.
   *   The index of the first character is 0.
   *
   * @return
   *   A character stream that reads from the string <code>text</code> starting at the index <code>offset</code>.
   */
  public static CharStream fromEntireStringOptimized(
    String text,
    int offset)
  {
    return fromEntireStringOptimized(text, offset, Integer.MAX_VALUE);
  }

  /**
   * Returns an optimized character stream for reading from the entire specified string starting at a given offset
   * and up to a given number of characters.
   *
   * @param text
   *   The string to read.
   *
   * @param requestedOffset
   *   The index in <code>text</code> starting from which to read the string.
   *   The index of the first character is 0.
   *
   * @param requestedLength
   *   The number of characters to read.
   *
   * @return
   *   A character stream that reads from the entire string <code>text</code> starting at the index
   *   <code>requestedOffset</code> for <code>requestedLength</code> characters.
   */
  public static CharStream fromEntireStringOptimized(
    String text,
    int requestedOffset,
    int requestedLength)
  {
    // Both the offset and the length are clamped to the text. For example, with a text of length
    // 10, offset 12 becomes 10 and the length becomes 0; offset 3 with length Integer.MAX_VALUE
    // reads 7 characters.
    int offset = IntMath.max(0, IntMath.min(requestedOffset, text.length()));
    int length = IntMath.max(0, IntMath.min(requestedLength, text.length() - offset));
    // The third argument is the end index, not a count, and it never exceeds text.length().
    return new CharStreamFromString(text, offset, offset + length);
  }

  /**
   * Returns a character stream to read from the file at a path.
   *
   * @param file
   *   The file URL.
   *
   * @return
   *   A character stream that reads from the file <code>file</code>.
   */
  public static CharStream fromFile(String file)
  {
    return TextFileReader.open(file);
  }

  /**
   * Returns a character stream for reading from the entire specified string.
   *
   * @param text
   *   The string to read.
   *
   * @return
   *   A character stream that reads from the entire string <code>text</code>.
   */
  public static CharStream fromString(String text)
  {
    return fromString(text, 0, Integer.MAX_VALUE);
  }

  /**
   * Returns a character stream for reading from the specified string starting at a given offset.
   *
   * @param text
   *   The string to read.
   *
   * @param offset
   *   The index in <code>text</code> starting from which to read the string.
   *   The index of the first character is 0.
   *
   * @return
   *   A character stream that reads from the string <code>text</code> starting at the index <code>offset</code>.
   */
  public static CharStream fromString(
    String text,
    int offset)
  {
    return fromString(text, offset, Integer.MAX_VALUE);
  }

  /**
   * Returns a character stream for reading from the entire specified string starting at a given offset
   * and up to a given number of characters.
   *
   * @param text
   *   The string to read.
   *
   * @param requestedOffset
   *   The index in <code>text</code> starting from which to read the string.
   *   The index of the first character is 0.
   *
   * @param requestedLength
   *   The number of characters to read.
   *
   * @return
   *   A character stream that reads from the entire string <code>text</code> starting at the index
   *   <code>requestedOffset</code> for <code>requestedLength</code> characters.
   */
  public static CharStream fromString(
    String text,
    int requestedOffset,
    int requestedLength)
  {
    int offset = IntMath.max(0, IntMath.min(requestedOffset, text.length()));
    // min(requestedLength, text.length() - offset) keeps offset + length within the text. A
    // negative requested length is raised to 0, giving an empty stream.
    int length = IntMath.max(0, IntMath.min(requestedLength, text.length() - offset));
    return new CharStreamFromString(text, offset, offset + length);
  }

  /**
   * Returns the data type of this data value, or <code>null</code> if this value has no type.
   */
  @Override
  public DataType getDataType()
  {
    return DataType.forCode(DataType.CHAR_STREAM);
  }

  /**
   * Reads and closes this stream.
   *
   * @return
   *   The characters read from this stream.
   */
  public String readAndClose()
  {
    CharBuffer buffer = new CharBuffer();
    // copyTo closes both streams. The buffer is held here by reference, so its contents can still
    // be read afterwards.
    copyTo(toBuffer(buffer));
    return buffer.toString();
  }

  /**
   * Reads the next character.
   *
   * @return
   *   The read character, or -1 if the end of the stream is reached.
   */
  public int readChar()
  {
    throw DataStreamException.withMessage("Stream is write-only.");
  }

  /**
   * Reads the next line.
   *
   * @return
   *   The read line without a line terminator, or null if end of stream is reached.
   */
  public String readLine()
  {
    CharBuffer line = new CharBuffer();
    while (true)
    {
      int c = readChar();
      // Character.MIN_VALUE + ' ' is 32, so only -1 and control characters take this branch.
      if (c < Character.MIN_VALUE + ' ')
      {
        String s;
        if (c == -1)
        {
          // At end of stream, a final line without a terminator is still returned, and null is
          // returned only when nothing was collected. For example, "ab\r\ncd" yields "ab", then
          // "cd", then null.
          s = line.getLength() == 0 ? null : line.toString();
        }
        else if (c == '\n')
        {
          // An empty line between two '\n' characters yields "", not null.
          s = line.toString();
        }
        else
        {
          // Every '\r' is dropped, not just one before '\n', so "a\rb" reads as "ab". Other
          // control characters are kept.
          if (c != '\r')
          {
            line.add((char)(c & 0xffff));
          }
          continue;
        }
        return s;
      }
      line.add((char)(c & 0xffff));
    }
  }

  /**
   * Reads the next characters from this stream and their count will be limited by a default constant of value 20000.
   *
   * @return
   *   The read characters, or null if the end of the stream is reached.
   */
  public String readString()
  {
    return readString(CHUNK_SIZE);
  }

  /**
   * Reads the next characters.
   *
   * @param length
   *   The number of characters to read.
   *
   * @return
   *   The read characters, or null if the end of the stream is reached.
   */
  public String readString(int length)
  {
    // A non-positive length would read nothing and return null, which looks like end of stream, so
    // it is rejected.
    Assert.isTrue(length > 0, "CharStream.readString: length must be positive!");
    CharBuffer buffer = new CharBuffer();
    for (int i = 0; i < length; i++)
    {
      int c = readChar();
      if (c == -1)
      {
        break;
      }
      buffer.add((char)(0xffff & c));
    }
    // Fewer than length characters are returned only when the end of the stream is reached; an
    // empty result is reported as null.
    return buffer.getLength() == 0 ? null : buffer.toString();
  }

  /**
   * Creates a character stream that writes to a buffer.
   *
   * @param buffer
   *   The buffer to write to.
   */
  public static CharStream toBuffer(CharBuffer buffer)
  {
    return new CharStreamToBuffer(buffer);
  }

  /**
   * Returns a string representation of this value.
   */
  @Override
  public String toString()
  {
    return "{\"@type\":\"CharStream\"}";
  }

  /**
   * Undoes the last read character.
   *
   * @param value
   *   The character to undo; it must be the last read character.
   */
  public void undoRead(char value)
  {
    Ignore.valueOf_char(value);
    throw DataStreamException.withMessage("Undo is not supported.");
  }

  /**
   * Writes a character.
   *
   * @param value
   *   The character to write.
   */
  public void writeChar(char value)
  {
    Ignore.valueOf_char(value);
    throw DataStreamException.withMessage("Stream is read-only.");
  }

  /**
   * Writes a string, followed by a line terminator.
   *
   * @param text
   *   The string to write.
   */
  public void writeLine(String text)
  {
    writeString(text);
    // The terminator is always a single '\n', whatever the platform.
    writeChar('\n');
  }

  /**
   * Writes a string.
   *
   * @param text
   *   The string to write.
   */
  public void writeString(String text)
  {
    // Writes one character at a time. Subclasses with a bulk path override this method.
    int length = text.length();
    for (int i = 0; i < length; i++)
    {
      writeChar(text.charAt(i));
    }
  }

}
