/*
 * Defines the query operators as a fixed registry of code, name, arity and priority, and offers
 * static builders that turn operands into QueryOperatorCall expression nodes. Class initialization
 * fills one list indexed by codes 1 to 18 and one map keyed by name; forCode and forName read them
 * and throw when nothing is registered. Arithmetic builders return the call itself as a DataValue,
 * while comparison, logical and collection builders wrap it with QueryFilter.from. Each builder
 * looks up its operator through forCode with a literal code, which must match the table built in
 * initMap.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.UndefinedException;

public class QueryOperator
{
    public static DataValue add(final DataValue left, final DataValue right)
    {
        // Code 11 is the entry registered as "add" in initMap; both operands are appended with
        // addNullable in left-then-right order.
        return (new QueryOperatorCall(QueryOperator.forCode(11), new DataValueList().addNullable(left).addNullable(right)));
    }

    public static QueryFilter all(final DataValue value, final DataPath operator, final QueryFilter expr)
    {
        // Code 17 is "all" with arity 3. Its operands are the collection value, the path cast to
        // DataValue and the filter cast to DataValue, appended with addThis in that order.
        return (QueryFilter.from(new QueryOperatorCall(QueryOperator.forCode(17), new DataValueList().addThis(value).addThis(Any_as_data_DataValue.cast(operator)).addThis(Any_as_data_DataValue.cast(expr)))));
    }

    public static QueryFilter and(final DataValue left, final DataValue right)
    {
        return (QueryFilter.from(new QueryOperatorCall(QueryOperator.forCode(7), new DataValueList().addNullable(left).addNullable(right))));
    }

    public static QueryFilter any(final DataValue value, final DataPath operator, final QueryFilter expr)
    {
        // Uses the same three-operand layout as all, under code 16.
        return (QueryFilter.from(new QueryOperatorCall(QueryOperator.forCode(16), new DataValueList().addThis(value).addThis(Any_as_data_DataValue.cast(operator)).addThis(Any_as_data_DataValue.cast(expr)))));
    }

    public static DataValue divide(final DataValue left, final DataValue right)
    {
        return (new QueryOperatorCall(QueryOperator.forCode(14), new DataValueList().addNullable(left).addNullable(right)));
    }

    public static QueryFilter equal(final DataValue left, final DataValue right)
    {
        return (QueryFilter.from(new QueryOperatorCall(QueryOperator.forCode(1), new DataValueList().addNullable(left).addNullable(right))));
    }
    
    /**
     * Codes outside 1..MAX_CODE are rejected before indexing, so forCode(0) and forCode(19) both
     * throw UndefinedException. initMap fills every slot from 1 to 18, leaving only slot 0 null.
     */
    public static QueryOperator forCode(final int code)
    {
        QueryOperator operator = null;
        if(code >= 1 && code <= MAX_CODE)
        {
            operator = QueryOperator.operatorList.get(code);
        }
        if(operator != null)
        {
            return operator;
        }
        throw UndefinedException.withMessage(CharBuffer.join2("Unknown query operator code: ", IntFunction.toString(code)));
    }

    public static QueryOperator forName(final String name)
    {
        // Names are the short keys from initMap, such as "eq" or "mul", not the Java method names.
        // An unknown name throws DataQueryException, a different exception type from the one
        // forCode throws.
        final QueryOperator operator = QueryOperator.operatorMap.get(name);
        if(operator != null)
        {
            return operator;
        }
        throw DataQueryException.withMessage(CharBuffer.join2("Unknown query operator name: ", name));
    }

    public int getArity()
    {
        return arity_;
    }

    public int getCode()
    {
        return code_;
    }

    public String getName()
    {
        return name_;
    }

    public int getPriority()
    {
        return priority_;
    }

    public static QueryFilter greaterEqual(final DataValue left, final DataValue right)
    {
        return (QueryFilter.from(new QueryOperatorCall(QueryOperator.forCode(4), new DataValueList().addNullable(left).addNullable(right))));
    }

    public static QueryFilter greaterThan(final DataValue left, final DataValue right)
    {
        return (QueryFilter.from(new QueryOperatorCall(QueryOperator.forCode(3), new DataValueList().addNullable(left).addNullable(right))));
    }

    /**
     * Pairs the value with an EnumValue entry under code 18, which has arity 2.
     */
    public static QueryFilter has(final DataValue value, final EnumValue entry)
    {
        return (QueryFilter.from(new QueryOperatorCall(QueryOperator.forCode(18), new DataValueList().addThis(value).addThis(Any_as_data_DataValue.cast(entry)))));
    }

    /**
     * Takes the map only to force operatorMap to be initialized before operatorList.
     * Ignore.valueOf_any consumes the otherwise unused parameter, and the returned list is the
     * same myList that initMap filled.
     */
    private static QueryOperatorList initList(final QueryOperatorList list, final QueryOperatorMap map)
    {
        Ignore.valueOf_any(map);
        return list;
    }

    private static QueryOperatorMap initMap(final QueryOperatorList list)
    {
        // Appends MAX_CODE + 1 nulls, for indices 0 through 18, so list.set can later place each
        // operator at its own code index.
        for(int code = 0; code <= MAX_CODE; code++)
        {
            list.getUntypedList().add(null);
        }
        final QueryOperatorMap map = new QueryOperatorMap();
        // The arguments are code, name, arity and priority. The unary operators get priority 3,
        // mul/div/mod 4, add/sub 5, the comparisons and has 6, and 7, or 8, and any/all 0.
        QueryOperator.set(list, map, 10, "-", 1, 3);
        QueryOperator.set(list, map, 9, "not", 1, 3);
        QueryOperator.set(list, map, 13, "mul", 2, 4);
        QueryOperator.set(list, map, 14, "div", 2, 4);
        QueryOperator.set(list, map, 15, "mod", 2, 4);
        QueryOperator.set(list, map, 11, "add", 2, 5);
        QueryOperator.set(list, map, 12, "sub", 2, 5);
        QueryOperator.set(list, map, 5, "lt", 2, 6);
        QueryOperator.set(list, map, 6, "le", 2, 6);
        QueryOperator.set(list, map, 3, "gt", 2, 6);
        QueryOperator.set(list, map, 4, "ge", 2, 6);
        QueryOperator.set(list, map, 1, "eq", 2, 6);
        QueryOperator.set(list, map, 2, "ne", 2, 6);
        QueryOperator.set(list, map, 18, "has", 2, 6);
        QueryOperator.set(list, map, 7, "and", 2, 7);
        QueryOperator.set(list, map, 8, "or", 2, 8);
        QueryOperator.set(list, map, 16, "any", 3, 0);
        QueryOperator.set(list, map, 17, "all", 3, 0);
        return map;
    }

    public static QueryFilter lessEqual(final DataValue left, final DataValue right)
    {
        return (QueryFilter.from(new QueryOperatorCall(QueryOperator.forCode(6), new DataValueList().addNullable(left).addNullable(right))));
    }

    public static QueryFilter lessThan(final DataValue left, final DataValue right)
    {
        return (QueryFilter.from(new QueryOperatorCall(QueryOperator.forCode(5), new DataValueList().addNullable(left).addNullable(right))));
    }

    public static DataValue modulo(final DataValue left, final DataValue right)
    {
        return (new QueryOperatorCall(QueryOperator.forCode(15), new DataValueList().addNullable(left).addNullable(right)));
    }

    public static DataValue multiply(final DataValue left, final DataValue right)
    {
        return (new QueryOperatorCall(QueryOperator.forCode(13), new DataValueList().addNullable(left).addNullable(right)));
    }

    /**
     * Builds a one-operand call under code 10, registered as "-"; unlike QueryNumber.negate, it
     * computes no value.
     */
    public static DataValue negate(final DataValue value)
    {
        return (new QueryOperatorCall(QueryOperator.forCode(10), new DataValueList().addNullable(value)));
    }

    public static QueryFilter not(final DataValue value)
    {
        return (QueryFilter.from(new QueryOperatorCall(QueryOperator.forCode(9), new DataValueList().addNullable(value))));
    }

    public static QueryFilter notEqual(final DataValue left, final DataValue right)
    {
        return (QueryFilter.from(new QueryOperatorCall(QueryOperator.forCode(2), new DataValueList().addNullable(left).addNullable(right))));
    }

    public static QueryFilter or(final DataValue left, final DataValue right)
    {
        return (QueryFilter.from(new QueryOperatorCall(QueryOperator.forCode(8), new DataValueList().addNullable(left).addNullable(right))));
    }

    private static void set(final QueryOperatorList list, final QueryOperatorMap map, final int code, final String name, final int arity, final int priority)
    {
        // Registers the same instance under its name in the map and under its code in the list, so
        // forName and forCode return identical objects.
        final QueryOperator operator = QueryOperator._new1(code, arity, priority, name);
        map.set(name, operator);
        list.set(code, operator);
    }

    public static DataValue subtract(final DataValue left, final DataValue right)
    {
        return (new QueryOperatorCall(QueryOperator.forCode(12), new DataValueList().addNullable(left).addNullable(right)));
    }

    public String toString()
    {
        // For example, the add operator prints as operator 'add'.
        return CharBuffer.join3("operator '", getName(), "'");
    }

    /**
     * The highest valid code; MAX_CODE + 1 also sets the list size.
     */
    private static final int MAX_CODE = 18;

    private static final QueryOperatorList myList = new QueryOperatorList(MAX_CODE + 1);

    /**
     * Static fields initialize in declaration order, so myList must exist before initMap fills it,
     * and operatorMap must be set before initList runs.
     */
    public static final QueryOperatorMap operatorMap = QueryOperator.initMap(QueryOperator.myList);

    private static final QueryOperatorList operatorList = QueryOperator.initList(QueryOperator.myList, QueryOperator.operatorMap);

    private int code_ = 0;

    private String name_ = "";

    private int arity_ = 0;
    private int priority_ = 0;

    /**
     * Only set calls this factory, so every registered operator is built here with all four fields
     * filled.
     */
    private static QueryOperator _new1(final int code, final int arity, final int priority, final String name)
    {
        QueryOperator x = new QueryOperator();
        x.code_ = code;
        x.arity_ = arity;
        x.priority_ = priority;
        x.name_ = name;
        return x;
    }

}
