/*
 * Reads a file's bytes in order through a buffered stream, serving them one at a time from an
 * in-memory chunk. open resolves the name and wraps a BufferedInputStream. readByte serves bytes
 * from the current chunk and calls readMore to replace the chunk when it runs out. readFile uses
 * both to load a whole file, and I/O errors surface as FileException.
 */
package com.sap.xscript.file;

import com.sap.xscript.core.ByteBuffer;
import com.sap.xscript.core.ByteFunction;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.RuntimeIOException;
import com.sap.xscript.data.ByteStream;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataFileReader extends ByteStream {

  public void close() {
    try {
      this.input.close();
    } catch (IOException ex) {
      throw FileException.withCause(new RuntimeIOException(ex));
    }
  }

  // InputStream object hidden behind the public API
  private InputStream input;

  public static DataFileReader open(String file) {
    DataFileReader reader = new DataFileReader();
    String resolvedFile = FileManager.resolveName(file);
    try {
      reader.input = new BufferedInputStream(new FileInputStream(resolvedFile));
    } catch (IOException ex) {
      throw FileException.withCause(new RuntimeIOException(ex));
    }
    return reader;
  }

  /**
   * Returns the next byte as 0..255, or -1 once readMore finds no more input; after a successful
   * refill the loop returns that chunk's first byte.
   */
  public int readByte() {
    for (;;) {
      int offset = _offset;
      if (offset < _length) {
        byte b = _buffer.get(offset);
        _offset = offset + 1;
        return ByteFunction.toUnsigned(b);
      }
      if (!readMore()) {
        return -1;
      }
    }
  }

  public static byte[] readFile(String file) {
    String resolvedFile = FileManager.resolveName(file);
    DataFileReader reader = open(resolvedFile);
    ByteBuffer bytes = new ByteBuffer();
    // Closing in finally releases the file even when a read throws.
    try {
      for (;;) {
        int b = reader.readByte();
        if (b == -1)
          break;

        bytes.add((byte) b);
      }
    } finally {
      reader.close();
    }
    return bytes.toBinary();
  }

  private ByteBuffer _buffer = new ByteBuffer(0);
  private int _length = 0;
  private int _offset = 0;

  /**
   * Each call reads up to _bufferSize bytes (4096 unless set) into a fresh array, and -1 at end of
   * stream is treated like 0. Example: a 5000-byte file gives chunks of 4096 and 904 bytes, then
   * false.
   */
  private boolean readMore() {
    boolean hasData = false;
    if (_bufferSize == 0) {
      _bufferSize = 4096;
    }

    try {
      byte[] bytes = new byte[_bufferSize];
      int count = input.read(bytes, 0, _bufferSize);
      if (count < 0) {
        count = 0;
      }
      if (count == 0) {
        _buffer = new ByteBuffer(0);
        _length = 0;
        _offset = 0;
      } else {
        _buffer = ByteBuffer.withArray(bytes, count);
        _length = count;
        _offset = 0;
        hasData = true;
      }
    } catch (IOException ex) {
      throw FileException.withCause(new RuntimeIOException(ex));
    }
    return hasData;
  }

  private int _bufferSize = 0;

  private DataFileReader() {
  }

  /**
   * Resets the chunk so the next read refills with the new size; unread bytes of the current chunk
   * are skipped, so set it before reading.
   */
  public DataFileReader withBufferSize(int size) {
    if (size < 1) {
      throw FileException.withMessage(CharBuffer.join2(CharBuffer.join2("Bad buffer size (", IntFunction.toString(size)), ")"));
    }

    this._length = 0;
    this._offset = 0;
    this._bufferSize = size;
    return this;
  }

}
