/*
 * Key and value pair produced by DataMetricMap.entries. The key defaults to an empty string, and
 * getValue checks through CheckProperty.isDefined that a value was set.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public 
class DataMetricMap_Entry {

  public
    String getKey(  ) {
      return this.key_;
    }

  public
    DataMetric getValue(  ) {
      return (DataMetric)CheckProperty.isDefined( this, "DataMetricMap$Entry.value", this.value_ );
    }

  public
    void setKey( String value ) {
      this.key_ = value;
    }

  public
    void setValue( DataMetric value ) {
      this.value_ = value;
    }

  private
    DataMetric value_;

  private
    String key_ = "";

}
