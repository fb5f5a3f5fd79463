/*
 * Typed list of EntitySet objects built over the untyped list that ListBase holds. Each method
 * forwards to getUntypedList(). Reads cast the stored object back through Any_as_data_EntitySet,
 * while writes store the item unchanged. share and from convert another ListBase or Java List into
 * this type. slice supplies copy. getComparer exposes a shared comparer that orders sets by local
 * name.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.Comparer;
import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

// TYPE STRUCTURE:
//   T:any!com.sap.xscript.data.EntitySet

public class EntitySetList
       extends ListBase
       implements Iterable<EntitySet>
{
    /**
     * Shared empty instance; Integer.MIN_VALUE goes to the ListBase constructor where the other
     * constructors pass an entry count such as the default 4.
     */
    public static final EntitySetList empty = new EntitySetList(Integer.MIN_VALUE);
    
    public EntitySetList() { this(4); }

    public EntitySetList(int numTypedEntries) { super(numTypedEntries); }


    public void add(EntitySet item)
    {
        getUntypedList().add(item);
    }


    public void addAll(EntitySetList list)
    {
        getUntypedList().addAll(list.getUntypedList());
    }


    public EntitySetList addThis(EntitySet item)
    {
        add(item);
        return this;
    }


    public EntitySetList copy()
    {
        return slice(0);
    }


    public EntitySet first()
    {
        return Any_as_data_EntitySet.cast(getUntypedList().first());
    }


    public static EntitySetList from(List<EntitySet> list)
    {
        // The Java list becomes a GenericList, then an any-list, then passes through share, which
        // drops nulls and any element that is not an EntitySet.
        return share(new GenericList<EntitySet>(list).toAnyList());
    }


    public EntitySet get(int index)
    {
        return Any_as_data_EntitySet.cast(getUntypedList().get(index));
    }


    public Comparer getComparer()
    {
        // Returns the one shared EntitySetList_SortByName rather than a new comparer per call.
        return EntitySetList_SortByName.singleton;
    }


    public boolean includes(EntitySet item)
    {
        // Relies on indexOf returning -1 when the set is not found from position 0 onward.
        return indexOf(item) != -1;
    }


    public int indexOf(EntitySet item)
    {
        return indexOf(item, 0);
    }


    public int indexOf(EntitySet item, int start)
    {
        return getUntypedList().indexOf(item, start);
    }


    public void insertAll(int index, EntitySetList list)
    {
        getUntypedList().insertAll(index, list.getUntypedList());
    }


    public void insertAt(int index, EntitySet item)
    {
        getUntypedList().insertAt(index, item);
    }


    public Iterator<EntitySet> iterator()
    {
        // Each call wraps this list in a fresh GenericList and returns that wrapper's iterator.
        return toGeneric().iterator();
    }


    public EntitySet last()
    {
        return Any_as_data_EntitySet.cast(getUntypedList().last());
    }


    public int lastIndexOf(EntitySet item)
    {
        // Integer.MAX_VALUE is the largest int, so no element's index lies above this start bound.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }


    public int lastIndexOf(EntitySet item, int start)
    {
        return getUntypedList().lastIndexOf(item, start);
    }


    public void set(int index, EntitySet item)
    {
        getUntypedList().set(index, item);
    }


    public static EntitySetList share(ListBase list)
    {
        UntypedList items = list.getUntypedList();
        int n = items.length();
        EntitySetList result = new EntitySetList(n);
        boolean replace = false;
        // Each element is kept only if it is an EntitySet; any other object, or null, is skipped
        // and sets replace. For [s1, null, s2] the result is [s1, s2] and shareWith receives true.
        for (int i = 0; i < n; i++)
        {
            Object item = items.get(i);
            if (item instanceof EntitySet)
            {
                EntitySet typedItem = (EntitySet)item;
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


    public EntitySet single()
    {
        return Any_as_data_EntitySet.cast(getUntypedList().single());
    }


    public EntitySetList slice(int start)
    {
        return slice(start, Integer.MAX_VALUE);
    }


    public EntitySetList slice(int from, int to)
    {
        UntypedList list = getUntypedList();
        // from and to are normalised by startRange and endRange before use. end - start then sizes
        // the result, and addRange copies that span; copy arrives here with 0 and
        // Integer.MAX_VALUE.
        int start = list.startRange(from);
        int end = list.endRange(to);
        EntitySetList result = new EntitySetList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }


    public List<EntitySet> toGeneric()
    {
        return new GenericList<EntitySet>(this);
    }
}
