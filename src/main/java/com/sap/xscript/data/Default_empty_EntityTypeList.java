/*
 * Returns EntityTypeList.empty in place of a null list; any other argument is returned unchanged.
 */
package com.sap.xscript.data;

/*package*/ abstract class Default_empty_EntityTypeList
{
  public static EntityTypeList ifNull(EntityTypeList value)
  {
    return ((value == null) ? EntityTypeList.empty : value);
  }

}//end of class
