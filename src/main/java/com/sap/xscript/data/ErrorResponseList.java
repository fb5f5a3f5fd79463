package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * List class for managing sets of `ErrorResponse` objects.
 */
public class ErrorResponseList extends ListBase implements Iterable<ErrorResponse> {

	/**
	 * Non-modifiable empty list.
	 */
	public static final ErrorResponseList empty = new ErrorResponseList(Integer.MIN_VALUE);

	/**
	 * Create an empty list with default capacity.
	 * 
	 */
	public ErrorResponseList() {
		this(4);
	}

	/**
	 * Create an empty list with the given capacity.
	 * 
	 * @param capacity Initial capacity (number of elements).
	 */
	public ErrorResponseList(int capacity) {
		super(capacity);
	}

	/**
	 * Append an element to the list.
	 * 
	 * @param item Element to append.
	 */
	public void add(ErrorResponse item) {
		// Responses are stored as plain objects in the untyped list and are cast back on every
		// read.
		getUntypedList().add(item);
	}

	/**
	 * Append elements from another list to this list.
	 * 
	 * @param list List with elements to append.
	 */
	public void addAll(ErrorResponseList list) {
		// Works on the underlying untyped lists, so the elements of list are appended in their
		// existing order.
		getUntypedList().addAll(list.getUntypedList());
	}

	/**
	 * Append an element and return this list again to allow for daisy chaining.
	 * 
	 * @param item Element to append.
	 */
	public ErrorResponseList addThis(ErrorResponse item) {
		add(item);
		return this;
	}

	/**
	 * Return a copy of this list without any shared elements.
	 * 
	 */
	public ErrorResponseList copy() {
		// Delegates to slice(0), so the copy is a new list object sized to the current length.
		return slice(0);
	}

	/**
	 * Return the first element.
	 * 
	 * @throws IndexOutOfBoundsException if the list is empty
	 */
	public ErrorResponse first() {
		// The untyped list holds plain objects, so each read goes back through the ErrorResponse
		// cast.
		return Any_as_data_ErrorResponse.cast(getUntypedList().first());
	}

	/**
	 * Create list from generic collection.
	 * 
	 * @param list Generic collection with elements.
	 */
	public static ErrorResponseList from(List<ErrorResponse> list) {
		// Goes through share, so any element that is not an ErrorResponse at run time is dropped
		// rather than raising an error.
		return ErrorResponseList.share(new GenericList<>(list).toAnyList());
	}

	/**
	 * Return the element at `index` in the list.
	 * 
	 * @param index Zero-based element index.
	 * @throws IndexOutOfBoundsException `index` is invalid
	 */
	public ErrorResponse get(int index) {
		return Any_as_data_ErrorResponse.cast(getUntypedList().get(index));
	}

	/**
	 * Return whether this list includes `item` as an element.
	 * 
	 * @param item Item to search.
	 */
	public boolean includes(ErrorResponse item) {
		// Relies on indexOf returning -1 for an item that is absent.
		return indexOf(item) != -1;
	}

	/**
	 * Return the first index of `item` in this list. If `item` is not included in the list, the method
	 * returns `-1`.
	 * 
	 * @param item Item to search.
	 */
	public int indexOf(ErrorResponse item) {
		return indexOf(item, 0);
	}

	/**
	 * Return the index of `item` in this list, starting at `start`. If `item` is not included in the list,
	 * the method returns `-1`.
	 * 
	 * @param item Item to search.
	 * @param start Non-negative index to start from.
	 */
	public int indexOf(ErrorResponse item, int start) {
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
	public void insertAll(int index, ErrorResponseList list) {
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
	public void insertAt(int index, ErrorResponse item) {
		getUntypedList().insertAt(index, item);
	}

	/**
	 * Iterate over the elements.
	 * 
	 */
	@Override
	public Iterator<ErrorResponse> iterator() {
		// Iterates through a GenericList view over this list, which toGeneric builds without
		// copying the elements.
		return toGeneric().iterator();
	}

	/**
	 * Return the last element.
	 * 
	 * @throws IndexOutOfBoundsException if the list is empty
	 */
	public ErrorResponse last() {
		return Any_as_data_ErrorResponse.cast(getUntypedList().last());
	}

	/**
	 * Return the last index of `item` in this list. If `item` is not included in the list, the method
	 * returns `-1`.
	 * 
	 * @param item Item to search.
	 */
	public int lastIndexOf(ErrorResponse item) {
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
	public int lastIndexOf(ErrorResponse item, int start) {
		return getUntypedList().lastIndexOf(item, start);
	}

	/**
	 * Set the element at `index` to `item`.
	 * 
	 * @param index Zero-based element index.
	 * @param item New list element.
	 * @throws IndexOutOfBoundsException `index` is invalid
	 */
	public void set(int index, ErrorResponse item) {
		getUntypedList().set(index, item);
	}

	/**
	 * Create a list that shares (by reference) all elements with the given untyped list.
	 * 
	 * @param list Untyped list to share with.
	 */
	public static ErrorResponseList share(ListBase list) {
		// Only ErrorResponse elements are added to the result, in their original order; every
		// other element is skipped.
		UntypedList items = list.getUntypedList();
		int n = items.length();
		// n is only an upper bound on the result size; it is exact when no element is skipped.
		ErrorResponseList result = new ErrorResponseList(n);
		boolean replace = false;
		for (int i = 0; i < n; i++) {
			Object item = items.get(i);
			if (item instanceof ErrorResponse) {
				ErrorResponse entry = (ErrorResponse)item;
				result.add(entry);
			}
			else
			{
				// Set once any element fails the type test, so it is true exactly when the result
				// is shorter than the source.
				replace = true;
			}
		}
		// Called after the loop so that replace reflects every element.
		result.shareWith(list, replace);
		return result;
	}

	/**
	 * Return the single element.
	 * 
	 * @throws IndexOutOfBoundsException if the list does not have length 1
	 */
	public ErrorResponse single() {
		return Any_as_data_ErrorResponse.cast(getUntypedList().single());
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
	public ErrorResponseList slice(int start) {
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
	public ErrorResponseList slice(int start, int end) {
		UntypedList list = getUntypedList();
		// Bounds are normalised before the capacity is computed, because raw arguments such as
		// Integer.MAX_VALUE or negative indexes are not valid sizes.
		start = list.startRange(start);
		end = list.endRange(end);
		// After normalisation end - start is the element count; for example start 1 and end 3 give
		// capacity 2.
		ErrorResponseList result = new ErrorResponseList(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}

	/**
	 * Return generic list representation of this list.
	 * 
	 * The representation shares elements with this list.
	 * 
	 */
	public List<ErrorResponse> toGeneric() {
		return new GenericList<ErrorResponse>(this);
	}
}
