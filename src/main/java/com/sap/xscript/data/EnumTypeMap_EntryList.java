/*
 * Typed list of EnumTypeMap_Entry objects, used by EnumTypeMap.entries. Each method delegates to
 * the UntypedList from ListBase and casts elements back with Any_as_data_EnumTypeMap_Entry. share
 * and from convert other lists by keeping only elements of this type. slice and copy produce new
 * lists over a range. Unlike EnumTypeList, it defines no comparer of its own.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

public class EnumTypeMap_EntryList extends ListBase implements Iterable<EnumTypeMap_Entry>
{
    /**
     * Shared empty list, created with Integer.MIN_VALUE, the value the map classes here use as
     * their empty sentinel.
     */
    public static final EnumTypeMap_EntryList empty = new EnumTypeMap_EntryList(Integer.MIN_VALUE);

    public EnumTypeMap_EntryList()
    {
        // The default constructor asks for capacity 4.
        this(4);
    }

    public EnumTypeMap_EntryList(int capacity)
    {
        super(capacity);
    }

    public void add(EnumTypeMap_Entry item)
    {
        getUntypedList().add(item);
    }

    public void addAll(EnumTypeMap_EntryList list)
    {
        getUntypedList().addAll(list.getUntypedList());
    }

    public EnumTypeMap_EntryList addThis(EnumTypeMap_Entry item)
    {
        add(item);
        return this;
    }

    public EnumTypeMap_EntryList copy()
    {
        // A copy is slice(0), whose upper bound Integer.MAX_VALUE goes through endRange.
        return slice(0);
    }

    public EnumTypeMap_Entry first()
    {
        return Any_as_data_EnumTypeMap_Entry.cast(getUntypedList().first());
    }

    public static EnumTypeMap_EntryList from(java.util.List<com.sap.xscript.data.EnumTypeMap_Entry> list)
    {
        // Wraps the java.util.List in a GenericList, converts it to an untyped list, and filters
        // it through share.
        return share(new GenericList<com.sap.xscript.data.EnumTypeMap_Entry>(list).toAnyList());
    }

    public EnumTypeMap_Entry get(int index)
    {
        return Any_as_data_EnumTypeMap_Entry.cast(getUntypedList().get(index));
    }

    public boolean includes(EnumTypeMap_Entry item)
    {
        // Depends on indexOf answering -1 for an item that is not present.
        return indexOf(item) != -1;
    }

    public int indexOf(EnumTypeMap_Entry item)
    {
        return indexOf(item, 0);
    }

    public int indexOf(EnumTypeMap_Entry item, int start)
    {
        return getUntypedList().indexOf(item, start);
    }

    public void insertAll(int index, EnumTypeMap_EntryList list)
    {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(int index, EnumTypeMap_Entry item)
    {
        getUntypedList().insertAt(index, item);
    }

    public java.util.Iterator<com.sap.xscript.data.EnumTypeMap_Entry> iterator()
    {
        // Every call builds a fresh GenericList view of this list and returns that view's
        // iterator.
        return toGeneric().iterator();
    }

    public EnumTypeMap_Entry last()
    {
        return Any_as_data_EnumTypeMap_Entry.cast(getUntypedList().last());
    }

    public int lastIndexOf(EnumTypeMap_Entry item)
    {
        // Starts the backward search at Integer.MAX_VALUE, leaving the untyped list to decide
        // where the scan really begins.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(EnumTypeMap_Entry item, int start)
    {
        return getUntypedList().lastIndexOf(item, start);
    }

    public void set(int index, EnumTypeMap_Entry item)
    {
        getUntypedList().set(index, item);
    }

    public static EnumTypeMap_EntryList share(ListBase list)
    {
        final UntypedList items = list.getUntypedList();
        final int n = items.length();
        // Sized for every source element, even when some will be skipped.
        final EnumTypeMap_EntryList result = new EnumTypeMap_EntryList(n);

        boolean replace = false;
        for (int i = 0; i < n; ++i)
        {
            final Object item = items.get(i);
            // Elements that are not EnumTypeMap_Entry, null included, are skipped and set replace.
            // For the source [e1, 7, e2], the result keeps e1 and e2 and shareWith receives
            // replace = true.
            if (item instanceof EnumTypeMap_Entry)
            {
                EnumTypeMap_Entry typedItem = (EnumTypeMap_Entry) item;
                result.add(typedItem);
            }
            else
            {
                replace = true;
            }
        }
        result.shareWith(list, replace);
        return result;
    }

    public EnumTypeMap_Entry single()
    {
        return Any_as_data_EnumTypeMap_Entry.cast(getUntypedList().single());
    }

    public EnumTypeMap_EntryList slice(int start)
    {
        return slice(start, Integer.MAX_VALUE);
    }

    public EnumTypeMap_EntryList slice(int from, int to)
    {
        final UntypedList list = getUntypedList();
        final int start = list.startRange(from);
        final int end = list.endRange(to);
        // The new list is sized end - start; a range from 1 to 4 gives three entries, copied in by
        // addRange.
        final EnumTypeMap_EntryList result = new EnumTypeMap_EntryList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }

    public java.util.List<com.sap.xscript.data.EnumTypeMap_Entry> toGeneric()
    {
        // Returns a new GenericList over this list rather than a copy of its elements.
        return new GenericList<com.sap.xscript.data.EnumTypeMap_Entry>(this);
    }
}
