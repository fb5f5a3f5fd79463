/*
 * A typed list of EntitySetMap_Entry items kept in the untyped list that ListBase holds. Each
 * mutator and lookup passes straight to getUntypedList(), and each read casts the stored object
 * back through Any_as_data_EntitySetMap_Entry.cast. share() and from() build a typed list from
 * another list by keeping only the matching items. slice() and copy() fill a new instance with
 * elements copied from this one. Iteration goes through a GenericList view made by toGeneric().
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

public class EntitySetMap_EntryList extends ListBase implements java.lang.Iterable<com.sap.xscript.data.EntitySetMap_Entry>
{
    public void add(com.sap.xscript.data.EntitySetMap_Entry item)
    {
        getUntypedList().add(item);
    }

    public void addAll(com.sap.xscript.data.EntitySetMap_EntryList list)
    {
        getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Same as add, but returns this list so calls can be chained, as in
     * list.addThis(a).addThis(b).
     */
    public com.sap.xscript.data.EntitySetMap_EntryList addThis(com.sap.xscript.data.EntitySetMap_Entry item)
    {
        add(item);
        return this;
    }

    /**
     * slice(0) copies every element into a new list with its own untyped storage, so later adds or
     * removals on the copy leave this list unchanged.
     */
    public com.sap.xscript.data.EntitySetMap_EntryList copy()
    {
        return slice(0);
    }

    public com.sap.xscript.data.EntitySetMap_Entry first()
    {
        return Any_as_data_EntitySetMap_Entry.cast(getUntypedList().first());
    }

    /**
     * Wraps the Java list in a GenericList and turns it into an any-list, then goes through share,
     * which keeps only the EntitySetMap_Entry items.
     */
    public static com.sap.xscript.data.EntitySetMap_EntryList from(java.util.List<com.sap.xscript.data.EntitySetMap_Entry> list)
    {
        return share(new GenericList<com.sap.xscript.data.EntitySetMap_Entry>(list).toAnyList());
    }

    public com.sap.xscript.data.EntitySetMap_Entry get(int index)
    {
        return Any_as_data_EntitySetMap_Entry.cast(getUntypedList().get(index));
    }

    /**
     * Relies on indexOf returning -1 when the item is absent.
     */
    public boolean includes(com.sap.xscript.data.EntitySetMap_Entry item)
    {
        return indexOf(item) != -1;
    }

    public int indexOf(com.sap.xscript.data.EntitySetMap_Entry item)
    {
        return indexOf(item, 0);
    }

    public int indexOf(com.sap.xscript.data.EntitySetMap_Entry item, int start)
    {
        return getUntypedList().indexOf(item, start);
    }

    public void insertAll(int index, com.sap.xscript.data.EntitySetMap_EntryList list)
    {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(int index, com.sap.xscript.data.EntitySetMap_Entry item)
    {
        getUntypedList().insertAt(index, item);
    }

    public java.util.Iterator<com.sap.xscript.data.EntitySetMap_Entry> iterator()
    {
        return toGeneric().iterator();
    }

    public com.sap.xscript.data.EntitySetMap_Entry last()
    {
        return Any_as_data_EntitySetMap_Entry.cast(getUntypedList().last());
    }

    public int lastIndexOf(com.sap.xscript.data.EntitySetMap_Entry item)
    {
        // Integer.MAX_VALUE is handed to the untyped lastIndexOf as the start, so this overload
        // sets no upper bound of its own.
        return lastIndexOf(item, java.lang.Integer.MAX_VALUE);
    }

    public int lastIndexOf(com.sap.xscript.data.EntitySetMap_Entry item, int start)
    {
        return getUntypedList().lastIndexOf(item, start);
    }

    public EntitySetMap_EntryList()
    {
        // With no argument the list starts with room for 4 entries.
        this(4);
    }

    public EntitySetMap_EntryList(int capacity)
    {
        super(capacity);
    }

    public void set(int index, com.sap.xscript.data.EntitySetMap_Entry item)
    {
        getUntypedList().set(index, item);
    }

    /**
     * Builds a result sized to the source length and copies in only the items that are
     * EntitySetMap_Entry instances, setting replace when any item is skipped. For example, a
     * source of three items with one foreign object gives a two-entry result with replace true.
     * shareWith then receives the source and that flag.
     */
    public static com.sap.xscript.data.EntitySetMap_EntryList share(ListBase list)
    {
        UntypedList items = list.getUntypedList();
        int n = items.length();
        com.sap.xscript.data.EntitySetMap_EntryList result = new com.sap.xscript.data.EntitySetMap_EntryList(n);
        boolean replace = false;

        for (int i=0; i<n; i++)
        {
            Object item = items.get(i);
            if (item instanceof com.sap.xscript.data.EntitySetMap_Entry)
            {
                com.sap.xscript.data.EntitySetMap_Entry entry = (com.sap.xscript.data.EntitySetMap_Entry)item;
                result.add(entry);
            }
            else
                replace = true;
        }

        result.shareWith(list, replace);
        return result;
    }

    public com.sap.xscript.data.EntitySetMap_Entry single()
    {
        return Any_as_data_EntitySetMap_Entry.cast(getUntypedList().single());
    }

    public com.sap.xscript.data.EntitySetMap_EntryList slice(int start)
    {
        return slice(start, java.lang.Integer.MAX_VALUE);
    }

    /**
     * startRange and endRange turn the requested bounds into positions in the untyped list. The
     * result is sized end - start and filled by addRange, so it holds its own copies of the
     * references. slice(start) passes Integer.MAX_VALUE as the end and leaves the bounding to
     * endRange.
     */
    public com.sap.xscript.data.EntitySetMap_EntryList slice(int from, int to)
    {
        UntypedList list = getUntypedList();
        int start  = list.startRange(from);
        int end    = list.endRange(to);
        com.sap.xscript.data.EntitySetMap_EntryList result = new com.sap.xscript.data.EntitySetMap_EntryList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }

    /**
     * iterator() depends on this GenericList view over this list.
     */
    public java.util.List<com.sap.xscript.data.EntitySetMap_Entry> toGeneric()
    {
        return new GenericList<com.sap.xscript.data.EntitySetMap_Entry>(this);
    }

    /**
     * A single static instance that every caller shares; its Integer.MIN_VALUE capacity goes
     * unchanged to the ListBase constructor.
     */
    public static final com.sap.xscript.data.EntitySetMap_EntryList empty = new com.sap.xscript.data.EntitySetMap_EntryList(java.lang.Integer.MIN_VALUE);
}
