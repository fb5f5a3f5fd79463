package com.sap.xscript.data;

/**
 * The value of DataValue.undefined: a marker for "no value given", distinct from null.
 */
class UndefinedValue extends DataValue
{
    @Override
    public DataType getDataType()
    {
        return DataType.forCode(DataType.CODE_UNKNOWN);
    }

    @Override
    public String toString()
    {
        return "undefined";
    }
}
