/*
 * Keeps QueryFunctionMap_Entry objects in the untyped list held by ListBase and gives that list a
 * typed face. Writes pass items straight to the untyped list, and reads cast each element back
 * through Any_as_data_QueryFunctionMap_Entry. copy, slice and share each build a new list of this
 * type and fill it from another untyped list. Iteration goes through a GenericList view that is
 * built on each call.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class QueryFunctionMap_EntryList extends ListBase implements Iterable<QueryFunctionMap_Entry>
{
public static final QueryFunctionMap_EntryList empty = new QueryFunctionMap_EntryList(Integer.MIN_VALUE);

public QueryFunctionMap_EntryList()
{
this(4);
}

public QueryFunctionMap_EntryList(final int capacity)
{
super(capacity);
}

public void add(final QueryFunctionMap_Entry item)
{
getUntypedList().add(item);
}

public void addAll(final QueryFunctionMap_EntryList list)
{
getUntypedList().addAll(list.getUntypedList());
}

public QueryFunctionMap_EntryList addThis(final QueryFunctionMap_Entry item)
{
add(item);
return this;
}

public QueryFunctionMap_EntryList copy()
{
// Copies every element: slice(0) passes Integer.MAX_VALUE as the end bound, so the whole list from
// index 0 onward goes into a fresh list of this type.
return slice(0);
}

public QueryFunctionMap_Entry first()
{
return Any_as_data_QueryFunctionMap_Entry.cast(getUntypedList().first());
}

public static QueryFunctionMap_EntryList from(final List<QueryFunctionMap_Entry> list)
{
// Wraps the Java list in a GenericList and turns it into an untyped list, so share receives a
// ListBase and filters it like any other source.
return QueryFunctionMap_EntryList.share(new GenericList<QueryFunctionMap_Entry>(list).toAnyList());
}

public QueryFunctionMap_Entry get(final int index)
{
return Any_as_data_QueryFunctionMap_Entry.cast(getUntypedList().get(index));
}

public boolean includes(final QueryFunctionMap_Entry item)
{
// indexOf reports -1 when nothing matches, so includes is true for any match found from index 0.
return indexOf(item) != -1;
}

public int indexOf(final QueryFunctionMap_Entry item)
{
return indexOf(item, 0);
}

public int indexOf(final QueryFunctionMap_Entry item, final int start)
{
return getUntypedList().indexOf(item, start);
}

public void insertAll(final int index, final QueryFunctionMap_EntryList list)
{
getUntypedList().insertAll(index, list.getUntypedList());
}

public void insertAt(final int index, final QueryFunctionMap_Entry item)
{
getUntypedList().insertAt(index, item);
}

public Iterator<QueryFunctionMap_Entry> iterator()
{
return toGeneric().iterator();
}

public QueryFunctionMap_Entry last()
{
return Any_as_data_QueryFunctionMap_Entry.cast(getUntypedList().last());
}

public int lastIndexOf(final QueryFunctionMap_Entry item)
{
// Passes Integer.MAX_VALUE as the start, so the search is bounded only by the untyped list and not
// by a caller index.
return lastIndexOf(item, Integer.MAX_VALUE);
}

public int lastIndexOf(final QueryFunctionMap_Entry item, final int start)
{
return getUntypedList().lastIndexOf(item, start);
}

public void set(final int index, final QueryFunctionMap_Entry item)
{
getUntypedList().set(index, item);
}

public static QueryFunctionMap_EntryList share(final ListBase list)
{
final UntypedList items = list.getUntypedList();
// Becomes true once any element fails the QueryFunctionMap_Entry check; that element is left out
// of result, and the flag is handed to shareWith.
boolean replace = false;
final int n = items.length();
// Sized to the source length n, which is the most entries the loop can add.
final QueryFunctionMap_EntryList result = new QueryFunctionMap_EntryList(n);
for(int i = 0; i < n; i++)
{
final Object item = items.get(i);
if(item instanceof QueryFunctionMap_Entry)
{
final QueryFunctionMap_Entry entry = (QueryFunctionMap_Entry)item;
result.add(entry);
}
else
{
replace = true;
}
}
// Runs after the loop, so shareWith sees the complete typed copy and the final replace flag.
result.shareWith(list, replace);
return result;
}

public QueryFunctionMap_Entry single()
{
return Any_as_data_QueryFunctionMap_Entry.cast(getUntypedList().single());
}

public QueryFunctionMap_EntryList slice(final int fromIndex)
{
return slice(fromIndex, Integer.MAX_VALUE);
}

public QueryFunctionMap_EntryList slice(final int fromIndex, final int toIndex)
{
final UntypedList list = getUntypedList();
// startRange and endRange turn the caller's bounds into the indices actually used, and the new
// list's capacity is their difference; for example, bounds resolved to 2 and 5 give a capacity of
// 3.
final int startIndex = list.startRange(fromIndex);
final int endIndex = list.endRange(toIndex);
final QueryFunctionMap_EntryList result = new QueryFunctionMap_EntryList(endIndex - startIndex);
result.getUntypedList().addRange(list, startIndex, endIndex);
return result;
}

public List<QueryFunctionMap_Entry> toGeneric()
{
// Builds a new GenericList over this list on each call; iterator() goes through it as well.
return new GenericList<QueryFunctionMap_Entry>(this);
}

}
