/*
 * Typed list of EnumValue items over the UntypedList that ListBase provides: reads cast through
 * Any_as_data_EnumValue, and writes pass items straight to the untyped list. share and from turn
 * another list into this type by dropping elements that are not EnumValue. slice and copy build
 * separate lists holding a range of the items.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

public class EnumValueList extends ListBase implements Iterable<EnumValue>
{
    /**
     * Shared empty list, made with the Integer.MIN_VALUE capacity that the maps here treat as the
     * empty sentinel.
     */
    public static final EnumValueList empty = new EnumValueList(Integer.MIN_VALUE);

    public EnumValueList()
    {
        this(4);
    }

    public EnumValueList(int capacity)
    {
        super(capacity);
    }

    public void add(EnumValue item)
    {
        getUntypedList().add(item);
    }

    public void addAll(EnumValueList list)
    {
        getUntypedList().addAll(list.getUntypedList());
    }

    public EnumValueList addThis(EnumValue item)
    {
        add(item);
        return this;
    }

    public EnumValueList copy()
    {
        // Copying is slice(0), which passes Integer.MAX_VALUE on to endRange as the upper bound.
        return slice(0);
    }

    public EnumValue first()
    {
        return Any_as_data_EnumValue.cast(getUntypedList().first());
    }

    public static EnumValueList from(java.util.List<com.sap.xscript.data.EnumValue> list)
    {
        // Converts the java.util.List into an untyped list through GenericList, then filters it
        // with share.
        return share(new GenericList<com.sap.xscript.data.EnumValue>(list).toAnyList());
    }

    public EnumValue get(int index)
    {
        return Any_as_data_EnumValue.cast(getUntypedList().get(index));
    }

    public boolean includes(EnumValue item)
    {
        // Absence is reported by indexOf as -1.
        return indexOf(item) != -1;
    }

    public int indexOf(EnumValue item)
    {
        return indexOf(item, 0);
    }

    public int indexOf(EnumValue item, int start)
    {
        return getUntypedList().indexOf(item, start);
    }

    public void insertAll(int index, EnumValueList list)
    {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(int index, EnumValue item)
    {
        getUntypedList().insertAt(index, item);
    }

    public java.util.Iterator<com.sap.xscript.data.EnumValue> iterator()
    {
        // Each call creates a new GenericList wrapper around this list to iterate over.
        return toGeneric().iterator();
    }

    public EnumValue last()
    {
        return Any_as_data_EnumValue.cast(getUntypedList().last());
    }

    public int lastIndexOf(EnumValue item)
    {
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(EnumValue item, int start)
    {
        return getUntypedList().lastIndexOf(item, start);
    }

    public void set(int index, EnumValue item)
    {
        getUntypedList().set(index, item);
    }

    public static EnumValueList share(ListBase list)
    {
        final UntypedList items = list.getUntypedList();
        final int n = items.length();
        // Presized to the full source length before filtering.
        final EnumValueList result = new EnumValueList(n);

        boolean replace = false;
        for (int i = 0; i < n; ++i)
        {
            final Object item = items.get(i);
            // Null and non-EnumValue elements are skipped and set replace. For the source [v1,
            // null, v2], the result is [v1, v2] and shareWith is told replace = true.
            if (item instanceof EnumValue)
            {
                EnumValue typedItem = (EnumValue) item;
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

    public EnumValue single()
    {
        return Any_as_data_EnumValue.cast(getUntypedList().single());
    }

    public EnumValueList slice(int start)
    {
        return slice(start, Integer.MAX_VALUE);
    }

    public EnumValueList slice(int from, int to)
    {
        final UntypedList list = getUntypedList();
        final int start = list.startRange(from);
        final int end = list.endRange(to);
        // Capacity is end - start; a range from 0 to 2 yields two items, which addRange copies.
        final EnumValueList result = new EnumValueList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }

    public java.util.List<com.sap.xscript.data.EnumValue> toGeneric()
    {
        // Gives a GenericList view wrapping this list.
        return new GenericList<com.sap.xscript.data.EnumValue>(this);
    }
}
