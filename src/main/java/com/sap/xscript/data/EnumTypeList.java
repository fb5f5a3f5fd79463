/*
 * Typed list of EnumType items built on the UntypedList held by ListBase: each accessor forwards
 * to getUntypedList() and casts results back through Any_as_data_EnumType. share and from build a
 * typed list out of another list by keeping only its EnumType elements. slice and copy fill a new
 * list from a range of this one. getComparer supplies an ordering by name.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

public class EnumTypeList extends ListBase implements Iterable<EnumType>
{
    /**
     * Shared empty list, built with Integer.MIN_VALUE as the capacity; the map classes here treat
     * that same value as the sentinel for an empty backing map.
     */
    public static final EnumTypeList empty = new EnumTypeList(Integer.MIN_VALUE);

    public EnumTypeList()
    {
        this(4);
    }

    public EnumTypeList(int capacity)
    {
        super(capacity);
    }

    public void add(EnumType item)
    {
        getUntypedList().add(item);
    }

    public void addAll(EnumTypeList list)
    {
        getUntypedList().addAll(list.getUntypedList());
    }

    public EnumTypeList addThis(EnumType item)
    {
        add(item);
        return this;
    }

    public EnumTypeList copy()
    {
        // Copies through slice(0), so the copy covers the range startRange(0) and
        // endRange(Integer.MAX_VALUE) give.
        return slice(0);
    }

    public EnumType first()
    {
        return Any_as_data_EnumType.cast(getUntypedList().first());
    }

    public static EnumTypeList from(java.util.List<com.sap.xscript.data.EnumType> list)
    {
        // The java.util.List is wrapped in a GenericList and turned into an untyped list, which
        // share then filters into this type.
        return share(new GenericList<com.sap.xscript.data.EnumType>(list).toAnyList());
    }

    public EnumType get(int index)
    {
        return Any_as_data_EnumType.cast(getUntypedList().get(index));
    }

    public com.sap.xscript.core.Comparer getComparer()
    {
        // Every EnumTypeList sorts by enum type name through the one shared comparer instance.
        return EnumTypeList_SortByName.singleton;
    }

    public boolean includes(EnumType item)
    {
        // Works because indexOf reports an absent item as -1.
        return indexOf(item) != -1;
    }

    public int indexOf(EnumType item)
    {
        return indexOf(item, 0);
    }

    public int indexOf(EnumType item, int start)
    {
        return getUntypedList().indexOf(item, start);
    }

    public void insertAll(int index, EnumTypeList list)
    {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(int index, EnumType item)
    {
        getUntypedList().insertAt(index, item);
    }

    public java.util.Iterator<com.sap.xscript.data.EnumType> iterator()
    {
        // Each call wraps this list in a new GenericList and iterates over that wrapper.
        return toGeneric().iterator();
    }

    public EnumType last()
    {
        return Any_as_data_EnumType.cast(getUntypedList().last());
    }

    public int lastIndexOf(EnumType item)
    {
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(EnumType item, int start)
    {
        return getUntypedList().lastIndexOf(item, start);
    }

    public void set(int index, EnumType item)
    {
        getUntypedList().set(index, item);
    }

    public static EnumTypeList share(ListBase list)
    {
        final UntypedList items = list.getUntypedList();
        final int n = items.length();
        // The result is presized to the source length, although non-matching elements may leave it
        // shorter.
        final EnumTypeList result = new EnumTypeList(n);

        boolean replace = false;
        for (int i = 0; i < n; ++i)
        {
            final Object item = items.get(i);
            // instanceof is false for null, so null elements are dropped like any other
            // non-EnumType and also set replace. For the source [a, "x", b], the result holds a
            // and b and replace is true when passed to shareWith.
            if (item instanceof EnumType)
            {
                EnumType typedItem = (EnumType) item;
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

    public EnumType single()
    {
        return Any_as_data_EnumType.cast(getUntypedList().single());
    }

    public EnumTypeList slice(int start)
    {
        return slice(start, Integer.MAX_VALUE);
    }

    public EnumTypeList slice(int from, int to)
    {
        final UntypedList list = getUntypedList();
        final int start = list.startRange(from);
        final int end = list.endRange(to);
        // Capacity equals the range length; start 2 and end 5 give three items, which addRange
        // copies from the source.
        final EnumTypeList result = new EnumTypeList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }

    public java.util.List<com.sap.xscript.data.EnumType> toGeneric()
    {
        return new GenericList<com.sap.xscript.data.EnumType>(this);
    }
}
