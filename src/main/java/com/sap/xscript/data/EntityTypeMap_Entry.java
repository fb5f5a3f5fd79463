/*
 * Key and value pair built by EntityTypeMap.entries. The key starts as an empty string, while
 * getValue checks through CheckProperty.isDefined that a value was set.
 */
package com.sap.xscript.data;

@SuppressWarnings("unused")
public class EntityTypeMap_Entry {

  public EntityTypeMap_Entry () {
  }

  public java.lang.String getKey () {
    return key_;
  }

  public EntityType getValue () {
    return (EntityType) com.sap.xscript.core.CheckProperty.isDefined(this, "EntityTypeMap$Entry.value", value_);
  }

  public void setKey (java.lang.String value) {
    key_ = value;
  }

  public void setValue (EntityType value) {
    value_ = value;
  }

  private java.lang.String key_ = "";
  private EntityType value_;
}
