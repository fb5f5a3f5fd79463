/*
 * A typed list of QueryFunction values built on the untyped storage of ListBase. Each typed method
 * forwards to getUntypedList() and casts the items it reads back with Any_as_data_QueryFunction.
 * copy and slice allocate a new list and copy an index range into it. share and from build a list
 * that keeps only QueryFunction items and link it to its source through shareWith. Iterable
 * support goes through a GenericList view, so the list works in for-each loops.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;

public class QueryFunctionList extends ListBase implements Iterable<QueryFunction>
    {
    /// Static Members




    public static final QueryFunctionList empty = new QueryFunctionList(Integer.MIN_VALUE);




    /// Instance Members

    public QueryFunctionList()
        {
        this(4);
        }

    public QueryFunctionList(int capacity)
        {
        super(capacity);
        }

    public void add(QueryFunction item)
        {
        getUntypedList().add(item);
        }

    public void addAll(QueryFunctionList list)
        {
        getUntypedList().addAll(list.getUntypedList());
        }

    public QueryFunctionList addThis(QueryFunction item) {
        add(item);
        return this;
    }

    /**
     * A full copy made as slice(0), which in turn ends at Integer.MAX_VALUE.
     */
    public QueryFunctionList copy()
        {
        return slice(0);
        }

    public QueryFunction first()
        {
        return Any_as_data_QueryFunction.cast(getUntypedList().first());
        }

    /**
     * Wraps the Java list, converts it to an untyped list and hands it to share. Null entries
     * therefore fail share's instanceof test and are left out.
     */
    public static QueryFunctionList from(java.util.List<QueryFunction> list)
        {
        return share(new GenericList<QueryFunction>(list).toAnyList());
        }

    public QueryFunction get(int index)
        {
        return Any_as_data_QueryFunction.cast(getUntypedList().get(index));
        }

    /**
     * Relies on indexOf returning -1 for an absent item.
     */
    public boolean includes(QueryFunction item)
        {
        return indexOf(item) != -1;
        }

    public int indexOf(QueryFunction item)
        {
        return indexOf(item, 0);
        }

    public int indexOf(QueryFunction item, int start)
        {
        return getUntypedList().indexOf(item, start);
        }

    public void insertAll(int index, QueryFunctionList list)
        {
        getUntypedList().insertAll(index, list.getUntypedList());
        }

    public void insertAt(int index, QueryFunction item)
        {
        getUntypedList().insertAt(index, item);
        }

    /**
     * Each call iterates over a fresh GenericList view made by toGeneric.
     */
    public Iterator<QueryFunction> iterator()
        {
        return toGeneric().iterator();
        }

    public QueryFunction last()
        {
        return Any_as_data_QueryFunction.cast(getUntypedList().last());
        }
    
    /**
     * Passes Integer.MAX_VALUE as the start, so the start position excludes no element from the
     * search.
     */
    public int lastIndexOf(QueryFunction item)
        {
        return lastIndexOf(item, Integer.MAX_VALUE);
        }

    public int lastIndexOf(QueryFunction item, int start)
        {
        return getUntypedList().lastIndexOf(item, start);
        }

    public void set(int index, QueryFunction item)
        {
        getUntypedList().set(index, item);
        }

    /**
     * Builds a typed list from any ListBase. QueryFunction items are copied in order, any other
     * item is dropped, and replace records that something was dropped. For a source holding f1, a
     * string and f2, the result holds f1 and f2, and shareWith receives replace = true.
     */
    public static QueryFunctionList share(ListBase list)
        {
        final UntypedList items = list.getUntypedList();
        final int n = items.length();

        QueryFunctionList result = new QueryFunctionList(n);

        boolean replace = false;

        for (int i = 0; i < n; ++i)
            {
            Object item = items.get(i);
            if (item instanceof QueryFunction)
                {
                QueryFunction queryFunction = (QueryFunction) item;
                result.add(queryFunction);
                }
            else
                {
                replace = true;
                }
            }

        result.shareWith(list, replace);

        return result;
        }

    public QueryFunction single()
        {
        return Any_as_data_QueryFunction.cast(getUntypedList().single());
        }

    public QueryFunctionList slice(int start)
        {
        return slice(start, Integer.MAX_VALUE);
        }

    /**
     * startRange and endRange adjust the requested indexes for this list before copying, which is
     * what lets slice(start) pass Integer.MAX_VALUE as the end. The new list is sized to exactly
     * end - start.
     */
    public QueryFunctionList slice(int startIndex, int endIndex)
        {
        UntypedList list = getUntypedList();

        int start = list.startRange(startIndex);
        int end = list.endRange(endIndex);

        QueryFunctionList result = new QueryFunctionList(end - start);

        result.getUntypedList().addRange(list, start, end);

        return result;
        }

    public java.util.List<QueryFunction> toGeneric()
        {
        return new GenericList<QueryFunction>(this);
        }
    }
