/*
 * A key/value pair produced by QueryFunctionMap.entries. Its key defaults to an empty string, and
 * its value is checked by CheckProperty.isDefined whenever it is read.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class QueryFunctionMap_Entry
    {




        /// Properties




    private String key_ = "";
        
    public String getKey()
        {
        return key_;
        }


    private QueryFunction value_;
        
    /** Mandatory. */
    public QueryFunction getValue()
        {
        return (QueryFunction) CheckProperty.isDefined(this, "QueryFunctionMap$Entry.value", value_);
        }




        /// Setters


    public void setKey(String value)
        {
        key_ = value;
        }

    public void setValue(QueryFunction value)
        {
        value_ = value;
        }
        }
