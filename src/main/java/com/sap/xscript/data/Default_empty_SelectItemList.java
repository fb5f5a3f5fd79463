/*
 * Returns SelectItemList.empty in place of a null list; any other argument is returned unchanged.
 */
package com.sap.xscript.data;

/*package*/ abstract class Default_empty_SelectItemList
{
  public static SelectItemList ifNull(SelectItemList value)
  {
    return ((value == null) ? SelectItemList.empty : value);
  }

}//end of class
