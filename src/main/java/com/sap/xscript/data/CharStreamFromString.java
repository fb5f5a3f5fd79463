/*
 * Reads characters one by one from a string, advancing a position toward an exclusive end index
 * and returning -1 once they meet.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.Ignore;

class CharStreamFromString
  extends CharStream
{

  private String _string = "";
  private int _offset = 0;
  private int _length = 0;

  public CharStreamFromString(
    String text,
    int offset,
    int length)
  {
    _string = text;
    _offset = offset;
    _length = length;
  }

  @Override
  public int readChar()
  {
    int index = _offset;
    int length = _length;
    int c;
    if (index < length)
    {
      String string = _string;
      int nextIndex = index + 1;
      c = string.charAt(index);
      _offset = nextIndex;
    }
    else
    {
      c = -1;
    }
    return c;
  }

  @Override
  public void undoRead(char value)
  {
    Ignore.valueOf_char(value);
    int i = _offset;
    // Steps back one position whatever value is passed, stopping at 0 rather than going negative.
    _offset = (i == 0) ? 0 : (i - 1);
  }

}
