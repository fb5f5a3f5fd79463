/*
 * A typed list of UnsignedShort built on ListBase. Each method hands off to the untyped list from
 * getUntypedList, and item reads cast the result back through Any_as_data_UnsignedShort. share and
 * from build a new list from another list and keep only its UnsignedShort items. slice and copy
 * build new lists from a range of positions. iterator wraps the list in a new GenericList view on
 * each call.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class UnsignedShortList extends ListBase implements Iterable<UnsignedShort>
{
    /**
     * One shared public instance, so any item added to it is seen by every caller of empty.
     */
    public static final UnsignedShortList empty = new UnsignedShortList(Integer.MIN_VALUE);

    public UnsignedShortList() {
        // The default starting capacity is 4.
        this(4);
    }

    public UnsignedShortList(int capacity) {
        super(capacity);
    }

    public void add(UnsignedShort item) {
        getUntypedList().add(item);
    }

    public void addAll(UnsignedShortList list) {
        getUntypedList().addAll(list.getUntypedList());
    }

    public UnsignedShortList addThis(UnsignedShort item) {
        this.add(item);
        return this;
    }

    public UnsignedShortList copy() {
        // Covers the whole list, since slice(0) calls slice(0, Integer.MAX_VALUE) and that end
        // bound then passes through endRange.
        return slice(0);
    }

    public UnsignedShort first() {
        return Any_as_data_UnsignedShort.cast(getUntypedList().first());
    }

    public static UnsignedShortList from(List<UnsignedShort> list) {
        // Wraps the java.util list in a GenericList, turns it into an untyped list, and filters
        // that through share.
        return share(new GenericList<>(list).toAnyList());
    }

    public UnsignedShort get(int index) {
        return Any_as_data_UnsignedShort.cast(getUntypedList().get(index));
    }

    public boolean includes(UnsignedShort item) {
        // indexOf returns -1 for an absent item, which this maps to false.
        return indexOf(item) != -1;
    }

    public int indexOf(UnsignedShort item) {
        return indexOf(item, 0);
    }

    public int indexOf(UnsignedShort item, int start) {
        return getUntypedList().indexOf(item, start);
    }

    public void insertAll(int index, UnsignedShortList list) {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(int index, UnsignedShort item) {
        getUntypedList().insertAt(index, item);
    }

    @Override
    public Iterator<UnsignedShort> iterator() {
        // Each call builds a new GenericList over this list.
        return toGeneric().iterator();
    }

    public UnsignedShort last() {
        return Any_as_data_UnsignedShort.cast(getUntypedList().last());
    }

    public int lastIndexOf(UnsignedShort item) {
        // Integer.MAX_VALUE is the start handed to the untyped list's lastIndexOf, which decides
        // how a start past the end is treated.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(UnsignedShort item, int start) {
        return getUntypedList().lastIndexOf(item, start);
    }

    public void set(int index, UnsignedShort item) {
        getUntypedList().set(index, item);
    }

    /**
     * Copies only the UnsignedShort items into a new list. Example: [1, "x", 2] gives [1, 2] and
     * sets replace. The flag is passed to shareWith together with the source list.
     */
    public static UnsignedShortList share(ListBase list) {
        UntypedList untypedList = list.getUntypedList();
        int count = untypedList.length();
        // The capacity is the source count, which is an upper bound, because items of other types
        // are skipped.
        var result = new UnsignedShortList(count);
        boolean replace = false;

        for (int i = 0; i < count; ++i) {
            Object item = untypedList.get(i);
            if (item instanceof UnsignedShort) {
                UnsignedShort typedItem = (UnsignedShort) item;
                result.add(typedItem);
            }
            else {
                replace = true;
            }
        }

        result.shareWith(list, replace);
        return result;
    }

    public UnsignedShort single() {
        return Any_as_data_UnsignedShort.cast(getUntypedList().single());
    }

    public UnsignedShortList slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    public UnsignedShortList slice(int start, int end) {
        UntypedList list = getUntypedList();
        start = list.startRange(start);
        end = list.endRange(end);
        // The capacity equals the range length after startRange and endRange. For example, start 1
        // and end 4 reserve 3 slots for the three items that addRange copies.
        UnsignedShortList result = new UnsignedShortList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }

    public List<UnsignedShort> toGeneric() {
        return new GenericList<>(this);
    }
}
