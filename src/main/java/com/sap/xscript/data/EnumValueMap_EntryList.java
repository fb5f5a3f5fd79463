package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * List class for managing sets of `EnumValueMap_Entry` objects.
 */
public class EnumValueMap_EntryList extends ListBase implements Iterable<EnumValueMap_Entry> {

	/**
	 * Non-modifiable empty list.
	 */
	public static final EnumValueMap_EntryList empty = new EnumValueMap_EntryList(Integer.MIN_VALUE);

	/**
	 * Create an empty list with default capacity.
	 * 
	 */
	public EnumValueMap_EntryList() {
		this(4);
	}

	/**
	 * Create an empty list with the given capacity.
	 * 
	 * @param capacity Initial capacity (number of elements).
	 */
	public EnumValueMap_EntryList(int capacity) {
		super(capacity);
	}

	/**
	 * Append an element to the list.
	 * 
	 * @param item Element to append.
	 */
	public void add(EnumValueMap_Entry item) {
		// Entries are stored as plain objects in the untyped list and are cast back on every read.
		getUntypedList().add(item);
	}

	/**
	 * Append elements from another list to this list.
	 * 
	 * @param list List with elements to append.
	 */
	public void addAll(EnumValueMap_EntryList list) {
		// Works on the underlying untyped lists, so the elements of list are appended in their
		// existing order.
		getUntypedList().addAll(list.getUntypedList());
	}

	/**
	 * Append an element and return this list again to allow for daisy chaining.
	 * 
	 * @param item Element to append.
	 */
	public EnumValueMap_EntryList addThis(EnumValueMap_Entry item) {
		add(item);
		return this;
	}

	/**
	 * Return a copy of this list without any shared elements.
	 * 
	 */
	public EnumValueMap_EntryList copy() {
		// Delegates to slice(0), so the copy is a new list object sized to the current length.
		return slice(0);
	}

	/**
	 * Return the first element.
	 * 
	 * @throws IndexOutOfBoundsException if the list is empty
	 */
	public EnumValueMap_Entry first() {
		// The untyped list holds plain objects, so each read goes back through the
		// EnumValueMap_Entry cast.
		return Any_as_data_EnumValueMap_Entry.cast(getUntypedList().first());
	}

	/**
	 * Create list from generic collection.
	 * 
	 * @param list Generic collection with elements.
	 */
	public static EnumValueMap_EntryList from(List<EnumValueMap_Entry> list) {
		// Goes through share, so any element that is not an EnumValueMap_Entry at run time is
		// dropped rather than raising an error.
		return EnumValueMap_EntryList.share(new GenericList<>(list).toAnyList());
	}

	/**
	 * Return the element at `index` in the list.
	 * 
	 * @param index Zero-based element index.
	 * @throws IndexOutOfBoundsException `index` is invalid
	 */
	public EnumValueMap_Entry get(int index) {
		return Any_as_data_EnumValueMap_Entry.cast(getUntypedList().get(index));
	}

	/**
	 * Return whether this list includes `item` as an element.
	 * 
	 * @param item Item to search.
	 */
	public boolean includes(EnumValueMap_Entry item) {
		// Relies on indexOf returning -1 for an item that is absent.
		return indexOf(item) != -1;
	}

	/**
	 * Return the first index of `item` in this list. If `item` is not included in the list, the method
	 * returns `-1`.
	 * 
	 * @param item Item to search.
	 */
	public int indexOf(EnumValueMap_Entry item) {
		return indexOf(item, 0);
	}

	/**
	 * Return the index of `item` in this list, starting at `start`. If `item` is not included in the list,
	 * the method returns `-1`.
	 * 
	 * @param item Item to search.
	 * @param start Non-negative index to start from.
	 */
	public int indexOf(EnumValueMap_Entry item, int start) {
		return getUntypedList().indexOf(item, start);
	}

	/**
	 * Insert all elements of the given `list`.
	 * 
	 * `0` means before the first element and a value of at least `length()` (the current number of elements
	 * in the list) means after the last element.
	 * 
	 * @param index Non-negative index to insert before.
	 * @param list List with elements to insert.
	 */
	public void insertAll(int index, EnumValueMap_EntryList list) {
		getUntypedList().insertAll(index, list.getUntypedList());
	}

	/**
	 * Insert `item` at `index`.
	 * 
	 * `0` means before the first element and a value of at least `length()` (the current number of elements
	 * in the list) means after the last element.
	 * 
	 * @param index Non-negative index to insert before.
	 * @param item Element to insert.
	 */
	public void insertAt(int index, EnumValueMap_Entry item) {
		getUntypedList().insertAt(index, item);
	}

	/**
	 * Iterate over the elements.
	 * 
	 */
	@Override
	public Iterator<EnumValueMap_Entry> iterator() {
		// Iterates through a GenericList view over this list, which toGeneric builds without
		// copying the elements.
		return toGeneric().iterator();
	}

	/**
	 * Return the last element.
	 * 
	 * @throws IndexOutOfBoundsException if the list is empty
	 */
	public EnumValueMap_Entry last() {
		return Any_as_data_EnumValueMap_Entry.cast(getUntypedList().last());
	}

	/**
	 * Return the last index of `item` in this list. If `item` is not included in the list, the method
	 * returns `-1`.
	 * 
	 * @param item Item to search.
	 */
	public int lastIndexOf(EnumValueMap_Entry item) {
		// Integer.MAX_VALUE as start makes the backward search begin at the end, so the whole list
		// is covered.
		return lastIndexOf(item, Integer.MAX_VALUE);
	}

	/**
	 * Return the index of `item` in this list, starting at `start`. If `item` is not included in the list,
	 * the method returns `-1`.
	 * 
	 * @param item Item to search.
	 * @param start Non-negative index to start from.
	 */
	public int lastIndexOf(EnumValueMap_Entry item, int start) {
		return getUntypedList().lastIndexOf(item, start);
	}

	/**
	 * Set the element at `index` to `item`.
	 * 
	 * @param index Zero-based element index.
	 * @param item New list element.
	 * @throws IndexOutOfBoundsException `index` is invalid
	 */
	public void set(int index, EnumValueMap_Entry item) {
		getUntypedList().set(index, item);
	}

	/**
	 * Create a list that shares (by reference) all elements with the given untyped list.
	 * 
	 * @param list Untyped list to share with.
	 */
	public static EnumValueMap_EntryList share(ListBase list) {
		// Builds a typed list from list: only EnumValueMap_Entry elements are added to the result,
		// in their original order, and every other element is skipped.
		UntypedList items = list.getUntypedList();
		int n = items.length();
		// n is only an upper bound on the result size; it is exact when no element is skipped.
		EnumValueMap_EntryList result = new EnumValueMap_EntryList(n);
		boolean replace = false;
		for (int i = 0; i < n; i++) {
			Object item = items.get(i);
			if (item instanceof EnumValueMap_Entry) {
				EnumValueMap_Entry entry = (EnumValueMap_Entry)item;
				result.add(entry);
			}
			else
			{
				// Set once any element fails the type test, so it is true exactly when the result
				// is shorter than the source.
				replace = true;
			}
		}
		// Called after the loop so that replace reflects every element, not just the ones seen so
		// far.
		result.shareWith(list, replace);
		return result;
	}

	/**
	 * Return the single element.
	 * 
	 * @throws IndexOutOfBoundsException if the list does not have length 1
	 */
	public EnumValueMap_Entry single() {
		return Any_as_data_EnumValueMap_Entry.cast(getUntypedList().single());
	}

	/**
	 * Return a slice of the list with all elements starting at index `start`.
	 * 
	 * If `start` is negative then it is counted from after the end of the list, so `-1` means after the last
	 * element, `-2` means before the last element etc.  If `start` is before the first element of the list
	 * then the result will contain the whole list.
	 * 
	 * @param start Zero-based start index.
	 */
	public EnumValueMap_EntryList slice(int start) {
		return slice(start, Integer.MAX_VALUE);
	}

	/**
	 * Return a slice of the list with all elements on interval `[start, end)`. That is, the beginning index
	 * is inclusive and the final index is exclusive.
	 * 
	 * Negative values are counted from after the end of the list, so `-1` means after the last element,
	 * `-2` means before the last element etc.  If `start` is before the first element of the list then the
	 * result will contain the whole list.
	 * 
	 * @param start Zero-based start index.
	 * @param end Zero-based end index.
	 */
	public EnumValueMap_EntryList slice(int start, int end) {
		UntypedList list = getUntypedList();
		// Bounds are normalised before the capacity is computed, because raw arguments such as
		// Integer.MAX_VALUE or negative indexes are not valid sizes.
		start = list.startRange(start);
		end = list.endRange(end);
		// After normalisation end - start is the element count; for example start 1 and end 3 give
		// capacity 2.
		EnumValueMap_EntryList result = new EnumValueMap_EntryList(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}

	/**
	 * Return generic list representation of this list.
	 * 
	 * The representation shares elements with this list.
	 * 
	 */
	public List<EnumValueMap_Entry> toGeneric() {
		return new GenericList<EnumValueMap_Entry>(this);
	}
}
