package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.StringFunction;

/**
 * A parameter alias (@name) in a parsed URL, standing for a value given in the query options.
 */
public class QueryAlias extends DataValue
{
    private String alias_ = "";

    public String getAlias()
    {
        return alias_;
    }

    @Override
    public DataType getDataType()
    {
        return QueryAlias.TYPE;
    }

    public void setAlias(String value)
    {
        alias_ = value;
    }

    @Override
    public String toString()
    {
        return CharBuffer.join3("{\"@type\":\"QueryAlias\",\"alias\":", StringFunction.toJSON(getAlias()), "}");
    }

    private static final DataType TYPE = DataType.getBasic(90, "QueryAlias");
}
