/*
 * Key/value pair produced by DataTypeMap.entries. The key field has an initializer, while the
 * value has none and stays null until setValue is called.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class DataTypeMap_Entry {
    public String getKey() {
        return key_;
    }

    /**
     * Reads go through CheckProperty.isDefined with the property name.
     */
    public DataType getValue() {
        return (DataType)CheckProperty.isDefined(this, "DataTypeMap$Entry.value", value_);
    }

    public void setKey(String value) {
        key_ = value;
    }

    public void setValue(DataType value) {
        value_ = value;
    }

    private String key_ = "";

    private DataType value_;
}
