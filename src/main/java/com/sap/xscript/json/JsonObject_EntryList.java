/*
 * Typed list of JsonObject_Entry items over the untyped list kept by ListBase. Each method
 * forwards to that list and casts results back to entries. toGeneric, iterator and from connect it
 * with java.util.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;
import com.sap.xscript.data.ListBase;

public class JsonObject_EntryList extends ListBase implements  java.lang.Iterable<JsonObject_Entry>
{
    /**
     * Default capacity of 4.
     */
    public JsonObject_EntryList()
    {
        this(4);
    }

    public JsonObject_EntryList(int capacity)
    {
        super(capacity);
    }

    public void add(JsonObject_Entry item)
    {
        getUntypedList().add(item);
    }

    public void addAll(JsonObject_EntryList list)
    {
        getUntypedList().addAll(list.getUntypedList());
    }

    public JsonObject_EntryList addThis(JsonObject_Entry item)
    {
        add(item);
        return this;
    }

    /**
     * A slice from 0 to the end: a new list holding the same entry objects.
     */
    public JsonObject_EntryList copy()
    {
        return slice(0);
    }

    public JsonObject_Entry first()
    {
        return Any_as_json_JsonObject_Entry.cast(getUntypedList().first());
    }

    /**
     * Wraps the java.util list and passes it through share, which keeps only the items that are
     * entries.
     */
    public static JsonObject_EntryList from(java.util.List<JsonObject_Entry> list)
    {
        return share(new GenericList<JsonObject_Entry>(list).toAnyList());
    }

    public JsonObject_Entry get(int index)
    {
        return Any_as_json_JsonObject_Entry.cast(getUntypedList().get(index));
    }

    public boolean includes(JsonObject_Entry item)
    {
        return indexOf(item) != -1;
    }

    public int indexOf(JsonObject_Entry item)
    {
        return indexOf(item, 0);
    }

    public int indexOf(JsonObject_Entry item, int start)
    {
        return getUntypedList().indexOf(item, start);
    }

    public void insertAll(int index, JsonObject_EntryList list)
    {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(int index, JsonObject_Entry item)
    {
        getUntypedList().insertAt(index, item);
    }

    @Override
    public java.util.Iterator<JsonObject_Entry> iterator()
    {
        return toGeneric().iterator();
    }

    public JsonObject_Entry last()
    {
        return Any_as_json_JsonObject_Entry.cast(getUntypedList().last());
    }

    /**
     * Starts at Integer.MAX_VALUE, the largest int, so the search runs backward over the whole
     * list.
     */
    public int lastIndexOf(JsonObject_Entry item)
    {
        return lastIndexOf(item, 2147483647);
    }

    public int lastIndexOf(JsonObject_Entry item, int start)
    {
        return getUntypedList().lastIndexOf(item, start);
    }

    public void set(int index, JsonObject_Entry item)
    {
        getUntypedList().set(index, item);
    }

    /**
     * Copies, in order, every item of list that is a JsonObject_Entry and skips the rest; replace
     * records whether any item was skipped and is passed with list to shareWith. For items [entry,
     * "x", entry], the result holds both entries and replace is true.
     */
    public static JsonObject_EntryList share(ListBase list)
    {
        UntypedList items = list.getUntypedList();
        int n = items.length();
        JsonObject_EntryList result = new JsonObject_EntryList(n);
        boolean replace = false;

        for (int i = 0; i < n; ++i)
        {
            java.lang.Object item = items.get(i);
            if (!(item instanceof JsonObject_Entry))
            {
                replace = true;
            }
            else
            {
                JsonObject_Entry typed = (JsonObject_Entry) item;
                result.add(typed);
            }
        }

        result.shareWith(list, replace);
        return result;
    }

    public JsonObject_Entry single()
    {
        return Any_as_json_JsonObject_Entry.cast(getUntypedList().single());
    }

    public JsonObject_EntryList slice(int start)
    {
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * Converts start and end with startRange and endRange, presizes the result to to - from items
     * and copies that range with addRange.
     */
    public JsonObject_EntryList slice(int start, int end)
    {
        UntypedList list = getUntypedList();
        int from = list.startRange(start);
        int to = list.endRange(end);
        JsonObject_EntryList result = new JsonObject_EntryList(to - from);
        result.getUntypedList().addRange(list, from, to);
        return result;
    }

    /**
     * Wraps this list in a GenericList for java.util use; iterator works through it.
     */
    public java.util.List<JsonObject_Entry> toGeneric()
    {
        return new GenericList<JsonObject_Entry>(this);
    }

    /**
     * Shared instance created with capacity Integer.MIN_VALUE, which goes straight to ListBase.
     */
    public final static JsonObject_EntryList empty = new JsonObject_EntryList(Integer.MIN_VALUE);
}
