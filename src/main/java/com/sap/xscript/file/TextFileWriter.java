/*
 * Writes text to a file as UTF-8 through a DataFileWriter. Characters collect in my_buffer, and
 * once it holds 200 or more, maybeWrite encodes the whole buffer and hands the bytes to the byte
 * writer, which buffers them again. flush pushes both buffers out. close flushes and then closes
 * the byte writer even if the flush throws.
 */
package com.sap.xscript.file;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.UTF8;
import com.sap.xscript.data.CharStream;

public class TextFileWriter extends CharStream {

  public static TextFileWriter append(String file) {
    return TextFileWriter._new1(DataFileWriter.append(file));
  }

  public void close() {
    try {
      this.flush();
    } finally {
      this.getMy_writer().close();
    }
  }

  public void flush() {
    forceWrite(my_buffer);
    this.getMy_writer().flush();
  }

  /**
   * Encodes all pending characters in one call and empties the character buffer before handing the
   * bytes on.
   */
  private void forceWrite(CharBuffer buffer) {
    CharBuffer buf = buffer;
    int n = buf.getLength();
    if (n != 0) {
      String text = buf.toString();
      byte[] data = UTF8.toBinary(text);
      buf.clear();
      this.getMy_writer().writeBinary(data);
    }
  }

  private DataFileWriter getMy_writer() {
    return (DataFileWriter) CheckProperty.isDefined(this, "TextFileWriter.my_writer", this.my_writer_);
  }

  private void maybeWrite(CharBuffer buffer) {
    CharBuffer buf = buffer;
    if (buf.getLength() >= 200) {
      forceWrite(buf);
    }
  }

  public static TextFileWriter open(String file) {
    return TextFileWriter._new1(DataFileWriter.open(file));
  }

  private CharBuffer my_buffer = new CharBuffer();

  private DataFileWriter my_writer_;

  private void setMy_writer(DataFileWriter value) {
    this.my_writer_ = value;
  }

  public TextFileWriter withBufferSize(int size) {
    this.getMy_writer().withBufferSize(size);
    return this;
  }

  public void writeChar(char value) {
    CharBuffer buffer = my_buffer;
    buffer.add(value);
    maybeWrite(buffer);
  }

  /**
   * open replaces any existing file, so the file ends up holding only this text.
   */
  public static void writeFile(String file, String text) {
    TextFileWriter writer = TextFileWriter.open(file);
    try {
      writer.writeString(text);
    } finally {
      writer.close();
    }
  }

  public void writeString(String text) {
    CharBuffer buffer = my_buffer;
    buffer.append(text);
    maybeWrite(buffer);
  }

  private TextFileWriter() {
  }

  private static TextFileWriter _new1(DataFileWriter writer) {
    TextFileWriter x = new TextFileWriter();
    x.setMy_writer(writer);
    return x;
  }

}
