/*
 * Holds DataSchemaMap_Entry items, the output of DataSchemaMap.entries, in a ListBase's untyped
 * list. Adds and sets store the objects directly, and every read casts them back through
 * Any_as_data_DataSchemaMap_Entry.cast. Searching, insertion and range bounds are delegated to
 * UntypedList. New lists come from the constructors, slice/copy and share, and toGeneric supplies
 * the java.util.List view that iterator uses.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;

public class DataSchemaMap_EntryList extends ListBase implements Iterable<DataSchemaMap_Entry> {

    /**
     * One shared instance made with the Integer.MIN_VALUE capacity sentinel; the no-argument
     * constructor reserves 4 slots instead.
     */
    public static final DataSchemaMap_EntryList empty = new DataSchemaMap_EntryList(Integer.MIN_VALUE);

    public DataSchemaMap_EntryList() {
        this(4);
    }

    public DataSchemaMap_EntryList(int capacity) {
super(capacity);
    }

    public void add(DataSchemaMap_Entry item) {
getUntypedList().add(item);
    }

    public void addAll(DataSchemaMap_EntryList list) {
getUntypedList().addAll(list.getUntypedList());
    }

    public DataSchemaMap_EntryList addThis(DataSchemaMap_Entry item) {
add(item);
return this;
    }

    public DataSchemaMap_EntryList copy() {
// A full copy through slice(0), which sets the end to Integer.MAX_VALUE and leaves endRange to
// resolve it.
return slice(0);
    }

    public DataSchemaMap_Entry first() {
return Any_as_data_DataSchemaMap_Entry.cast(getUntypedList().first());
    }

    public static DataSchemaMap_EntryList from(java.util.List<DataSchemaMap_Entry> list) {
// The Java list becomes a GenericList, then an untyped list, then goes through share, which keeps
// only DataSchemaMap_Entry items.
return share(new GenericList<DataSchemaMap_Entry>(list).toAnyList());
    }

    public DataSchemaMap_Entry get(int index) {
return Any_as_data_DataSchemaMap_Entry.cast(getUntypedList().get(index));
    }

    public boolean includes(DataSchemaMap_Entry item) {
// True exactly when indexOf, searching from index 0, returns something other than -1.
return indexOf(item) != -1;
    }

    public int indexOf(DataSchemaMap_Entry item) {
return indexOf(item, 0);
    }

    public int indexOf(DataSchemaMap_Entry item, int start) {
return getUntypedList().indexOf(item, start);
    }

    public void insertAll(int index, DataSchemaMap_EntryList list) {
getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(int index, DataSchemaMap_Entry item) {
getUntypedList().insertAt(index, item);
    }

    @Override
    public Iterator<DataSchemaMap_Entry> iterator() {
return toGeneric().iterator();
    }

    public DataSchemaMap_Entry last() {
return Any_as_data_DataSchemaMap_Entry.cast(getUntypedList().last());
    }

    public int lastIndexOf(DataSchemaMap_Entry item) {
return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(DataSchemaMap_Entry item, int start) {
return getUntypedList().lastIndexOf(item, start);
    }

    public void set(int index, DataSchemaMap_Entry item) {
getUntypedList().set(index, item);
    }

    public static DataSchemaMap_EntryList share(ListBase list) {
        UntypedList items = list.getUntypedList();
        int n = items.length();
        DataSchemaMap_EntryList result = new DataSchemaMap_EntryList(n);
        // Becomes true if any item fails the instanceof test. That item is left out, so 5 inputs
        // with one foreign object give a result of 4 items, and shareWith receives true.
        boolean replace = false;
        for (int i = 0; i < n; i++) {
            Object item = items.get(i);
            if (item instanceof DataSchemaMap_Entry) {
                DataSchemaMap_Entry typedItem = (DataSchemaMap_Entry) item;
                result.add(typedItem);
            } else {
                replace = true;
            }
        }
        result.shareWith(list, replace);
        return result;
    }

    public DataSchemaMap_Entry single() {
return Any_as_data_DataSchemaMap_Entry.cast(getUntypedList().single());
    }

    public DataSchemaMap_EntryList slice(int start) {
return slice(start, Integer.MAX_VALUE);
    }

    public DataSchemaMap_EntryList slice(int startIndex, int endIndex) {
        UntypedList list = getUntypedList();
        int start = list.startRange(startIndex);
        int end = list.endRange(endIndex);
        // Capacity equals the resolved range length; for example, start 2 and end 6 reserve 4
        // slots before addRange copies the range.
        DataSchemaMap_EntryList result = new DataSchemaMap_EntryList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }

    public java.util.List<DataSchemaMap_Entry> toGeneric() {
return new GenericList<DataSchemaMap_Entry>(this);
    }

}
