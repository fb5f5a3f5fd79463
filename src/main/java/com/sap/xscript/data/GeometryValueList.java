/*
 * Typed list of GeometryValue items built on the untyped list that ListBase keeps. Every method
 * forwards to getUntypedList() and casts results back through Any_as_data_GeometryValue. share and
 * from build a typed list from any ListBase or java.util.List, and copy and slice fill a new list
 * from a range. iterator walks a GenericList view made by toGeneric.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class GeometryValueList extends ListBase implements Iterable<GeometryValue> {

    public GeometryValueList() {
        this(4);
    }

    public GeometryValueList(final int capacity) {
        super(capacity);
    }

    public void add(final GeometryValue item) {
        getUntypedList().add(item);
    }

    public void addAll(final GeometryValueList list) {
        getUntypedList().addAll(list.getUntypedList());
    }

    public GeometryValueList addThis(final GeometryValue item) {
        add(item);
        return this;
    }

    public GeometryValueList copy() {
        // Copies from index 0 to the end by way of slice(0), which passes Integer.MAX_VALUE as the
        // end bound.
        return slice(0);
    }

    public GeometryValue first() {
        return Any_as_data_GeometryValue.cast(getUntypedList().first());
    }

    public static GeometryValueList from(final List<GeometryValue> list) {
        return share(new GenericList<GeometryValue>(list).toAnyList());
    }

    public GeometryValue get(final int index) {
        return Any_as_data_GeometryValue.cast(getUntypedList().get(index));
    }

    public boolean includes(final GeometryValue item) {
        // indexOf returns -1 when the item is absent, so includes is true for any other result.
        return indexOf(item) != -1;
    }

    public int indexOf(final GeometryValue item) {
        return indexOf(item, 0);
    }

    public int indexOf(final GeometryValue item, final int start) {
        return getUntypedList().indexOf(item, start);
    }

    public void insertAll(final int index, final GeometryValueList list) {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(final int index, final GeometryValue item) {
        getUntypedList().insertAt(index, item);
    }

    @Override
    public Iterator<GeometryValue> iterator() {
        return toGeneric().iterator();
    }

    public GeometryValue last() {
        return Any_as_data_GeometryValue.cast(getUntypedList().last());
    }

    public int lastIndexOf(final GeometryValue item) {
        // Integer.MAX_VALUE is passed as the start bound, so UntypedList.lastIndexOf gets the
        // largest possible position to search back from.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(final GeometryValue item, final int start) {
        return getUntypedList().lastIndexOf(item, start);
    }

    public void set(final int index, final GeometryValue item) {
        getUntypedList().set(index, item);
    }

    public static GeometryValueList share(final ListBase list) {
        final UntypedList items = list.getUntypedList();
        final int n = items.length();
        final GeometryValueList result = new GeometryValueList(n);
        // Items that are not GeometryValue instances are left out and set replace; null also
        // counts, since instanceof is false for it. For [point, "x", polygon] the result holds
        // [point, polygon] with replace true, and shareWith then gets the source list and that
        // flag.
        boolean replace = false;
        for (int i = 0; i < n; ++i) {
            final Object item = items.get(i);
            if (item instanceof GeometryValue) {
                final GeometryValue typedItem = (GeometryValue) item;
                result.add(typedItem);
            } else {
                replace = true;
            }
        }
        result.shareWith(list, replace);
        return result;
    }

    public GeometryValue single() {
        return Any_as_data_GeometryValue.cast(getUntypedList().single());
    }

    public GeometryValueList slice(final int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    public GeometryValueList slice(final int startIndex, final int endIndex) {
        final UntypedList list = getUntypedList();
        final int start = list.startRange(startIndex);
        final int end = list.endRange(endIndex);
        // Capacity is end - start. With start 1 and end 4, the new list gets capacity 3, and
        // addRange fills it from that range of the source.
        final GeometryValueList result = new GeometryValueList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }

    public List<GeometryValue> toGeneric() {
        return new GenericList<GeometryValue>(this);
    }

    /**
     * A single static instance shared by every caller, built with Integer.MIN_VALUE as its
     * capacity argument.
     */
    public static final GeometryValueList empty = new GeometryValueList(Integer.MIN_VALUE);

}
