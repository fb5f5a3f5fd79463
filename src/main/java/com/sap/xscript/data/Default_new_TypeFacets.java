package com.sap.xscript.data;

/*package*/ abstract class Default_new_TypeFacets
{
  public static TypeFacets ifNull(TypeFacets value)
  {
    // Gives a new empty TypeFacets for null, so callers never see null.
    return ((value == null) ? new TypeFacets() : value);
  }

}//end of class
