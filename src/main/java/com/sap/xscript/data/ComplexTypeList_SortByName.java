package com.sap.xscript.data;

import com.sap.xscript.core.Comparer;
import com.sap.xscript.core.StringFunction;

/**
 * List comparer that compares name properties of list elements.
 * <p>The default comparer for the ComplexTypeList type.
 * Sorts complex types by their name.
 */
class ComplexTypeList_SortByName
  extends Comparer
{

  /**
   * The comparer has no state, so one shared instance serves all lists.
   */
  public static final ComplexTypeList_SortByName singleton = new ComplexTypeList_SortByName();

  public ComplexTypeList_SortByName()
  {
  }

  @Override
  public int compare(Object left, Object right)
  {
    ComplexType leftType = Any_as_data_ComplexType.cast(left);
    ComplexType rightType = Any_as_data_ComplexType.cast(right);
    // Orders by getName only, so two types with the same name compare as equal.
    return StringFunction.compareTo(leftType.getName(), rightType.getName());
  }

}
