/*
 * Holds DataSchema items in a ListBase's untyped list: writes store the objects directly, and
 * reads cast them back through Any_as_data_DataSchema.cast. Searching, first/last/single and range
 * bounds are delegated to UntypedList. New lists come from the constructors, from slice/copy, or
 * from share, which turns any ListBase into a typed list. Iteration and toGeneric use a
 * GenericList view over this list.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;

public class DataSchemaList extends ListBase implements Iterable<DataSchema> {

    /**
     * One shared instance, built with the Integer.MIN_VALUE capacity that DataSchemaMap also uses
     * to mark its empty map.
     */
    public static final DataSchemaList empty = new DataSchemaList(Integer.MIN_VALUE);

    public DataSchemaList() {
        this(4);
    }

    public DataSchemaList(int capacity) {
super(capacity);
    }

    public void add(DataSchema item) {
getUntypedList().add(item);
    }

    public void addAll(DataSchemaList list) {
getUntypedList().addAll(list.getUntypedList());
    }

    public DataSchemaList addThis(DataSchema item) {
add(item);
return this;
    }

    public DataSchemaList copy() {
// Goes through slice(0), which is slice(0, Integer.MAX_VALUE), so the result is a new
// DataSchemaList filled by addRange.
return slice(0);
    }

    public DataSchema first() {
return Any_as_data_DataSchema.cast(getUntypedList().first());
    }

    public static DataSchemaList from(java.util.List<DataSchema> list) {
// The Java list is wrapped in a GenericList, converted to its untyped form and passed through
// share, so any element that is not a DataSchema is left out of the result.
return share(new GenericList<DataSchema>(list).toAnyList());
    }

    public DataSchema get(int index) {
return Any_as_data_DataSchema.cast(getUntypedList().get(index));
    }

    public boolean includes(DataSchema item) {
return indexOf(item) != -1;
    }

    public int indexOf(DataSchema item) {
return indexOf(item, 0);
    }

    public int indexOf(DataSchema item, int start) {
return getUntypedList().indexOf(item, start);
    }

    public void insertAll(int index, DataSchemaList list) {
getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(int index, DataSchema item) {
getUntypedList().insertAt(index, item);
    }

    @Override
    public Iterator<DataSchema> iterator() {
return toGeneric().iterator();
    }

    public DataSchema last() {
return Any_as_data_DataSchema.cast(getUntypedList().last());
    }

    public int lastIndexOf(DataSchema item) {
return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(DataSchema item, int start) {
return getUntypedList().lastIndexOf(item, start);
    }

    public void set(int index, DataSchema item) {
getUntypedList().set(index, item);
    }

    public static DataSchemaList share(ListBase list) {
        UntypedList items = list.getUntypedList();
        int n = items.length();
        DataSchemaList result = new DataSchemaList(n);
        // Set when any source item is not a DataSchema; such items are skipped, so the result can
        // be shorter than n, and the flag is handed to shareWith.
        boolean replace = false;
        for (int i = 0; i < n; i++) {
            Object item = items.get(i);
            if (item instanceof DataSchema) {
                DataSchema typedItem = (DataSchema) item;
                result.add(typedItem);
            } else {
                replace = true;
            }
        }
        result.shareWith(list, replace);
        return result;
    }

    public DataSchema single() {
return Any_as_data_DataSchema.cast(getUntypedList().single());
    }

    public DataSchemaList slice(int start) {
return slice(start, Integer.MAX_VALUE);
    }

    public DataSchemaList slice(int startIndex, int endIndex) {
        UntypedList list = getUntypedList();
        int start = list.startRange(startIndex);
        int end = list.endRange(endIndex);
        // Capacity is the resolved range length; for example, start 1 and end 4 give capacity 3
        // before addRange fills it.
        DataSchemaList result = new DataSchemaList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }

    public java.util.List<DataSchema> toGeneric() {
// The GenericList wraps this typed list, and iterator() walks the items through this view.
return new GenericList<DataSchema>(this);
    }

}
