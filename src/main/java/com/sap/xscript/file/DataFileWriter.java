/*
 * Writes bytes to a file through a private buffer of _bufferSize bytes (4096 unless set) that is
 * created on first use. open removes any existing file and then appends, so the file starts empty,
 * while append keeps the existing content. writeByte and writeBinary call flushBuffer whenever the
 * buffer reaches the size. flush and close push out the remainder, and close closes the stream
 * even if the final flush throws.
 */
package com.sap.xscript.file;

import com.sap.xscript.core.ByteBuffer;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.NullableObject;
import com.sap.xscript.core.RuntimeIOException;
import com.sap.xscript.data.ByteStream;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DataFileWriter extends ByteStream {

  public static DataFileWriter append(String file) {
    DataFileWriter writer = new DataFileWriter();
    String resolvedFile = FileManager.resolveName(file);
    try {
      writer.output = new BufferedOutputStream(new FileOutputStream(resolvedFile, true));
    } catch (IOException ex) {
      throw FileException.withCause(new RuntimeIOException(ex));
    }
    return writer;
  }

  public void close() {
    try {
      this.flush();
    } finally {
      try {
        this.output.close();
      } catch (IOException ex) {
        throw FileException.withCause(new RuntimeIOException(ex));
      }
    }
  }

  public void flush() {
    this.flushBuffer();
  }

  /**
   * Writes the buffered bytes, flushes the underlying stream and clears the buffer; an empty
   * buffer is left alone.
   */
  private void flushBuffer() {
    ByteBuffer buffer = this.getBuffer();
    int length = buffer.getLength();
    if (length != 0) {
      try {
        output.write(buffer.internalArray(), 0, length);
        output.flush();
        buffer.clear();
      } catch (IOException ex) {
        throw FileException.withCause(new RuntimeIOException(ex));
      }
    }
  }

  private ByteBuffer getBuffer() {
    this.initBuffer();
    return (ByteBuffer) NullableObject.getValue(_buffer);
  }

  /**
   * Allocating lazily lets withBufferSize still change the size before the first write.
   */
  private void initBuffer() {
    if (_buffer == null) {

      if (_bufferSize == 0) {
        _bufferSize = 4096;
      }
      _buffer = new ByteBuffer(_bufferSize);
    }
  }

  public static DataFileWriter open(String file) {
    // Delete the file if it exists
    if (FileManager.fileExists(file)) {
      FileManager.deleteFile(file);
    }
    return DataFileWriter.append(file);
  }

  private int _bufferSize = 0;
  private ByteBuffer _buffer;

  // OutputStream hidden behind the public API
  private OutputStream output;

  private DataFileWriter() {
  }

  /**
   * Only allowed before the buffer exists, because the buffer is allocated with the size in force
   * at first use.
   */
  public DataFileWriter withBufferSize(int size) {
    if (_buffer != null) {
      throw FileException.withMessage("The buffer size cannot be changed after writing has started.");
    }
    if (size < 1) {
      throw FileException.withMessage(CharBuffer.join2(CharBuffer.join2("Bad buffer size (", IntFunction.toString(size)), ")"));
    }
    this._bufferSize = size;
    return this;
  }

  /**
   * Counts from the current fill level. With size 4 and 2 bytes already buffered, writing 5 bytes
   * flushes once after the 2nd and leaves 3 buffered.
   */
  public void writeBinary(byte[] data) {
    int dataLength = data.length;
    ByteBuffer buf = this.getBuffer();
    int len = buf.getLength();
    int max = this._bufferSize;
    for (int i = 0; i < dataLength; i++) {
      buf.add(data[i]);
      len += 1;
      if (len == max) {
        this.flushBuffer();
        len = 0;
      }
    }
  }

  public void writeByte(byte value) {
    this.initBuffer();
    ByteBuffer buf = this.getBuffer();
    buf.add(value);
    if (buf.getLength() == _bufferSize) {
      flushBuffer();
    }
  }

  public static void writeFile(String file, byte[] data) {
    DataFileWriter writer = DataFileWriter.open(file);
    try {
      writer.writeBinary(data);
    } finally {
      writer.close();
    }
  }

}
