/*
 * Typed list of GeographyValue items built on the untyped list that ListBase keeps. Every method
 * forwards to getUntypedList() and casts results back through Any_as_data_GeographyValue. share
 * and from build a typed list from any ListBase or java.util.List, and copy and slice fill a new
 * list from a range. iterator walks a GenericList view made by toGeneric.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class GeographyValueList extends ListBase implements Iterable<GeographyValue> {

    public GeographyValueList() {
        this(4);
    }

    public GeographyValueList(final int capacity) {
        super(capacity);
    }

    public void add(final GeographyValue item) {
        getUntypedList().add(item);
    }

    public void addAll(final GeographyValueList list) {
        getUntypedList().addAll(list.getUntypedList());
    }

    public GeographyValueList addThis(final GeographyValue item) {
        add(item);
        return this;
    }

    public GeographyValueList copy() {
        // Copies from index 0 to the end by way of slice(0), which passes Integer.MAX_VALUE as the
        // end bound.
        return slice(0);
    }

    public GeographyValue first() {
        return Any_as_data_GeographyValue.cast(getUntypedList().first());
    }

    public static GeographyValueList from(final List<GeographyValue> list) {
        return share(new GenericList<GeographyValue>(list).toAnyList());
    }

    public GeographyValue get(final int index) {
        return Any_as_data_GeographyValue.cast(getUntypedList().get(index));
    }

    public boolean includes(final GeographyValue item) {
        // indexOf returns -1 when the item is absent, so includes is true for any other result.
        return indexOf(item) != -1;
    }

    public int indexOf(final GeographyValue item) {
        return indexOf(item, 0);
    }

    public int indexOf(final GeographyValue item, final int start) {
        return getUntypedList().indexOf(item, start);
    }

    public void insertAll(final int index, final GeographyValueList list) {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(final int index, final GeographyValue item) {
        getUntypedList().insertAt(index, item);
    }

    @Override
    public Iterator<GeographyValue> iterator() {
        return toGeneric().iterator();
    }

    public GeographyValue last() {
        return Any_as_data_GeographyValue.cast(getUntypedList().last());
    }

    public int lastIndexOf(final GeographyValue item) {
        // Integer.MAX_VALUE is passed as the start bound, so UntypedList.lastIndexOf gets the
        // largest possible position to search back from.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(final GeographyValue item, final int start) {
        return getUntypedList().lastIndexOf(item, start);
    }

    public void set(final int index, final GeographyValue item) {
        getUntypedList().set(index, item);
    }

    public static GeographyValueList share(final ListBase list) {
        final UntypedList items = list.getUntypedList();
        final int n = items.length();
        final GeographyValueList result = new GeographyValueList(n);
        // Items that are not GeographyValue instances are left out and set replace; null also
        // counts, since instanceof is false for it. For [point, "x", polygon] the result holds
        // [point, polygon] with replace true, and shareWith then gets the source list and that
        // flag.
        boolean replace = false;
        for (int i = 0; i < n; ++i) {
            final Object item = items.get(i);
            if (item instanceof GeographyValue) {
                final GeographyValue typedItem = (GeographyValue) item;
                result.add(typedItem);
            } else {
                replace = true;
            }
        }
        result.shareWith(list, replace);
        return result;
    }

    public GeographyValue single() {
        return Any_as_data_GeographyValue.cast(getUntypedList().single());
    }

    public GeographyValueList slice(final int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    public GeographyValueList slice(final int startIndex, final int endIndex) {
        final UntypedList list = getUntypedList();
        final int start = list.startRange(startIndex);
        final int end = list.endRange(endIndex);
        // Capacity is end - start. With start 1 and end 4, the new list gets capacity 3, and
        // addRange fills it from that range of the source.
        final GeographyValueList result = new GeographyValueList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }

    public List<GeographyValue> toGeneric() {
        return new GenericList<GeographyValue>(this);
    }

    /**
     * A single static instance shared by every caller, built with Integer.MIN_VALUE as its
     * capacity argument.
     */
    public static final GeographyValueList empty = new GeographyValueList(Integer.MIN_VALUE);

}
