/*
 * Builds one fixed table of 26 query functions when the class is initialised and looks them up by
 * code or by name. initMap creates one instance per function through set and stores it in a list
 * indexed by code and in a map keyed by name. forCode and forName only read these tables. The
 * static field order matters, because the map is built by filling the list declared just before
 * it.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.UndefinedException;

/**
 * A canonical query function, identified by a code from 1 to 26, with a name and the least and
 * most arguments it takes. QueryFunctionCall.evaluate gives each code its meaning.
 */
public class QueryFunction
{
    /**
     * The range check runs first, so a code outside 1 to 26, such as 0 or 27, never indexes the
     * list. For example, forCode(6) gives substring, which takes 2 or 3 arguments.
     */
    public static QueryFunction forCode(final int code)
    {
        QueryFunction function = null;
        if (code >= 1 && code <= MAX_CODE)
        {
            function = QueryFunction.functionList.get(code);
        }
        if (function != null)
        {
            return function;
        }
        // Unknown codes raise UndefinedException, while unknown names raise DataQueryException.
        throw UndefinedException.withMessage(CharBuffer.join2("Unknown query function code: ", IntFunction.toString(code)));
    }

    /**
     * The name must match a key set by initMap, such as substring or totaloffsetminutes.
     */
    public static QueryFunction forName(final String name)
    {
        final QueryFunction function = QueryFunction.functionMap.get(name);
        if (function != null)
        {
            return function;
        }
        throw DataQueryException.withMessage(CharBuffer.join2("Unknown query function name: ", name));
    }

    public int getCode()
    {
        return code_;
    }

    public int getMaxArity()
    {
        return maxArity_;
    }

    public int getMinArity()
    {
        return minArity_;
    }

    public String getName()
    {
        return name_;
    }

    /**
     * Fills the list (slot = code) and returns the map (name to function).
     */
    private static QueryFunctionMap initMap(final QueryFunctionList list)
    {
        // Adds 27 null slots, 0 to 26, so that set can replace the slot of each code from 1 to 26,
        // while slot 0 stays null.
        for (int code = 0; code <= MAX_CODE; code++)
        {
            list.getUntypedList().add(null);
        }
        final QueryFunctionMap map = new QueryFunctionMap();
        // The two numbers are the least and most arguments. Only substring takes a range (2 to 3),
        // and now, mindatetime and maxdatetime take none.
        QueryFunction.set(list, map, 1, "contains", 2, 2);
        QueryFunction.set(list, map, 2, "endswith", 2, 2);
        QueryFunction.set(list, map, 3, "startswith", 2, 2);
        QueryFunction.set(list, map, 4, "length", 1, 1);
        QueryFunction.set(list, map, 5, "indexof", 2, 2);
        QueryFunction.set(list, map, 6, "substring", 2, 3);
        QueryFunction.set(list, map, 7, "tolower", 1, 1);
        QueryFunction.set(list, map, 8, "toupper", 1, 1);
        QueryFunction.set(list, map, 9, "trim", 1, 1);
        QueryFunction.set(list, map, 10, "concat", 2, 2);
        QueryFunction.set(list, map, 11, "year", 1, 1);
        QueryFunction.set(list, map, 12, "month", 1, 1);
        QueryFunction.set(list, map, 13, "day", 1, 1);
        QueryFunction.set(list, map, 14, "hour", 1, 1);
        QueryFunction.set(list, map, 15, "minute", 1, 1);
        QueryFunction.set(list, map, 16, "second", 1, 1);
        QueryFunction.set(list, map, 17, "fractionalseconds", 1, 1);
        QueryFunction.set(list, map, 18, "date", 1, 1);
        QueryFunction.set(list, map, 19, "time", 1, 1);
        QueryFunction.set(list, map, 20, "totaloffsetminutes", 1, 1);
        QueryFunction.set(list, map, 21, "now", 0, 0);
        QueryFunction.set(list, map, 22, "mindatetime", 0, 0);
        QueryFunction.set(list, map, 23, "maxdatetime", 0, 0);
        QueryFunction.set(list, map, 24, "round", 1, 1);
        QueryFunction.set(list, map, 25, "floor", 1, 1);
        QueryFunction.set(list, map, 26, "ceiling", 1, 1);
        return map;
    }

    private static void set(final QueryFunctionList list, final QueryFunctionMap map, final int code, final String name, final int minArity, final int maxArity)
    {
        // The same instance goes into the map and the list, so forName(name).getCode() and
        // forCode(code).getName() always agree.
        final QueryFunction function = new QueryFunction();
        function.code_ = code;
        function.name_ = name;
        function.minArity_ = minArity;
        function.maxArity_ = maxArity;
        map.set(name, function);
        list.set(code, function);
    }

    public String toString()
    {
        return CharBuffer.join3("function '", getName(), "'");
    }

    /**
     * Bounds both the slot loop in initMap and the range check in forCode, so a new code above 26
     * needs this raised as well.
     */
    private static final int MAX_CODE = 26;

    /**
     * Static fields are initialised in textual order: functionList before functionMap fills it.
     */
    private static final QueryFunctionList functionList = new QueryFunctionList(MAX_CODE + 1);

    private static final QueryFunctionMap functionMap = QueryFunction.initMap(QueryFunction.functionList);

    /**
     * These defaults last only until set assigns the real values; every instance is made and
     * filled by set.
     */
    private int code_ = 0;
    private String name_ = "";
    private int minArity_ = 0;
    private int maxArity_ = 0;
}
