/*
 * Holds one key and DataSchema value pair as produced by DataSchemaMap.entries; the key starts as
 * an empty string, and the value is read back through CheckProperty.isDefined.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class DataSchemaMap_Entry {

    public String getKey() {
return key_;
    }

    public DataSchema getValue() {
return (DataSchema) CheckProperty.isDefined(this, "DataSchemaMap$Entry.value", value_);
    }

    public void setKey(String value) {
key_ = value;
    }

    public void setValue(DataSchema value) {
value_ = value;
    }

    private String key_ = "";

    private DataSchema value_;

}
