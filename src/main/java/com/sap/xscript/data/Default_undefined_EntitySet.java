/*
 * Returns EntitySet.undefined when given null; any other entity set is returned unchanged.
 */
package com.sap.xscript.data;

/*package*/ abstract class Default_undefined_EntitySet
{
  public static EntitySet ifNull(EntitySet value)
  {
    return ((value == null) ? EntitySet.undefined : value);
  }

}//end of class
