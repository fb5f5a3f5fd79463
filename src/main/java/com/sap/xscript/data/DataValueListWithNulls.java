/*
 * List of DataValue items over ListBase's UntypedList in which every read goes through
 * Any_asNullable_data_DataValue, not the non-nullable cast used by DataValueList. share decides
 * which source items to adopt with Any_isNullable_data_DataValue.check. DataValueList.withNulls
 * obtains instances of this class through share.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class DataValueListWithNulls extends ListBase implements Iterable<DataValue> {
    public DataValueListWithNulls() {
        this(4);
    }

    public DataValueListWithNulls(int capacity) {
        super(capacity);
    }

    public void add(DataValue item) {
        getUntypedList().add(item);
    }

    public void addAll(DataValueListWithNulls list) {
        getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Chaining form of add that returns this.
     */
    public DataValueListWithNulls addThis(DataValue item) {
        add(item);
        return this;
    }

    /**
     * slice(0), covering the range from index 0 to the end that endRange picks.
     */
    public DataValueListWithNulls copy() {
        return slice(0);
    }

    public DataValue first() {
        return Any_asNullable_data_DataValue.cast(getUntypedList().first());
    }

    /**
     * Wraps the Java list in a GenericList, turns it into an untyped list and passes it to share.
     */
    public static DataValueListWithNulls from(List<DataValue> list) {
        return share(new GenericList<>(list).toAnyList());
    }

    public DataValue get(int index) {
        return Any_asNullable_data_DataValue.cast(getUntypedList().get(index));
    }

    /**
     * True when indexOf returns anything other than -1.
     */
    public boolean includes(DataValue item) {
        return indexOf(item) != -1;
    }

    public int indexOf(DataValue item) {
        return indexOf(item, 0);
    }

    public int indexOf(DataValue item, int start) {
        return getUntypedList().indexOf(item, start);
    }

    public void insertAll(int index, DataValueListWithNulls list) {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(int index, DataValue item) {
        getUntypedList().insertAt(index, item);
    }

    /**
     * Builds a new GenericList over this list on each call.
     */
    public Iterator<DataValue> iterator() {
        return toGeneric().iterator();
    }

    public DataValue last() {
        return Any_asNullable_data_DataValue.cast(getUntypedList().last());
    }

    /**
     * Integer.MAX_VALUE as the start leaves the backward search unrestricted by a smaller start.
     */
    public int lastIndexOf(DataValue item) {
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(DataValue item, int start) {
        return getUntypedList().lastIndexOf(item, start);
    }

    public void set(int index, DataValue item) {
        getUntypedList().set(index, item);
    }

    /**
     * Items accepted by Any_isNullable_data_DataValue.check are cast and added to a result
     * presized to the source length. Rejected items set replace, which is passed to shareWith with
     * the source. The cast (DataValue)item succeeds on null in Java, so a null that the check
     * accepts is added as null.
     */
    public static DataValueListWithNulls share(ListBase list) {
        UntypedList items = list.getUntypedList();
        int n = items.length();
        DataValueListWithNulls result = new DataValueListWithNulls(n);
        boolean replace = false;
        for (int i = 0; i < n; ++i) {
            Object item = items.get(i);
            if (Any_isNullable_data_DataValue.check(item)) {
                DataValue typedItem = (DataValue)item;
                result.add(typedItem);
            } else {
                replace = true;
            }
        }
        result.shareWith(list, replace);
        return result;
    }

    public DataValue single() {
        return Any_asNullable_data_DataValue.cast(getUntypedList().single());
    }

    public DataValueListWithNulls slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * startRange and endRange give the bounds that presize the copy and limit what addRange
     * copies.
     */
    public DataValueListWithNulls slice(int startIndex, int endIndex) {
        UntypedList list = getUntypedList();
        int start = list.startRange(startIndex);
        int end = list.endRange(endIndex);
        DataValueListWithNulls result = new DataValueListWithNulls(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }

    public List<DataValue> toGeneric() {
        return new GenericList<DataValue>(this);
    }

    /**
     * Shared empty list built with the Integer.MIN_VALUE sentinel capacity.
     */
    public static final DataValueListWithNulls empty = new DataValueListWithNulls(Integer.MIN_VALUE);
}
