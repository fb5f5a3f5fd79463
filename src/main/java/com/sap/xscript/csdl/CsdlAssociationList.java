package com.sap.xscript.csdl;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;
import com.sap.xscript.data.ListBase;

import java.util.Iterator;
import java.util.List;

/*
 * An ordered list of values.
 */
class CsdlAssociationList extends ListBase implements Iterable<CsdlAssociation> {

	/*
	 * A special empty list.
	 */
	public static final CsdlAssociationList empty = new CsdlAssociationList(
			Integer.MIN_VALUE);

	/*
	 * Creates an empty list.
	 */
	public CsdlAssociationList() {
		// Default initial capacity is 4. This is only a sizing hint, not a limit.
		this(4);
	}

	/*
	 * Creates an empty list with a given initial capacity.
	 */
	public CsdlAssociationList(final int capacity) {
		// Integer.MIN_VALUE reaches this constructor only through the static empty field. Other
		// callers pass an ordinary capacity.
		super(capacity);
	}

	/*
	 * Appends a single value to the end of this list.
	 */
	public void add(final CsdlAssociation item) {
		getUntypedList().add(item);
	}

	/*
	 * Appends a list to the end of this list.
	 */
	public void addAll(final CsdlAssociationList list) {
		getUntypedList().addAll(list.getUntypedList());
	}

	/*
	 * Returns this list with a single value added to the end of it.
	 */
	public CsdlAssociationList addThis(final CsdlAssociation item) {
		add(item);
		return this;
	}

	/*
	 * Returns a copy of this list.
	 */
	public CsdlAssociationList copy() {
		// slice(0) spans the whole list, so the result is a new list holding the same element
		// references.
		return slice(0);
	}

	/*
	 * Returns the first element of this list.
	 */
	public CsdlAssociation first() {
		return Any_as_csdl_CsdlAssociation.cast(getUntypedList().first());
	}

	/*
	 * Copies a list of values to a new list.
	 */
	public static CsdlAssociationList from(final List<CsdlAssociation> list) {
		// The Java list is wrapped and then passed through share, so only CsdlAssociation items
		// end up in the typed result.
		return share(new GenericList<CsdlAssociation>(list).toAnyList());
	}

	/*
	 * Returns the element at a specific index.
	 */
	public CsdlAssociation get(final int index) {
		return Any_as_csdl_CsdlAssociation.cast(getUntypedList().get(index));
	}

	/*
	 * Returns if the list contains a value.
	 */
	public boolean includes(final CsdlAssociation item) {
		// Relies on indexOf returning -1 when the item is absent.
		return indexOf(item) != -1;
	}

	/*
	 * The first position in the list of an element, or -1 if not in list.
	 */
	public int indexOf(final CsdlAssociation item) {
		return indexOf(item, 0);
	}

	/*
	 * The first position in the list of an element starting from a given position, or -1 if not in list.
	 */
	public int indexOf(final CsdlAssociation item, final int start) {
		return getUntypedList().indexOf(item, start);
	}

	/*
	 * Inserts a list into this list at some position.
	 */
	public void insertAll(final int index, final CsdlAssociationList list) {
		getUntypedList().insertAll(index, list.getUntypedList());
	}

	/*
	 * Inserts a new value at a given position.
	 */
	public void insertAt(final int index, final CsdlAssociation item) {
		getUntypedList().insertAt(index, item);
	}

	/*
	 * An iterator over all the elements.
	 */
	@Override
	public Iterator<CsdlAssociation> iterator() {
		return toGeneric().iterator();
	}

	/*
	 * Returns the last element of this list.
	 */
	public CsdlAssociation last() {
		return Any_as_csdl_CsdlAssociation.cast(getUntypedList().last());
	}

	/*
	 * The last position in the list of an element, or -1 if not in list.
	 */
	public int lastIndexOf(final CsdlAssociation item) {
		// Integer.MAX_VALUE as start means the search begins at the last element.
		return lastIndexOf(item, Integer.MAX_VALUE);
	}

	/*
	 * The last position in the list of an element searching back from a given position, or -1 if not in list.
	 */
	public int lastIndexOf(final CsdlAssociation item, final int start) {
		return getUntypedList().lastIndexOf(item, start);
	}

	/*
	 * Replaces the value at a certain position with a new value.
	 */
	public void set(final int index, final CsdlAssociation item) {
		getUntypedList().set(index, item);
	}

	/*
	 * Shares an untypedlist with this list.
	 */
	public static CsdlAssociationList share(final ListBase list) {
		// Builds a typed list holding only the items that are CsdlAssociation instances. For
		// example, three items of which one is a string give a result of two, and replace becomes
		// true.
		final UntypedList items = list.getUntypedList();
		final int n = items.length();
		final CsdlAssociationList result = new CsdlAssociationList(n);
		boolean replace = false;
		for (int i = 0; i < n; i++) {
			final Object item = items.get(i);
			if (item instanceof CsdlAssociation) {
				final CsdlAssociation typedItem = (CsdlAssociation) item;
				result.add(typedItem);
			} else {
				replace = true;
			}
		}
		// replace is true exactly when at least one item was skipped above.
		result.shareWith(list, replace);
		return result;
	}

	/*
	 * Returns the single element of this list.
	 */
	public CsdlAssociation single() {
		return Any_as_csdl_CsdlAssociation.cast(getUntypedList().single());
	}

	/*
	 * Returns a slice of this list.
	 */
	public CsdlAssociationList slice(final int start) {
		return slice(start, Integer.MAX_VALUE);
	}

	/*
	 * Returns a slice of this list.
	 */
	public CsdlAssociationList slice(final int startIndex, final int endIndex) {
		final UntypedList list = getUntypedList();
		// slice(start) passes Integer.MAX_VALUE as the end, so endRange must bring it down to the
		// length. With 5 elements, slice(2) gives start 2, end 5 and a result of 3.
		final int start = list.startRange(startIndex);
		final int end = list.endRange(endIndex);
		// end - start is the exact element count, used as the initial capacity.
		final CsdlAssociationList result = new CsdlAssociationList(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}

	/*
	 * Copies the list to a generic list.
	 */
	public java.util.List<CsdlAssociation> toGeneric() {
		return new GenericList<CsdlAssociation>(this);
	}

}
