package com.sap.xscript.data;

/*package*/ abstract class Default_new_DataValueMap
{
  public static DataValueMap ifNull(DataValueMap value)
  {
    // Gives a new empty DataValueMap for null, so callers never see null.
    return ((value == null) ? new DataValueMap() : value);
  }

}//end of class
