/*
 * Typed list of EntityContainer objects built over the untyped list that ListBase holds. Each
 * method forwards to getUntypedList(). Reads such as first, get, last and single cast the stored
 * object back through Any_as_data_EntityContainer, while writes pass the item straight through.
 * The static share and from build a typed list from another ListBase or a Java List. copy is
 * slice(0), so a copy is a new list holding the same element references.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

// TYPE STRUCTURE:
//   T:any!com.sap.xscript.data.EntityContainer

public class EntityContainerList
       extends ListBase
       implements Iterable<EntityContainer>
{
    /**
     * Shared empty instance; Integer.MIN_VALUE goes to the ListBase constructor where the other
     * constructors pass an entry count such as the default 4.
     */
    public static final EntityContainerList empty = new EntityContainerList(Integer.MIN_VALUE);
    
    public EntityContainerList() { this(4); }

    public EntityContainerList(int numTypedEntries) { super(numTypedEntries); }


    public void add(EntityContainer item)
    {
        getUntypedList().add(item);
    }


    public void addAll(EntityContainerList list)
    {
        getUntypedList().addAll(list.getUntypedList());
    }


    public EntityContainerList addThis(EntityContainer item)
    {
        add(item);
        return this;
    }


    public EntityContainerList copy()
    {
        return slice(0);
    }


    public EntityContainer first()
    {
        return Any_as_data_EntityContainer.cast(getUntypedList().first());
    }


    public static EntityContainerList from(List<EntityContainer> list)
    {
        // The Java list is wrapped in a GenericList and turned into an any-list, then filtered by
        // share, so nulls or other non-EntityContainer elements are dropped.
        return share(new GenericList<EntityContainer>(list).toAnyList());
    }


    public EntityContainer get(int index)
    {
        return Any_as_data_EntityContainer.cast(getUntypedList().get(index));
    }


    public boolean includes(EntityContainer item)
    {
        // Relies on indexOf returning -1 when the item is not found from position 0 onward.
        return indexOf(item) != -1;
    }


    public int indexOf(EntityContainer item)
    {
        return indexOf(item, 0);
    }


    public int indexOf(EntityContainer item, int start)
    {
        return getUntypedList().indexOf(item, start);
    }


    public void insertAll(int index, EntityContainerList list)
    {
        getUntypedList().insertAll(index, list.getUntypedList());
    }


    public void insertAt(int index, EntityContainer item)
    {
        getUntypedList().insertAt(index, item);
    }


    public Iterator<EntityContainer> iterator()
    {
        // Each call wraps this list in a fresh GenericList and returns that wrapper's iterator.
        return toGeneric().iterator();
    }


    public EntityContainer last()
    {
        return Any_as_data_EntityContainer.cast(getUntypedList().last());
    }


    public int lastIndexOf(EntityContainer item)
    {
        // Integer.MAX_VALUE is the largest int, so no element's index lies above this start bound.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }


    public int lastIndexOf(EntityContainer item, int start)
    {
        return getUntypedList().lastIndexOf(item, start);
    }


    public void set(int index, EntityContainer item)
    {
        getUntypedList().set(index, item);
    }


    public static EntityContainerList share(ListBase list)
    {
        UntypedList items = list.getUntypedList();
        int n = items.length();
        EntityContainerList result = new EntityContainerList(n);
        boolean replace = false;
        // Only EntityContainer instances are copied into the result. Anything else, including null
        // because instanceof is false for null, is skipped and sets replace. For a source [a, x,
        // b] where x is not a container, the result holds [a, b] and shareWith receives true.
        for (int i = 0; i < n; i++)
        {
            Object item = items.get(i);
            if (item instanceof EntityContainer)
            {
                EntityContainer typedItem = (EntityContainer)item;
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


    public EntityContainer single()
    {
        return Any_as_data_EntityContainer.cast(getUntypedList().single());
    }


    public EntityContainerList slice(int start)
    {
        return slice(start, Integer.MAX_VALUE);
    }


    public EntityContainerList slice(int from, int to)
    {
        UntypedList list = getUntypedList();
        // The raw bounds go through startRange and endRange before use, and the resulting end -
        // start is passed as the new list's entry count; copy reaches this with from 0 and to
        // Integer.MAX_VALUE.
        int start = list.startRange(from);
        int end = list.endRange(to);
        EntityContainerList result = new EntityContainerList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }


    public List<EntityContainer> toGeneric()
    {
        return new GenericList<EntityContainer>(this);
    }
}
