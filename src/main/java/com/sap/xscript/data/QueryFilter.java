package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.ObjectFunction;

/**
 * A boolean query expression (the $filter of a query), wrapping an operator or function call.
 */
public class QueryFilter extends DataValue
{
    private DataValue value_;

    public static QueryFilter from(DataValue value)
    {
        QueryFilter filter = new QueryFilter();
        filter.value_ = value;
        return filter;
    }

    /**
     * Both filters must hold: this and the other.
     */
    public QueryFilter and(QueryFilter other)
    {
        return QueryOperator.and(this, other);
    }

    /**
     * The value of the wrapped expression for the given entity or complex value.
     */
    public DataValue evaluate(StructureBase tree)
    {
        return DataQuery.evaluate(getValue(), tree);
    }

    @Override
    public DataType getDataType()
    {
        return QueryFilter.TYPE;
    }

    public DataValue getValue()
    {
        return (DataValue) CheckProperty.isDefined(this, "QueryFilter.value", value_);
    }

    /**
     * True only if the expression evaluates to true; false and null (unknown) do not match.
     */
    public boolean match(StructureBase tree)
    {
        DataValue result = evaluate(tree);
        return result instanceof BooleanValue && BooleanValue.unwrap(result);
    }

    @Override
    public String toString()
    {
        return CharBuffer.join3("{\"@type\":\"QueryFilter\",\"value\":", ObjectFunction.toString(getValue()), "}");
    }

    private static final DataType TYPE = DataType.getBasic(91, "QueryFilter");
}
