/*
 * List of DataValue items over ListBase's UntypedList that also carries a list DataType, a
 * reference flag, read and next links and an optional total count. Accessors delegate to the
 * untyped list and cast through Any_as_data_DataValue, or through Any_asNullable_data_DataValue in
 * the nullable variants. share, shareNullable and withNulls convert between this and other list
 * types, and equal compares two lists element by element with DataEquality.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class DataValueList extends ListBase implements Iterable<DataValue> {
    public DataValueList(int capacity) {
        super(capacity);
    }

    public DataValueList() {
        this(4);
    }

    public void add(DataValue item) {
        getUntypedList().add(item);
    }

    public void addAll(DataValueList list) {
        getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Adds exactly like add but returns this, so it can be chained.
     */
    public DataValueList addNullable(DataValue item) {
        getUntypedList().add(item);
        return this;
    }

    public DataValueList addThis(DataValue item) {
        add(item);
        return this;
    }

    public static DataValueList castRequired(DataValue value) {
        return Any_as_data_DataValueList.cast(value);
    }

    public DataValueList copy() {
        return slice(0);
    }

    /**
     * Two nulls are equal and one null is not. Otherwise the lengths must match and each pair must
     * pass DataEquality, with the first mismatch returning false. For [a, b] against [a, c] the
     * loop stops at index 1; for [] against [] the loop is skipped and the result is true.
     */
    public static boolean equal(DataValueList left, DataValueList right) {
        boolean isTrue = true;
        boolean result = false;
        if (left != null && right != null) {
            int n = left.length();
            if (n == right.length()) {
                for (int i = 0; i < n; ++i) {
                    DataValue leftItem = left.get(i);
                    DataValue rightItem = right.get(i);
                    if (!DataEquality.singleton.equal(leftItem, rightItem)) {
                        return result;
                    }
                }
                result = true;
            }
        } else {
            // Reached when at least one side is null, so this is true only when both are.
            result = (left == null) == (right == null) ? isTrue : false;
        }
        return result;
    }

    public DataValue first() {
        return Any_as_data_DataValue.cast(getUntypedList().first());
    }

    public static DataValueList from(List<DataValue> list) {
        return share(new GenericList<>(list).toAnyList());
    }

    /**
     * Like from, but goes through shareNullable instead of share.
     */
    public static DataValueList fromNullable(List<DataValue> list) {
        return shareNullable(new GenericList<>(list).toAnyList());
    }

    public DataValue get(int index) {
        return Any_as_data_DataValue.cast(getUntypedList().get(index));
    }

    /**
     * Defaults to a list of unknown item type until withType or withItemType sets it.
     */
    public DataType getDataType() {
        return my_type;
    }

    public String getNextLink() {
        return nextLink_;
    }

    /**
     * Uses the nullable cast, unlike get, which casts through Any_as_data_DataValue.
     */
    public DataValue getNullable(int index) {
        return Any_asNullable_data_DataValue.cast(getUntypedList().get(index));
    }

    public String getReadLink() {
        return readLink_;
    }

    /**
     * Null while no total count has been set.
     */
    public Long getTotalCount() {
        return totalCount_;
    }

    public boolean includes(DataValue item) {
        return indexOf(item) != -1;
    }

    public int indexOf(DataValue item) {
        return indexOf(item, 0);
    }

    public int indexOf(DataValue item, int start) {
        return getUntypedList().indexOf(item, start);
    }

    public void insertAll(int index, DataValueList list) {
        getUntypedList().insertAll(index, list.getUntypedList());
    }

    public void insertAt(int index, DataValue item) {
        getUntypedList().insertAt(index, item);
    }

    public boolean isReference() {
        return isReference_;
    }

    public Iterator<DataValue> iterator() {
        return toGeneric().iterator();
    }

    public DataValue last() {
        return Any_as_data_DataValue.cast(getUntypedList().last());
    }

    public int lastIndexOf(DataValue item) {
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    public int lastIndexOf(DataValue item, int start) {
        return getUntypedList().lastIndexOf(item, start);
    }

    public void set(int index, DataValue item) {
        getUntypedList().set(index, item);
    }

    public void setNextLink(String value) {
        nextLink_ = value;
    }

    /**
     * Same call as set; only the name differs.
     */
    public void setNullable(int index, DataValue item) {
        getUntypedList().set(index, item);
    }

    public void setReadLink(String value) {
        readLink_ = value;
    }

    public void setReference(boolean value) {
        isReference_ = value;
    }

    public void setTotalCount(Long value) {
        totalCount_ = value;
    }

    /**
     * Keeps only items that are DataValue instances. Null or any other object is left out and sets
     * replace, which is passed to shareWith with the source list. The new list has the default
     * type and no links or count.
     */
    public static DataValueList share(ListBase list) {
        UntypedList items = list.getUntypedList();
        int n = items.length();
        DataValueList result = new DataValueList(n);
        boolean replace = false;
        for (int i = 0; i < n; ++i) {
            Object item = items.get(i);
            if (item instanceof DataValue) {
                DataValue typedItem = (DataValue)item;
                result.add(typedItem);
            } else {
                replace = true;
            }
        }
        result.shareWith(list, replace);
        return result;
    }

    public static DataValueList shareNullable(ListBase list) {
        return Share_withNullable_DataValueList.call(list);
    }

    public DataValue single() {
        return Any_as_data_DataValue.cast(getUntypedList().single());
    }

    public DataValueList slice(int start) {
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * The copy is a new DataValueList with the default type, reference flag, links and count. Only
     * the items between the startRange and endRange bounds carry over, so copy() also leaves this
     * list's metadata behind.
     */
    public DataValueList slice(int startIndex, int endIndex) {
        UntypedList list = getUntypedList();
        int start = list.startRange(startIndex);
        int end = list.endRange(endIndex);
        DataValueList result = new DataValueList(end - start);
        result.getUntypedList().addRange(list, start, end);
        return result;
    }

    public List<DataValue> toGeneric() {
        return new GenericList<DataValue>(this);
    }

    /**
     * Stores DataType.listOf(type), so the argument is the element type; withType, by contrast,
     * takes the list type itself.
     */
    public DataValueList withItemType(DataType type) {
        my_type = DataType.listOf(type);
        return this;
    }

    /**
     * Produces a DataValueListWithNulls by sharing this list through that class's share method.
     */
    public DataValueListWithNulls withNulls() {
        return DataValueListWithNulls.share(this);
    }

    public DataValueList withType(DataType type) {
        my_type = type;
        return this;
    }

    private DataType my_type = TYPE;

    private boolean isReference_ = false;

    /**
     * Static fields initialize in textual order, so TYPE is set before empty below is constructed
     * and its my_type initializer reads it. Moving empty above TYPE would leave that instance with
     * a null type.
     */
    private static final DataType TYPE = DataType.listOf(DataType.unknown);

    public static final DataValueList empty = new DataValueList(Integer.MIN_VALUE);

    private String readLink_;

    private String nextLink_;

    private Long totalCount_;
}
