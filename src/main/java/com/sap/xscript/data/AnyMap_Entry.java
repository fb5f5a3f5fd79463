/*
 * Plain key and value holder filled by AnyMap.entries. The key starts as an empty string, and the
 * value is returned without any check.
 */
package com.sap.xscript.data;

public class AnyMap_Entry
{
  
  private String key = "";
  private Object value;
  
  public String getKey()
  {
    return key;
  }
  
  public Object getValue()
  {
    return value;
  }
  
  public void setKey(String value)
  {
    this.key = value;
  }
  
  public void setValue(Object value)
  {
    this.value = value;
  }

}
