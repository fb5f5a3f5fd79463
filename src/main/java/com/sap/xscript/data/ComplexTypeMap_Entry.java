/*
 * Holds one key and ComplexType value pair, as built by ComplexTypeMap.entries; the key starts as
 * an empty string and the value is unset until setValue.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class ComplexTypeMap_Entry {
  public String getKey() { return key_; }
  public ComplexType getValue() { return (ComplexType)CheckProperty.isDefined(this, "ComplexTypeMap$Entry.value", value_); }
  public void setKey(String value) { key_ = value; }
  public void setValue(ComplexType value) { value_ = value; }

  private String key_ = "";
  private ComplexType value_;
}
