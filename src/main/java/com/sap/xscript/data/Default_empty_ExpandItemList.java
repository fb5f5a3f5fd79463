/*
 * Returns ExpandItemList.empty in place of a null list; any other argument is returned unchanged.
 */
package com.sap.xscript.data;

/*package*/ abstract class Default_empty_ExpandItemList
{
  public static ExpandItemList ifNull(ExpandItemList value)
  {
    return ((value == null) ? ExpandItemList.empty : value);
  }

}//end of class
