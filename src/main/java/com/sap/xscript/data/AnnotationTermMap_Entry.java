/*
 * Holds one key and AnnotationTerm pair for AnnotationTermMap.entries. The key starts as an empty
 * string. The value has no default, and getValue passes it through CheckProperty.isDefined.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class AnnotationTermMap_Entry
{
  
  private String key = "";
  private AnnotationTerm value;
  
  public String getKey()
  {
    return key;
  }
  
  public AnnotationTerm getValue()
  {
    return (AnnotationTerm)CheckProperty.isDefined(this, "AnnotationTermMap$Entry.value", value);
  }
  
  public void setKey(String value)
  {
    this.key = value;
  }
  
  public void setValue(AnnotationTerm value)
  {
    this.value = value;
  }

}
