/*
 * Typed list of DataType objects layered over the UntypedList held by ListBase. Every accessor
 * delegates to getUntypedList() and casts items back through Any_as_data_DataType. The static
 * share and from methods build a typed list out of any ListBase or Java List, and slice and copy
 * produce new lists holding a range of items. getComparer supplies DataTypeList_SortByName for
 * ordering by type name.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.Comparer;
import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class DataTypeList extends ListBase implements Iterable<DataType> {
    public DataTypeList() {
        this(4);
    }

    public DataTypeList(int capacity) {
        super(capacity);
    }

    public void add(DataType item) {
        getUntypedList().add(item);
    }

    public void addAll(DataTypeList list) {
        getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Same as add but returns this so calls can be chained.
     */
    public DataTypeList addThis(DataType item) {
        add(item);
        return this;
    }

    /**
     * A full copy is slice(0): it runs from index 0 to whatever end endRange picks for
     * Integer.MAX_VALUE.
     */
    public DataTypeList copy() {
        return slice(0);
    }

    public DataType first() {
        return Any_as_data_DataType.cast(getUntypedList().first());
    }

    /**
     * The Java list is wrapped in a GenericList and turned into an untyped list so that share can
     * filter and adopt it.
     */
    public static DataTypeList from(List<DataType> list) {
        return share(new GenericList<>(list).toAnyList());
    }

    public DataType get(int index) {
        return Any_as_data_DataType.cast(getUntypedList().get(index));
    }

    public Comparer getComparer() {
        return DataTypeList_SortByName.singleton;
    }

    /**
     * Checks for null before casting, so a null slot yields null instead of going through
     * Any_as_data_DataType.cast.
     */
    DataType getNullable(int index) {
        Object item = getUntypedList().get(index);
        return (item == null) ? null : Any_as_data_DataType.cast(item);
    }

    /**
     * Relies on indexOf returning -1 when the item is absent.
     */
    public boolean includes(DataType item) {
        return indexOf(item) != -1;
    }

    public int indexOf(DataType item) {
        return indexOf(item, 0);
    }

    public int indexOf(DataType item, int start) {
        return getUntypedList().indexOf(item, start);
    }

    public void insertAll(int index, DataTypeList list) {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(int index, DataType item) {
        getUntypedList().insertAt(index, item);
    }

    /**
     * Builds a new GenericList over this list on every call.
     */
    public Iterator<DataType> iterator() {
        return toGeneric().iterator();
    }

    public DataType last() {
        return Any_as_data_DataType.cast(getUntypedList().last());
    }

    /**
     * Integer.MAX_VALUE as the start means the backward search is not limited by any smaller start
     * position.
     */
    public int lastIndexOf(DataType item) {
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(DataType item, int start) {
        return getUntypedList().lastIndexOf(item, start);
    }

    public void set(int index, DataType item) {
        getUntypedList().set(index, item);
    }

    /**
     * Copies each item that is a DataType into a new list presized to the source length. Anything
     * else is skipped and sets replace, which is handed to shareWith together with the source
     * list; this includes null, since instanceof is false for null. For a source of [t1, null, t2]
     * the loop adds t1 and t2, and shareWith receives replace = true.
     */
    public static DataTypeList share(ListBase list) {
        UntypedList items = list.getUntypedList();
        int n = items.length();
        DataTypeList result = new DataTypeList(n);
        boolean replace = false;
        for (int i = 0; i < n; ++i) {
            Object item = items.get(i);
            if (item instanceof DataType) {
                DataType typedItem = (DataType)item;
                result.add(typedItem);
            } else {
                replace = true;
            }
        }
        result.shareWith(list, replace);
        return result;
    }

    public DataType single() {
        return Any_as_data_DataType.cast(getUntypedList().single());
    }

    public DataTypeList slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * startRange and endRange turn the requested indexes into the bounds actually copied. Their
     * difference presizes the result, and addRange copies that span.
     */
    public DataTypeList slice(int startIndex, int endIndex) {
        UntypedList list = getUntypedList();
        int start = list.startRange(startIndex);
        int end = list.endRange(endIndex);
        DataTypeList result = new DataTypeList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }

    public List<DataType> toGeneric() {
        return new GenericList<DataType>(this);
    }

    /**
     * Shared empty instance, created with the Integer.MIN_VALUE sentinel as its capacity.
     */
    public static final DataTypeList empty = new DataTypeList(Integer.MIN_VALUE);
}
