/*
 * Write-only character stream that appends every written character or string to a caller-supplied
 * CharBuffer, which readAndClose later turns into a string.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;

class CharStreamToBuffer
  extends CharStream
{

  private com.sap.xscript.core.CharBuffer buffer_ = new com.sap.xscript.core.CharBuffer();

  public CharStreamToBuffer(com.sap.xscript.core.CharBuffer buffer)
  {
    setBuffer(buffer);
  }

  /**
   * The buffer to write to.
   */
  public com.sap.xscript.core.CharBuffer getBuffer()
  {
    return buffer_;
  }

  /**
   * The buffer to write to.
   */
  public void setBuffer(com.sap.xscript.core.CharBuffer value)
  {
    buffer_ = value;
  }

  @Override
  public void writeChar(char value)
  {
    getBuffer().add(value);
  }

  @Override
  public void writeString(String text)
  {
    // Appends the whole string at once instead of the base class's per-character writeChar loop.
    getBuffer().append(text);
  }

}
