/*
 * Reads a file as characters by decoding UTF-8 from a DataFileReader in chunks. readChar pulls up
 * to 500 bytes at a time into _bytes and decodes the prefix the UTF8 helper reports as complete
 * into _chars. It keeps the trailing bytes for the next chunk, and later calls serve _chars
 * through _index until it is used up. readFile and readLines drain a reader and close it in
 * finally.
 */
package com.sap.xscript.file;

import com.sap.xscript.core.ByteBuffer;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.UTF8;
import com.sap.xscript.core.UTF8Exception;
import com.sap.xscript.data.CharStream;
import com.sap.xscript.data.StringList;

public class TextFileReader extends CharStream {

  public void close() {
    this.get_input().close();
  }

  private DataFileReader get_input() {
    return (DataFileReader) CheckProperty.isDefined(this, "TextFileReader._input", this._input_);
  }

  public static TextFileReader open(String file) {
    return TextFileReader._new1(DataFileReader.open(file));
  }

  // private data attached the xScript wrapper
  private ByteBuffer _bytes = new ByteBuffer();
  private CharBuffer _chars = new CharBuffer();
  private int _index = 0;

  public int readChar() {
    CharBuffer chars = this._chars;
    int index = this._index;
    int count = chars.getLength();
    if (index >= count) {
      // Read more data
      chars.clear();
      _index = 0;
      byte[] moreBytes;
      int byteCount;
      ByteBuffer bytes = this._bytes;
      // Reading continues while fewer than 4 bytes are buffered and input remains. A UTF-8
      // sequence is at most 4 bytes, so 4 or more bytes with nothing decodable raise
      // UTF8Exception.
      do {
        moreBytes = this.get_input().readBinary(500);
        if (moreBytes != null) {
          bytes.append(moreBytes);
        }
        byteCount = bytes.getLength();
        int lastSequenceEnd = UTF8.endLast(bytes);
        // An end offset of 0 means nothing can be decoded yet. If it returns 498 for 500 buffered
        // bytes, 498 are decoded and 2 are carried over.
        if (lastSequenceEnd != 0) {
          byte[] prefix = bytes.getRange(0, lastSequenceEnd);
          byte[] suffix = bytes.getRange(lastSequenceEnd, byteCount);
          bytes.clear();
          bytes.append(suffix);

          chars.append(UTF8.toString(prefix));
          int ch = chars.get(0);
          _index = 1;

          return ch;
        }
        // No more characters 
        if (byteCount == 0) {
          return -1;
        }
      } while (byteCount < 4 && moreBytes != null);
      throw UTF8Exception.cannotDecode();
    }
    int ch = chars.get(index);
    _index = index + 1;
    return ch;
  }

  public static String readFile(String file) {
    String resolvedFile = FileManager.resolveName(file);
    TextFileReader reader = open(resolvedFile);
    CharBuffer chars = new CharBuffer();
    try {
      for (;;) {
        int c = reader.readChar();
        if (c == -1)
          break;

        // The mask keeps the low 16 bits, the range of a Java char.
        chars.add((char) (0xFFFF & c));
      }
    } finally {
      reader.close();
    }
    return chars.toString();
  }

  public static StringList readLines(String file) {
    StringList lines = new StringList();
    TextFileReader input = TextFileReader.open(file);
    try {
      for (;;) {
        String line = input.readLine();
        if (line == null)
          break;

        lines.add(line);
      }
    } finally {
      input.close();
    }
    return lines;
  }

  private DataFileReader _input_;

  private void set_input(DataFileReader value) {
    this._input_ = value;
  }

  /**
   * Changes only the byte reader's chunk size; readChar still asks for 500 bytes per read.
   */
  public TextFileReader withBufferSize(int size) {
    this.get_input().withBufferSize(size);
    return this;
  }

  private TextFileReader() {
  }

  private static TextFileReader _new1(DataFileReader input) {
    TextFileReader x = new TextFileReader();
    x.set_input(input);
    return x;
  }

}
