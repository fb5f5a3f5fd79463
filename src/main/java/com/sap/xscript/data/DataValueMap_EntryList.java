/*
 * A typed list of DataValueMap_Entry items on top of ListBase's untyped list. Each method hands
 * its work to getUntypedList and casts items read back to DataValueMap_Entry. for-each loops run
 * through a GenericList view made by toGeneric. share builds a typed copy of another ListBase that
 * keeps only entries, and then links the two with shareWith. copy and slice return new lists
 * holding a range of the items.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class DataValueMap_EntryList extends ListBase implements Iterable<DataValueMap_Entry>
{
    // empty instance
    public static final DataValueMap_EntryList empty = new DataValueMap_EntryList(Integer.MIN_VALUE);

    public DataValueMap_EntryList()
    {
        this(4);
    }

    public DataValueMap_EntryList(int capacity)
    {
        super(capacity);
    }

    public void add(DataValueMap_Entry item)
    {
        getUntypedList().add(item);
    }

    public void addAll(DataValueMap_EntryList list)
    {
        getUntypedList().addAll(list.getUntypedList());
    }

    public DataValueMap_EntryList addThis(DataValueMap_Entry item)
    {
        add(item);
        return this;
    }

    public DataValueMap_EntryList copy()
    {
        // Slices from index 0 with Integer.MAX_VALUE as the end handed to endRange, giving a new
        // list of the items.
        return slice(0);
    }

    public DataValueMap_Entry first()
    {
        return Any_as_data_DataValueMap_Entry.cast(getUntypedList().first());
    }

    public static DataValueMap_EntryList from(List<DataValueMap_Entry> list)
    {
        // The java.util.List is wrapped in a GenericList, turned into an untyped list with
        // toAnyList and passed through share, which keeps only DataValueMap_Entry items.
        return share(new GenericList<DataValueMap_Entry>(list).toAnyList());
    }

    public DataValueMap_Entry get(int index)
    {
        return Any_as_data_DataValueMap_Entry.cast(getUntypedList().get(index));
    }

    public boolean includes(DataValueMap_Entry item)
    {
        // indexOf gives -1 for a missing item, so any other index means the item is present.
        return indexOf(item) != -1;
    }

    public int indexOf(DataValueMap_Entry item)
    {
        return indexOf(item, 0);
    }

    public int indexOf(DataValueMap_Entry item, int start)
    {
        return getUntypedList().indexOf(item, start);
    }

    public void insertAll(int index, DataValueMap_EntryList list)
    {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(int index, DataValueMap_Entry item)
    {
        getUntypedList().insertAt(index, item);
    }

    @Override
    public Iterator<DataValueMap_Entry> iterator()
    {
        // A new GenericList view is built by toGeneric on each call.
        return toGeneric().iterator();
    }

    public DataValueMap_Entry last()
    {
        return Any_as_data_DataValueMap_Entry.cast(getUntypedList().last());
    }

    public int lastIndexOf(DataValueMap_Entry item)
    {
        // Passes Integer.MAX_VALUE as the start position to the untyped list's lastIndexOf.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(DataValueMap_Entry item, int start)
    {
        return getUntypedList().lastIndexOf(item, start);
    }

    public void set(int index, DataValueMap_Entry item)
    {
        getUntypedList().set(index, item);
    }

    public static DataValueMap_EntryList share(ListBase list)
    {
        UntypedList items = list.getUntypedList();
        int n = items.length();
        DataValueMap_EntryList result = new DataValueMap_EntryList(n);
        boolean replace = false;
        // Items that are not DataValueMap_Entry, null included since instanceof fails for it, are
        // skipped and set replace; e.g. a source [e1, "x", e2] gives [e1, e2] with replace true.
        for (int i = 0; i < n; i++)
        {
            Object item = items.get(i);
            if (item instanceof DataValueMap_Entry)
            {
                DataValueMap_Entry entry = (DataValueMap_Entry)item;
                result.add(entry);
            }
            else
                replace = true;
        }
        // shareWith gets the source list and the replace flag, which is true only when at least
        // one item was dropped.
        result.shareWith(list, replace);
        return result;
    }

    public DataValueMap_Entry single()
    {
        return Any_as_data_DataValueMap_Entry.cast(getUntypedList().single());
    }

    public DataValueMap_EntryList slice(int start)
    {
        return slice(start, Integer.MAX_VALUE);
    }

    public DataValueMap_EntryList slice(int fromIndex, int toIndex)
    {
        UntypedList list = getUntypedList();
        // startRange and endRange turn the requested bounds into positions in this list; the
        // result is presized to end - start and filled by addRange.
        int start = list.startRange(fromIndex);
        int end = list.endRange(toIndex);
        DataValueMap_EntryList result = new DataValueMap_EntryList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }

    public List<DataValueMap_Entry> toGeneric()
    {
        return new GenericList<DataValueMap_Entry>(this);
    }
}
