/*
 * Typed list of EntityContainerMap_Entry objects built over the untyped list that ListBase holds.
 * EntityContainerMap.entries() fills one of these per call. Each method forwards to
 * getUntypedList(). Reads cast the stored object back through
 * Any_as_data_EntityContainerMap_Entry, while writes store the item unchanged. share and from
 * convert another ListBase or Java List into this type. slice supplies copy, so copies are new
 * lists referring to the same Entry objects.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

// TYPE STRUCTURE:
//   T:any!com.sap.xscript.data.EntityContainerMap.Entry

public class EntityContainerMap_EntryList
       extends ListBase
       implements Iterable<EntityContainerMap_Entry>
{
    /**
     * Shared empty instance; Integer.MIN_VALUE goes to the ListBase constructor where the other
     * constructors pass an entry count such as the default 4.
     */
    public static final EntityContainerMap_EntryList empty = new EntityContainerMap_EntryList(Integer.MIN_VALUE);
    
    public EntityContainerMap_EntryList() { this(4); }

    public EntityContainerMap_EntryList(int numTypedEntries) { super(numTypedEntries); }


    public void add(EntityContainerMap_Entry item)
    {
        getUntypedList().add(item);
    }


    public void addAll(EntityContainerMap_EntryList list)
    {
        getUntypedList().addAll(list.getUntypedList());
    }


    public EntityContainerMap_EntryList addThis(EntityContainerMap_Entry item)
    {
        add(item);
        return this;
    }


    public EntityContainerMap_EntryList copy()
    {
        return slice(0);
    }


    public EntityContainerMap_Entry first()
    {
        return Any_as_data_EntityContainerMap_Entry.cast(getUntypedList().first());
    }


    public static EntityContainerMap_EntryList from(List<EntityContainerMap_Entry> list)
    {
        // The Java list becomes a GenericList, then an any-list, then passes through share, which
        // drops nulls and any element that is not an EntityContainerMap_Entry.
        return share(new GenericList<EntityContainerMap_Entry>(list).toAnyList());
    }


    public EntityContainerMap_Entry get(int index)
    {
        return Any_as_data_EntityContainerMap_Entry.cast(getUntypedList().get(index));
    }


    public boolean includes(EntityContainerMap_Entry item)
    {
        // Relies on indexOf returning -1 when the entry is not found from position 0 onward.
        return indexOf(item) != -1;
    }


    public int indexOf(EntityContainerMap_Entry item)
    {
        return indexOf(item, 0);
    }


    public int indexOf(EntityContainerMap_Entry item, int start)
    {
        return getUntypedList().indexOf(item, start);
    }


    public void insertAll(int index, EntityContainerMap_EntryList list)
    {
        getUntypedList().insertAll(index, list.getUntypedList());
    }


    public void insertAt(int index, EntityContainerMap_Entry item)
    {
        getUntypedList().insertAt(index, item);
    }


    public Iterator<EntityContainerMap_Entry> iterator()
    {
        // Each call wraps this list in a fresh GenericList and returns that wrapper's iterator.
        return toGeneric().iterator();
    }


    public EntityContainerMap_Entry last()
    {
        return Any_as_data_EntityContainerMap_Entry.cast(getUntypedList().last());
    }


    public int lastIndexOf(EntityContainerMap_Entry item)
    {
        // Integer.MAX_VALUE is the largest int, so no element's index lies above this start bound.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }


    public int lastIndexOf(EntityContainerMap_Entry item, int start)
    {
        return getUntypedList().lastIndexOf(item, start);
    }


    public void set(int index, EntityContainerMap_Entry item)
    {
        getUntypedList().set(index, item);
    }


    public static EntityContainerMap_EntryList share(ListBase list)
    {
        UntypedList items = list.getUntypedList();
        int n = items.length();
        EntityContainerMap_EntryList result = new EntityContainerMap_EntryList(n);
        boolean replace = false;
        // Each element is kept only if it is an EntityContainerMap_Entry; any other object, or
        // null, is skipped and sets replace. For [e1, "k", e2] the result is [e1, e2] and
        // shareWith receives true; for [e1, e2] it receives false.
        for (int i = 0; i < n; i++)
        {
            Object item = items.get(i);
            if (item instanceof EntityContainerMap_Entry)
            {
                EntityContainerMap_Entry typedItem = (EntityContainerMap_Entry)item;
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


    public EntityContainerMap_Entry single()
    {
        return Any_as_data_EntityContainerMap_Entry.cast(getUntypedList().single());
    }


    public EntityContainerMap_EntryList slice(int start)
    {
        return slice(start, Integer.MAX_VALUE);
    }


    public EntityContainerMap_EntryList slice(int from, int to)
    {
        UntypedList list = getUntypedList();
        // from and to are normalised by startRange and endRange before use. end - start then sizes
        // the result, and addRange copies that span; copy arrives here with 0 and
        // Integer.MAX_VALUE.
        int start = list.startRange(from);
        int end = list.endRange(to);
        EntityContainerMap_EntryList result = new EntityContainerMap_EntryList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }


    public List<EntityContainerMap_Entry> toGeneric()
    {
        // Wraps this list itself in a GenericList instead of copying its elements.
        return new GenericList<EntityContainerMap_Entry>(this);
    }
}
