package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * List class for managing sets of `Float` objects.
 */
public class FloatList extends ListBase implements Iterable<Float> {

	/**
	 * Non-modifiable empty list.
	 */
	public static final FloatList empty = new FloatList(Integer.MIN_VALUE);

	/**
	 * Create an empty list with default capacity.
	 * 
	 */
	public FloatList() {
		this(4);
	}

	/**
	 * Create an empty list with the given capacity.
	 * 
	 * @param capacity Initial capacity (number of elements).
	 */
	public FloatList(int capacity) {
		super(capacity);
	}

	/**
	 * Append an element to the list.
	 * 
	 * @param item Element to append.
	 */
	public void add(float item) {
		// Each float is boxed in a new FloatValue, so the untyped list holds FloatValue objects
		// and not java.lang.Float.
		getUntypedList().add(FloatValue.of(item));
	}

	/**
	 * Append elements from another list to this list.
	 * 
	 * @param list List with elements to append.
	 */
	public void addAll(FloatList list) {
		getUntypedList().addAll(list.getUntypedList());
	}

	/**
	 * Append an element and return this list again to allow for daisy chaining.
	 * 
	 * @param item Element to append.
	 */
	public FloatList addThis(float item) {
		add(item);
		return this;
	}

	/**
	 * Return a copy of this list without any shared elements.
	 * 
	 */
	public FloatList copy() {
		// Delegates to slice(0), so the copy is a new list object sized to the current length.
		return slice(0);
	}

	/**
	 * Return the first element.
	 * 
	 * @throws IndexOutOfBoundsException if the list is empty
	 */
	public float first() {
		// unwrap throws CastException if the stored element is not a FloatValue.
		return FloatValue.unwrap(getUntypedList().first());
	}

	/**
	 * Create list from generic collection.
	 * 
	 * @param list Generic collection with elements.
	 */
	public static FloatList from(List<Float> list) {
		// Goes through share, so only elements that arrive as FloatValue are kept.
		return FloatList.share(new GenericList.OfFloat(list).toAnyList());
	}

	/**
	 * Return the element at `index` in the list.
	 * 
	 * @param index Zero-based element index.
	 * @throws IndexOutOfBoundsException `index` is invalid
	 */
	public float get(int index) {
		return FloatValue.unwrap(getUntypedList().get(index));
	}

	/**
	 * Return whether this list includes `item` as an element.
	 * 
	 * @param item Item to search.
	 */
	public boolean includes(float item) {
		return indexOf(item) != -1;
	}

	/**
	 * Return the first index of `item` in this list. If `item` is not included in the list, the method
	 * returns `-1`.
	 * 
	 * @param item Item to search.
	 */
	public int indexOf(float item) {
		return indexOf(item, 0);
	}

	/**
	 * Return the index of `item` in this list, starting at `start`. If `item` is not included in the list,
	 * the method returns `-1`.
	 * 
	 * @param item Item to search.
	 * @param start Non-negative index to start from.
	 */
	public int indexOf(float item, int start) {
		// The item is wrapped before the search, so matching uses FloatValue.equals, which
		// compares with float ==; 0.0f and -0.0f therefore match each other.
		return getUntypedList().indexOf(FloatValue.of(item), start);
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
	public void insertAll(int index, FloatList list) {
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
	public void insertAt(int index, float item) {
		getUntypedList().insertAt(index, FloatValue.of(item));
	}

	/**
	 * Iterate over the elements.
	 * 
	 */
	@Override
	public Iterator<Float> iterator() {
		return toGeneric().iterator();
	}

	/**
	 * Return the last element.
	 * 
	 * @throws IndexOutOfBoundsException if the list is empty
	 */
	public float last() {
		return FloatValue.unwrap(getUntypedList().last());
	}

	/**
	 * Return the last index of `item` in this list. If `item` is not included in the list, the method
	 * returns `-1`.
	 * 
	 * @param item Item to search.
	 */
	public int lastIndexOf(float item) {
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
	public int lastIndexOf(float item, int start) {
		return getUntypedList().lastIndexOf(FloatValue.of(item), start);
	}

	/**
	 * Set the element at `index` to `item`.
	 * 
	 * @param index Zero-based element index.
	 * @param item New list element.
	 * @throws IndexOutOfBoundsException `index` is invalid
	 */
	public void set(int index, float item) {
		getUntypedList().set(index, FloatValue.of(item));
	}

	/**
	 * Create a list that shares (by reference) all elements with the given untyped list.
	 * 
	 * @param list Untyped list to share with.
	 */
	public static FloatList share(ListBase list) {
		UntypedList items = list.getUntypedList();
		int n = items.length();
		FloatList result = new FloatList(n);
		boolean replace = false;
		for (int i = 0; i < n; i++) {
			Object item = items.get(i);
			// Only FloatValue elements are kept; anything else, including a java.lang.Float, is
			// skipped and sets replace.
			if (item instanceof FloatValue) {
				float value = FloatValue.unwrap(item);
				// add wraps the value again, so the result holds new FloatValue objects rather
				// than the source list's own wrappers.
				result.add(value);
			}
			else
			{
				replace = true;
			}
		}
		// Called after the loop so that replace is true exactly when at least one element was
		// skipped.
		result.shareWith(list, replace);
		return result;
	}

	/**
	 * Return the single element.
	 * 
	 * @throws IndexOutOfBoundsException if the list does not have length 1
	 */
	public float single() {
		return FloatValue.unwrap(getUntypedList().single());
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
	public FloatList slice(int start) {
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
	public FloatList slice(int start, int end) {
		UntypedList list = getUntypedList();
		// Bounds are normalised before the capacity is computed, because raw arguments such as
		// Integer.MAX_VALUE or negative indexes are not valid sizes.
		start = list.startRange(start);
		end = list.endRange(end);
		// After normalisation end - start is the element count; for example start 1 and end 3 give
		// capacity 2.
		FloatList result = new FloatList(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}

	/**
	 * Return generic list representation of this list.
	 * 
	 * The representation shares elements with this list.
	 * 
	 */
	public List<Float> toGeneric() {
		return new GenericList.OfFloat(this);
	}
}
