/*
 * Comparer that orders EntityType objects by name: it casts both arguments and compares their
 * getName strings with StringFunction.compareTo. One shared singleton serves
 * EntityTypeList.getComparer.
 */
package com.sap.xscript.data;

@SuppressWarnings("unused")
class EntityTypeList_SortByName extends com.sap.xscript.core.Comparer {

  public static final EntityTypeList_SortByName singleton = new EntityTypeList_SortByName();

  public EntityTypeList_SortByName () {
    super();
  }

  public int compare (java.lang.Object x_, java.lang.Object y_) {
    final EntityType x = Any_as_data_EntityType.cast(x_);
    final EntityType y = Any_as_data_EntityType.cast(y_);
    return com.sap.xscript.core.StringFunction.compareTo(x.getName(), y.getName());
  }
}
