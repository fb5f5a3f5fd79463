package com.sap.xscript.data;

/*package*/ abstract class Default_new_StringMap
{
  public static StringMap ifNull(StringMap value)
  {
    // Gives a new empty StringMap for null, so callers never see null.
    return ((value == null) ? new StringMap() : value);
  }

}//end of class
