package com.sap.xscript.data;

/*package*/ abstract class Default_new_DataQuery
{
  public static DataQuery ifNull(DataQuery value)
  {
    // Gives a new empty DataQuery for null, so callers never see null.
    return ((value == null) ? new DataQuery() : value);
  }

}//end of class
