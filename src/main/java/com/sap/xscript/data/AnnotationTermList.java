package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * Typed view over an untyped list of annotation terms. Reads cast each element through
 * Any_as_data_AnnotationTerm.
 */
public class AnnotationTermList extends ListBase implements Iterable<AnnotationTerm> {
    /**
     * Shared static instance, so adding to it affects every caller that uses empty.
     */
    public static final AnnotationTermList empty = new AnnotationTermList(Integer.MIN_VALUE);

    /**
     * Initializes an empty list with capacity for 4 items.
     */
    public AnnotationTermList() {
        this(4);
    }

    /**
     * Initializes an empty list with capacity for the specified number of items.
     *
     * @param initialCapacity The number of items the list can hold initially.
     */
    public AnnotationTermList(int initialCapacity) {
        super(initialCapacity);
    }

    public void add(AnnotationTerm item) {
        getUntypedList().add(item);
    }

    public void addAll(AnnotationTermList list) {
        getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Adds the specified item to the end of the list and returns the original list.
     *
     * @param item The item to append to the end of the list.
     *
     * @return The original list with the item appended to it.
     */
    public AnnotationTermList addThis(AnnotationTerm item) {
        add(item);
        return this;
    }

    /**
     * Clones the list.
     *
     * @return The copied list.
     */
    public AnnotationTermList copy() {
        // Returns a new list with every term, made by slicing from index 0.
        return slice(0);
    }

    public AnnotationTerm first() {
        return Any_as_data_AnnotationTerm.cast(getUntypedList().first());
    }

    /**
     * Creates a list initialized with items from the specified source.
     *
     * @return The new list.
     */
    public static AnnotationTermList from(List<AnnotationTerm> source) {
        // Wraps the source and hands it to share, which drops any element that is not an
        // AnnotationTerm.
        return share(new GenericList<AnnotationTerm>(source).toAnyList());
    }

    public AnnotationTerm get(int index) {
        return Any_as_data_AnnotationTerm.cast(getUntypedList().get(index));
    }

    /**
     * Returns a value indicating whether the list includes an item.
     *
     * @param item The object to locate in the list.
     *
     * @return true if the item is found in the list; otherwise, false.
     */
    public boolean includes(AnnotationTerm item) {
        // Relies on indexOf returning -1 when the term is absent.
        return indexOf(item) != -1;
    }

    /**
     * Returns the zero-based index of the first occurrence of a value in the list.
     *
     * @param item The object to locate in the list.
     *
     * @return The zero-based index of the first occurrence in the list, if found; otherwise, -1.
     */
    public int indexOf(AnnotationTerm item) {
        return indexOf(item, 0);
    }

    /**
     * Returns the zero-based index of the first occurrence of a value in the list. The search starts at a specified
     * index.
     *
     * @param item The object to locate in the list.
     * @param startIndex The zero-based starting index of the search.
     *
     * @return The zero-based index of the first occurrence in the list if found; otherwise, -1.
     */
    public int indexOf(AnnotationTerm item, int startIndex) {
        return getUntypedList().indexOf(item, startIndex);
    }

    /**
     * Inserts the items of the specified list into the list at the specified index.
     *
     * @param index The zero-based index at which the items should be inserted.
     * @param items The list containing items to insert.
     */
    public void insertAll(int index, AnnotationTermList items) {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    /**
     * Inserts an item at the specified index in the list.
     *
     * @param index The zero-based index at which the item should be inserted.
     * @param item The object to insert.
     */
    public void insertAt(int index, AnnotationTerm item) {
        getUntypedList().insertAt(index, item);
    }

    @Override
    public Iterator<AnnotationTerm> iterator() {
        // A fresh generic wrapper backs each iterator.
        return toGeneric().iterator();
    }

    public AnnotationTerm last() {
        return Any_as_data_AnnotationTerm.cast(getUntypedList().last());
    }

    /**
     * Returns the zero-based index of the last occurrence of a value in the list.
     *
     * @param item The object to locate in the list.
     *
     * @return The zero-based index of the last occurrence in the list, if found; otherwise, -1.
     */
    public int lastIndexOf(AnnotationTerm item) {
        // Starting at Integer.MAX_VALUE makes the backward search span the whole list.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    /**
     * Returns the zero-based index of last occurrence of a value in the list. The search starts at a specified index.
     *
     * @param startIndex The zero-based starting index of the search.
     *
     * @return The zero-based index of the last occurrence in the list, if found; otherwise, -1.
     */
    public int lastIndexOf(AnnotationTerm item, int startIndex) {
        return getUntypedList().lastIndexOf(item, startIndex);
    }

    /**
     * Replaces the element at the specified position in the list with a specified item.
     *
     * @param index The zero-based index of the item to replace.
     * @param item The object that replaces the element at the specified index.
     */
    public void set(int index, AnnotationTerm item) {
        getUntypedList().set(index, item);
    }

    /**
     * Builds a typed list from an untyped one. Non-term items are skipped, and the flag given to
     * shareWith records whether that happened.
     */
    public static AnnotationTermList share(ListBase list) {
        UntypedList any = list.getUntypedList();
        int count = any.length();
        AnnotationTermList ofT = new AnnotationTermList(count);
        boolean replace = false;

        for (int i = 0; i < count; i++) {
            Object item = any.get(i);
            if (item instanceof AnnotationTerm) {
                AnnotationTerm value = (AnnotationTerm)item;
                ofT.add(value);
            } else {
                replace = true;
            }
        }

        ofT.shareWith(list, replace);
        return ofT;
    }

    public AnnotationTerm single() {
        return Any_as_data_AnnotationTerm.cast(getUntypedList().single());
    }

    /**
     * Returns a new list with the items of this list from the specified start index to the end.
     *
     * @param start The index where the range starts.
     *
     * @return The resulting list.
     */
    public AnnotationTermList slice(int start) {
        // Passes Integer.MAX_VALUE as the end, leaving endRange to fit it to the list.
        return slice(start, Integer.MAX_VALUE);
    }

    /**
     * Returns a new list with the items of this list in the specified range.
     *
     * @param start The index where the range starts.
     * @param end The index where the range ends.
     *
     * @return The resulting list.
     */
    public AnnotationTermList slice(int start, int end) {
        UntypedList any = getUntypedList();
        start = any.startRange(start);
        end = any.endRange(end);
        // Capacity matches the normalised range. For example, 3 terms and slice(0) give room for
        // 3.
        AnnotationTermList result = new AnnotationTermList(end - start);
        result.getUntypedList().addRange(any, start, end);
        return result;
    }

    public List<AnnotationTerm> toGeneric() {
        return new GenericList<AnnotationTerm>(this);
    }
}
