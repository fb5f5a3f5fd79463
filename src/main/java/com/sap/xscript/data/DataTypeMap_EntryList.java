/*
 * Typed list of DataTypeMap_Entry items, the list type returned by DataTypeMap.entries, layered
 * over ListBase's UntypedList. Each accessor delegates to getUntypedList() and casts back through
 * Any_as_data_DataTypeMap_Entry. share and from adopt an untyped or Java list, while slice and
 * copy make new lists holding a range of items.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class DataTypeMap_EntryList extends ListBase implements Iterable<DataTypeMap_Entry> {
    public DataTypeMap_EntryList() {
        this(4);
    }

    public DataTypeMap_EntryList(int capacity) {
        super(capacity);
    }

    public void add(DataTypeMap_Entry item) {
        getUntypedList().add(item);
    }

    public void addAll(DataTypeMap_EntryList list) {
        getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Chaining variant of add that returns this.
     */
    public DataTypeMap_EntryList addThis(DataTypeMap_Entry item) {
        add(item);
        return this;
    }

    /**
     * slice(0) copies from the first index to the end chosen by endRange.
     */
    public DataTypeMap_EntryList copy() {
        return slice(0);
    }

    public DataTypeMap_Entry first() {
        return Any_as_data_DataTypeMap_Entry.cast(getUntypedList().first());
    }

    /**
     * Wraps the Java list in a GenericList and converts it to an untyped list so that share can
     * filter it.
     */
    public static DataTypeMap_EntryList from(List<DataTypeMap_Entry> list) {
        return share(new GenericList<>(list).toAnyList());
    }

    public DataTypeMap_Entry get(int index) {
        return Any_as_data_DataTypeMap_Entry.cast(getUntypedList().get(index));
    }

    /**
     * True whenever indexOf finds the item, since -1 signals absence.
     */
    public boolean includes(DataTypeMap_Entry item) {
        return indexOf(item) != -1;
    }

    public int indexOf(DataTypeMap_Entry item) {
        return indexOf(item, 0);
    }

    public int indexOf(DataTypeMap_Entry item, int start) {
        return getUntypedList().indexOf(item, start);
    }

    public void insertAll(int index, DataTypeMap_EntryList list) {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(int index, DataTypeMap_Entry item) {
        getUntypedList().insertAt(index, item);
    }

    /**
     * A new GenericList over this list is built for each iteration.
     */
    public Iterator<DataTypeMap_Entry> iterator() {
        return toGeneric().iterator();
    }

    public DataTypeMap_Entry last() {
        return Any_as_data_DataTypeMap_Entry.cast(getUntypedList().last());
    }

    /**
     * Passing Integer.MAX_VALUE keeps the backward search from being limited by a smaller start.
     */
    public int lastIndexOf(DataTypeMap_Entry item) {
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(DataTypeMap_Entry item, int start) {
        return getUntypedList().lastIndexOf(item, start);
    }

    public void set(int index, DataTypeMap_Entry item) {
        getUntypedList().set(index, item);
    }

    /**
     * Only items that are DataTypeMap_Entry instances are added to the presized result. Any other
     * item, null included, is dropped and sets replace, which shareWith receives along with the
     * source. For [e1, "x"] the result gets e1 and replace becomes true; for [e1, e2] replace
     * stays false.
     */
    public static DataTypeMap_EntryList share(ListBase list) {
        UntypedList items = list.getUntypedList();
        int n = items.length();
        DataTypeMap_EntryList result = new DataTypeMap_EntryList(n);
        boolean replace = false;
        for (int i = 0; i < n; ++i) {
            Object item = items.get(i);
            if (item instanceof DataTypeMap_Entry) {
                DataTypeMap_Entry typedItem = (DataTypeMap_Entry)item;
                result.add(typedItem);
            } else {
                replace = true;
            }
        }
        result.shareWith(list, replace);
        return result;
    }

    public DataTypeMap_Entry single() {
        return Any_as_data_DataTypeMap_Entry.cast(getUntypedList().single());
    }

    public DataTypeMap_EntryList slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * The bounds from startRange and endRange both presize the result and define the span that
     * addRange copies.
     */
    public DataTypeMap_EntryList slice(int startIndex, int endIndex) {
        UntypedList list = getUntypedList();
        int start = list.startRange(startIndex);
        int end = list.endRange(endIndex);
        DataTypeMap_EntryList result = new DataTypeMap_EntryList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }

    public List<DataTypeMap_Entry> toGeneric() {
        return new GenericList<DataTypeMap_Entry>(this);
    }

    /**
     * Shared empty list created with the Integer.MIN_VALUE sentinel capacity.
     */
    public static final DataTypeMap_EntryList empty = new DataTypeMap_EntryList(Integer.MIN_VALUE);
}
