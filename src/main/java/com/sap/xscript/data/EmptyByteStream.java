/*
 * A byte stream with no content and no metadata. readByte returns -1 at once, both getters return
 * null, and both setters throw the ImmutableException made by immutable.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.ImmutableException;

/*package*/ class EmptyByteStream extends ByteStream
{
  public EmptyByteStream()
  {
  }
  public String getEntityTag()
  {
    return null;
  }
  public String getMediaType()
  {
    return null;
  }
  public com.sap.xscript.core.ImmutableException immutable()
  {
    return ImmutableException.withMessage("ByteStream.empty");
  }
  public int readByte()
  {
    return -1;
  }
  public void setEntityTag(String value)
  {
    Ignore.valueOf_nullableString(value);
    throw this.immutable();
  }
  public void setMediaType(String value)
  {
    Ignore.valueOf_nullableString(value);
    throw this.immutable();
  }

}//end of class
