/*
 * Returns ComplexTypeList.empty in place of a null list; any other argument is returned unchanged.
 */
package com.sap.xscript.data;

/*package*/ abstract class Default_empty_ComplexTypeList
{
  public static ComplexTypeList ifNull(ComplexTypeList value)
  {
    return ((value == null) ? ComplexTypeList.empty : value);
  }

}//end of class
