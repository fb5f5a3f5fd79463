package com.sap.xscript.csdl;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;
import com.sap.xscript.data.ListBase;

import java.util.Iterator;
import java.util.List;

/*
 * An ordered list of values.
 */
class CsdlAssociationMap_EntryList extends ListBase implements Iterable<CsdlAssociationMap_Entry> {

	/*
	 * A special empty list.
	 */
	public static final CsdlAssociationMap_EntryList empty = new CsdlAssociationMap_EntryList(
			Integer.MIN_VALUE);

	/*
	 * Creates an empty list.
	 */
	public CsdlAssociationMap_EntryList() {
		// Default initial capacity is 4. This is only a sizing hint, not a limit.
		this(4);
	}

	/*
	 * Creates an empty list with a given initial capacity.
	 */
	public CsdlAssociationMap_EntryList(final int capacity) {
		// Integer.MIN_VALUE reaches this constructor only through the static empty field. Other
		// callers pass an ordinary capacity.
		super(capacity);
	}

	/*
	 * Appends a single value to the end of this list.
	 */
	public void add(final CsdlAssociationMap_Entry item) {
		getUntypedList().add(item);
	}

	/*
	 * Appends a list to the end of this list.
	 */
	public void addAll(final CsdlAssociationMap_EntryList list) {
		getUntypedList().addAll(list.getUntypedList());
	}

	/*
	 * Returns this list with a single value added to the end of it.
	 */
	public CsdlAssociationMap_EntryList addThis(final CsdlAssociationMap_Entry item) {
		add(item);
		return this;
	}

	/*
	 * Returns a copy of this list.
	 */
	public CsdlAssociationMap_EntryList copy() {
		// slice(0) spans the whole list, so the result is a new list holding the same entry
		// references.
		return slice(0);
	}

	/*
	 * Returns the first element of this list.
	 */
	public CsdlAssociationMap_Entry first() {
		return Any_as_csdl_CsdlAssociationMap_Entry.cast(getUntypedList().first());
	}

	/*
	 * Copies a list of values to a new list.
	 */
	public static CsdlAssociationMap_EntryList from(final List<CsdlAssociationMap_Entry> list) {
		// The Java list is wrapped and then passed through share, so only CsdlAssociationMap_Entry
		// items end up in the typed result.
		return share(new GenericList<CsdlAssociationMap_Entry>(list).toAnyList());
	}

	/*
	 * Returns the element at a specific index.
	 */
	public CsdlAssociationMap_Entry get(final int index) {
		return Any_as_csdl_CsdlAssociationMap_Entry.cast(getUntypedList().get(index));
	}

	/*
	 * Returns if the list contains a value.
	 */
	public boolean includes(final CsdlAssociationMap_Entry item) {
		// Relies on indexOf returning -1 when the entry is absent.
		return indexOf(item) != -1;
	}

	/*
	 * The first position in the list of an element, or -1 if not in list.
	 */
	public int indexOf(final CsdlAssociationMap_Entry item) {
		return indexOf(item, 0);
	}

	/*
	 * The first position in the list of an element starting from a given position, or -1 if not in list.
	 */
	public int indexOf(final CsdlAssociationMap_Entry item, final int start) {
		return getUntypedList().indexOf(item, start);
	}

	/*
	 * Inserts a list into this list at some position.
	 */
	public void insertAll(final int index, final CsdlAssociationMap_EntryList list) {
		getUntypedList().insertAll(index, list.getUntypedList());
	}

	/*
	 * Inserts a new value at a given position.
	 */
	public void insertAt(final int index, final CsdlAssociationMap_Entry item) {
		getUntypedList().insertAt(index, item);
	}

	/*
	 * An iterator over all the elements.
	 */
	@Override
	public Iterator<CsdlAssociationMap_Entry> iterator() {
		// Iterates over the list built by toGeneric rather than over the untyped storage directly.
		return toGeneric().iterator();
	}

	/*
	 * Returns the last element of this list.
	 */
	public CsdlAssociationMap_Entry last() {
		return Any_as_csdl_CsdlAssociationMap_Entry.cast(getUntypedList().last());
	}

	/*
	 * The last position in the list of an element, or -1 if not in list.
	 */
	public int lastIndexOf(final CsdlAssociationMap_Entry item) {
		// Integer.MAX_VALUE as start means the search begins at the last entry.
		return lastIndexOf(item, Integer.MAX_VALUE);
	}

	/*
	 * The last position in the list of an element searching back from a given position, or -1 if not in list.
	 */
	public int lastIndexOf(final CsdlAssociationMap_Entry item, final int start) {
		return getUntypedList().lastIndexOf(item, start);
	}

	/*
	 * Replaces the value at a certain position with a new value.
	 */
	public void set(final int index, final CsdlAssociationMap_Entry item) {
		getUntypedList().set(index, item);
	}

	/*
	 * Shares an untypedlist with this list.
	 */
	public static CsdlAssociationMap_EntryList share(final ListBase list) {
		// Builds a typed list holding only the items that are CsdlAssociationMap_Entry instances.
		// For example, four items of which two are other objects give a result of two, and replace
		// becomes true.
		final UntypedList items = list.getUntypedList();
		final int n = items.length();
		final CsdlAssociationMap_EntryList result = new CsdlAssociationMap_EntryList(n);
		boolean replace = false;
		for (int i = 0; i < n; i++) {
			final Object item = items.get(i);
			if (item instanceof CsdlAssociationMap_Entry) {
				final CsdlAssociationMap_Entry typedItem = (CsdlAssociationMap_Entry) item;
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
	public CsdlAssociationMap_Entry single() {
		return Any_as_csdl_CsdlAssociationMap_Entry.cast(getUntypedList().single());
	}

	/*
	 * Returns a slice of this list.
	 */
	public CsdlAssociationMap_EntryList slice(final int start) {
		return slice(start, Integer.MAX_VALUE);
	}

	/*
	 * Returns a slice of this list.
	 */
	public CsdlAssociationMap_EntryList slice(final int startIndex, final int endIndex) {
		final UntypedList list = getUntypedList();
		// slice(start) passes Integer.MAX_VALUE as the end, so endRange must bring it down to the
		// length. With 6 entries, slice(4) gives start 4, end 6 and a result of 2.
		final int start = list.startRange(startIndex);
		final int end = list.endRange(endIndex);
		// end - start is the exact entry count, used as the initial capacity.
		final CsdlAssociationMap_EntryList result = new CsdlAssociationMap_EntryList(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}

	/*
	 * Copies the list to a generic list.
	 */
	public java.util.List<CsdlAssociationMap_Entry> toGeneric() {
		return new GenericList<CsdlAssociationMap_Entry>(this);
	}

}
