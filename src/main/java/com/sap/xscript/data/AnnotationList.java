package com.sap.xscript.data;

import com.sap.xscript.core.Comparer;
import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * Typed view over an untyped list of Annotation items. Every accessor casts through
 * Any_as_data_Annotation.
 */
public class AnnotationList extends ListBase implements Iterable<Annotation> {
    /**
     * Static and shared by all callers, so anything added to it is seen everywhere. Its
     * Integer.MIN_VALUE capacity is the same marker AnnotationMap uses for its empty variant.
     */
    public static final AnnotationList empty = new AnnotationList(Integer.MIN_VALUE);

    /**
     * Initializes an empty list with capacity for 4 items.
     */
    public AnnotationList() {
        this(4);
    }

    /**
     * Initializes an empty list with capacity for the specified number of items.
     *
     * @param initialCapacity The number of items the list can hold initially.
     */
    public AnnotationList(int initialCapacity) {
        super(initialCapacity);
    }

    public void add(Annotation item) {
        getUntypedList().add(item);
    }

    public void addAll(AnnotationList list) {
        getUntypedList().addAll(list.getUntypedList());
    }

    /**
     * Adds the specified item to the end of the list and returns the original list.
     *
     * @param item The item to append to the end of the list.
     *
     * @return The original list with the item appended to it.
     */
    public AnnotationList addThis(Annotation item) {
        add(item);
        return this;
    }

    /**
     * Clones the list.
     *
     * @return The copied list.
     */
    public AnnotationList copy() {
        // Produces a new list object holding every item, by slicing from 0 to the end.
        return slice(0);
    }

    public Annotation first() {
        return Any_as_data_Annotation.cast(getUntypedList().first());
    }

    /**
     * Creates a list initialized with items from the specified source.
     *
     * @return The new list.
     */
    public static AnnotationList from(List<Annotation> source) {
        // Wraps the Java list and goes through share, so items that are not Annotation instances
        // are left out of the typed list.
        return share(new GenericList<Annotation>(source).toAnyList());
    }

    public Annotation get(int index) {
        return Any_as_data_Annotation.cast(getUntypedList().get(index));
    }

    @Override
    public Comparer getComparer() {
        // Sorting orders items by the qualified name of their term, so every item needs a term.
        return AnnotationList_SortByName.singleton;
    }

    /**
     * Returns a value indicating whether the list includes an item.
     *
     * @param item The object to locate in the list.
     *
     * @return true if the item is found in the list; otherwise, false.
     */
    public boolean includes(Annotation item) {
        // Relies on indexOf returning -1 when the item is absent.
        return indexOf(item) != -1;
    }

    /**
     * Returns the zero-based index of the first occurrence of a value in the list.
     *
     * @param item The object to locate in the list.
     *
     * @return The zero-based index of the first occurrence in the list, if found; otherwise, -1.
     */
    public int indexOf(Annotation item) {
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
    public int indexOf(Annotation item, int startIndex) {
        return getUntypedList().indexOf(item, startIndex);
    }

    /**
     * Inserts the items of the specified list into the list at the specified index.
     *
     * @param index The zero-based index at which the items should be inserted.
     * @param items The list containing items to insert.
     */
    public void insertAll(int index, AnnotationList items) {
        getUntypedList().insertAll(index, items.getUntypedList());
    }

    /**
     * Inserts an item at the specified index in the list.
     *
     * @param index The zero-based index at which the item should be inserted.
     * @param item The object to insert.
     */
    public void insertAt(int index, Annotation item) {
        getUntypedList().insertAt(index, item);
    }

    @Override
    public Iterator<Annotation> iterator() {
        // A new generic wrapper is created on every call.
        return toGeneric().iterator();
    }

    public Annotation last() {
        return Any_as_data_Annotation.cast(getUntypedList().last());
    }

    /**
     * Returns the zero-based index of the last occurrence of a value in the list.
     *
     * @param item The object to locate in the list.
     *
     * @return The zero-based index of the last occurrence in the list, if found; otherwise, -1.
     */
    public int lastIndexOf(Annotation item) {
        // Integer.MAX_VALUE as the start index makes the search cover the whole list.
        return lastIndexOf(item, Integer.MAX_VALUE);
    }

    /**
     * Returns the zero-based index of last occurrence of a value in the list. The search starts at a specified index.
     *
     * @param startIndex The zero-based starting index of the search.
     *
     * @return The zero-based index of the last occurrence in the list, if found; otherwise, -1.
     */
    public int lastIndexOf(Annotation item, int startIndex) {
        return getUntypedList().lastIndexOf(item, startIndex);
    }

    /**
     * Replaces the element at the specified position in the list with a specified item.
     *
     * @param index The zero-based index of the item to replace.
     * @param item The object that replaces the element at the specified index.
     */
    public void set(int index, Annotation item) {
        getUntypedList().set(index, item);
    }

    /**
     * Builds a typed list over an existing untyped one. Items of other types are not copied, and
     * if any were skipped, shareWith receives true.
     */
    public static AnnotationList share(ListBase list) {
        UntypedList any = list.getUntypedList();
        int count = any.length();
        AnnotationList ofT = new AnnotationList(count);
        boolean replace = false;

        for (int i = 0; i < count; i++) {
            Object item = any.get(i);
            if (item instanceof Annotation) {
                Annotation value = (Annotation)item;
                ofT.add(value);
            } else {
                replace = true;
            }
        }

        ofT.shareWith(list, replace);
        return ofT;
    }

    public Annotation single() {
        return Any_as_data_Annotation.cast(getUntypedList().single());
    }

    /**
     * Returns a new list with the items of this list from the specified start index to the end.
     *
     * @param start The index where the range starts.
     *
     * @return The resulting list.
     */
    public AnnotationList slice(int start) {
        // Passes Integer.MAX_VALUE as the end and relies on endRange to bring it within the list.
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
    public AnnotationList slice(int start, int end) {
        UntypedList any = getUntypedList();
        start = any.startRange(start);
        end = any.endRange(end);
        // Capacity is the normalised range. For example, with 5 items, slice(1) gives end 5 and
        // room for 4.
        AnnotationList result = new AnnotationList(end - start);
        result.getUntypedList().addRange(any, start, end);
        return result;
    }

    public List<Annotation> toGeneric() {
        return new GenericList<Annotation>(this);
    }
}
