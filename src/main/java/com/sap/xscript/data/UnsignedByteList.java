/*
 * A typed list of UnsignedByte built on ListBase. Every operation hands off to the untyped list
 * from getUntypedList, and reads cast the result back through Any_as_data_UnsignedByte. share and
 * from build a new list from another list and keep only its UnsignedByte items. slice and copy
 * build new lists from a range of positions. Iteration goes through a GenericList view that is
 * created fresh on each call.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class UnsignedByteList extends ListBase implements Iterable<UnsignedByte>
{
    /**
     * One shared public instance, so any item added to it is seen by every caller of empty.
     */
    public static final UnsignedByteList empty = new UnsignedByteList(Integer.MIN_VALUE);

    public UnsignedByteList() {
        // The default starting capacity is 4.
        this(4);
    }

    public UnsignedByteList(int capacity) {
        super(capacity);
    }

    public void add(UnsignedByte item) {
        getUntypedList().add(item);
    }

    public void addAll(UnsignedByteList list) {
        getUntypedList().addAll(list.getUntypedList());
    }

    public UnsignedByteList addThis(UnsignedByte item) {
        this.add(item);
        return this;
    }

    public UnsignedByteList copy() {
        // Covers the whole list, since slice(0) calls slice(0, Integer.MAX_VALUE) and that end
        // bound then passes through endRange.
        return slice(0);
    }

    public UnsignedByte first() {
        return Any_as_data_UnsignedByte.cast(getUntypedList().first());
    }

    public static UnsignedByteList from(List<UnsignedByte> list) {
        // Wraps the java.util list in a GenericList, turns it into an untyped list, and filters
        // that through share.
        return share(new GenericList<>(list).toAnyList());
    }

    public UnsignedByte get(int index) {
        return Any_as_data_UnsignedByte.cast(getUntypedList().get(index));
    }

    public boolean includes(UnsignedByte item) {
        // indexOf returns -1 for an absent item, which this maps to false.
        return indexOf(item) != -1;
    }

    public int indexOf(UnsignedByte item) {
        return indexOf(item, 0);
    }

    public int indexOf(UnsignedByte item, int start) {
        return getUntypedList().indexOf(item, start);
    }

    public void insertAll(int index, UnsignedByteList list) {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(int index, UnsignedByte item) {
        getUntypedList().insertAt(index, item);
    }

    @Override
    public Iterator<UnsignedByte> iterator() {
        // Each call builds a new GenericList over this list.
        return toGeneric().iterator();
    }

    public UnsignedByte last() {
        return Any_as_data_UnsignedByte.cast(getUntypedList().last());
    }

    public int lastIndexOf(UnsignedByte item) {
        // Integer.MAX_VALUE is the start handed to the untyped list's lastIndexOf, which decides
        // how a start past the end is treated.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(UnsignedByte item, int start) {
        return getUntypedList().lastIndexOf(item, start);
    }

    public void set(int index, UnsignedByte item) {
        getUntypedList().set(index, item);
    }

    /**
     * Copies only the UnsignedByte items into a new list. Example: [1, "x", 2] gives [1, 2] and
     * sets replace. The flag is passed to shareWith together with the source list.
     */
    public static UnsignedByteList share(ListBase list) {
        UntypedList untypedList = list.getUntypedList();
        int count = untypedList.length();
        // The capacity is the source count, which is an upper bound, because items of other types
        // are skipped.
        var result = new UnsignedByteList(count);
        boolean replace = false;

        for (int i = 0; i < count; ++i) {
            Object item = untypedList.get(i);
            if (item instanceof UnsignedByte) {
                UnsignedByte typedItem = (UnsignedByte) item;
                result.add(typedItem);
            }
            else {
                replace = true;
            }
        }

        result.shareWith(list, replace);
        return result;
    }

    public UnsignedByte single() {
        return Any_as_data_UnsignedByte.cast(getUntypedList().single());
    }

    public UnsignedByteList slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    public UnsignedByteList slice(int start, int end) {
        UntypedList list = getUntypedList();
        start = list.startRange(start);
        end = list.endRange(end);
        // The capacity equals the range length after startRange and endRange. For example, start 2
        // and end 5 reserve 3 slots for the three items that addRange copies.
        UnsignedByteList result = new UnsignedByteList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }

    public List<UnsignedByte> toGeneric() {
        return new GenericList<>(this);
    }
}
