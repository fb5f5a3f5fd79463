package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * Typed view over an untyped list of map entries. Every accessor casts through
 * Any_as_data_AnnotationMap_Entry.
 */
public class AnnotationMap_EntryList extends ListBase implements Iterable<AnnotationMap_Entry> {
    /**
     * Static and shared by all callers, so any entry added here becomes visible to every user of
     * empty.
     */
    public static final AnnotationMap_EntryList empty = new AnnotationMap_EntryList(Integer.MIN_VALUE);

    /**
     * Initializes an empty list with capacity for 4 items.
     */
    public AnnotationMap_EntryList() {
        this(4);
    }

    /**
     * Initializes an empty list with capacity for the specified number of items.
     *
     * @param initialCapacity The number of items the list can hold initially.
     */
    public AnnotationMap_EntryList(int initialCapacity) {
        super(initialCapacity);
    }

    public void add(AnnotationMap_Entry item) {
        getUntypedList().add(item);
    }

    public void addAll(AnnotationMap_EntryList list) {
        getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Adds the specified item to the end of the list and returns the original list.
     *
     * @param item The item to append to the end of the list.
     *
     * @return The original list with the item appended to it.
     */
    public AnnotationMap_EntryList addThis(AnnotationMap_Entry item) {
        add(item);
        return this;
    }

    /**
     * Clones the list.
     *
     * @return The copied list.
     */
    public AnnotationMap_EntryList copy() {
        // Slices from 0 to the end, giving a new list object with all entries.
        return slice(0);
    }

    public AnnotationMap_Entry first() {
        return Any_as_data_AnnotationMap_Entry.cast(getUntypedList().first());
    }

    /**
     * Creates a list initialized with items from the specified source.
     *
     * @return The new list.
     */
    public static AnnotationMap_EntryList from(List<AnnotationMap_Entry> source) {
        // Wraps the Java list and passes it through share. Elements that are not
        // AnnotationMap_Entry instances do not reach the typed list.
        return share(new GenericList<AnnotationMap_Entry>(source).toAnyList());
    }

    public AnnotationMap_Entry get(int index) {
        return Any_as_data_AnnotationMap_Entry.cast(getUntypedList().get(index));
    }

    /**
     * Returns a value indicating whether the list includes an item.
     *
     * @param item The object to locate in the list.
     *
     * @return true if the item is found in the list; otherwise, false.
     */
    public boolean includes(AnnotationMap_Entry item) {
        // Relies on indexOf returning -1 when the entry is absent.
        return indexOf(item) != -1;
    }

    /**
     * Returns the zero-based index of the first occurrence of a value in the list.
     *
     * @param item The object to locate in the list.
     *
     * @return The zero-based index of the first occurrence in the list, if found; otherwise, -1.
     */
    public int indexOf(AnnotationMap_Entry item) {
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
    public int indexOf(AnnotationMap_Entry item, int startIndex) {
        return getUntypedList().indexOf(item, startIndex);
    }

    /**
     * Inserts the items of the specified list into the list at the specified index.
     *
     * @param index The zero-based index at which the items should be inserted.
     * @param items The list containing items to insert.
     */
    public void insertAll(int index, AnnotationMap_EntryList items) {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    /**
     * Inserts an item at the specified index in the list.
     *
     * @param index The zero-based index at which the item should be inserted.
     * @param item The object to insert.
     */
    public void insertAt(int index, AnnotationMap_Entry item) {
        getUntypedList().insertAt(index, item);
    }

    @Override
    public Iterator<AnnotationMap_Entry> iterator() {
        // Each call builds a fresh generic wrapper to iterate over.
        return toGeneric().iterator();
    }

    public AnnotationMap_Entry last() {
        return Any_as_data_AnnotationMap_Entry.cast(getUntypedList().last());
    }

    /**
     * Returns the zero-based index of the last occurrence of a value in the list.
     *
     * @param item The object to locate in the list.
     *
     * @return The zero-based index of the last occurrence in the list, if found; otherwise, -1.
     */
    public int lastIndexOf(AnnotationMap_Entry item) {
        // Integer.MAX_VALUE as the start index lets the search cover every entry.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    /**
     * Returns the zero-based index of last occurrence of a value in the list. The search starts at a specified index.
     *
     * @param startIndex The zero-based starting index of the search.
     *
     * @return The zero-based index of the last occurrence in the list, if found; otherwise, -1.
     */
    public int lastIndexOf(AnnotationMap_Entry item, int startIndex) {
        return getUntypedList().lastIndexOf(item, startIndex);
    }

    /**
     * Replaces the element at the specified position in the list with a specified item.
     *
     * @param index The zero-based index of the item to replace.
     * @param item The object that replaces the element at the specified index.
     */
    public void set(int index, AnnotationMap_Entry item) {
        getUntypedList().set(index, item);
    }

    /**
     * Creates a typed list over the given untyped one. Foreign items are skipped, and whether any
     * were skipped is passed to shareWith.
     */
    public static AnnotationMap_EntryList share(ListBase list) {
        UntypedList any = list.getUntypedList();
        int count = any.length();
        AnnotationMap_EntryList ofT = new AnnotationMap_EntryList(count);
        boolean replace = false;

        for (int i = 0; i < count; i++) {
            Object item = any.get(i);
            if (item instanceof AnnotationMap_Entry) {
                AnnotationMap_Entry value = (AnnotationMap_Entry)item;
                ofT.add(value);
            } else {
                replace = true;
            }
        }

        ofT.shareWith(list, replace);
        return ofT;
    }

    public AnnotationMap_Entry single() {
        return Any_as_data_AnnotationMap_Entry.cast(getUntypedList().single());
    }

    /**
     * Returns a new list with the items of this list from the specified start index to the end.
     *
     * @param start The index where the range starts.
     *
     * @return The resulting list.
     */
    public AnnotationMap_EntryList slice(int start) {
        // Uses Integer.MAX_VALUE as the end and depends on endRange to limit it to the list
        // length.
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
    public AnnotationMap_EntryList slice(int start, int end) {
        UntypedList any = getUntypedList();
        start = any.startRange(start);
        end = any.endRange(end);
        // Capacity equals the normalised range. For example, 6 entries and slice(2, 4) give room
        // for 2.
        AnnotationMap_EntryList result = new AnnotationMap_EntryList(end - start);
        result.getUntypedList().addRange(any, start, end);
        return result;
    }

    public List<AnnotationMap_Entry> toGeneric() {
        return new GenericList<AnnotationMap_Entry>(this);
    }
}
