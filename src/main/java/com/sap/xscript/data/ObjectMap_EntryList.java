/*
 * Typed list of ObjectMap_Entry items layered on the untyped list kept by ListBase. Mutators hand
 * items straight to getUntypedList(), and readers cast what comes back through
 * Any_as_data_ObjectMap_Entry. copy and slice allocate a new list and copy a range into it. share
 * and from instead build a typed list from another list and link it to that source through
 * shareWith. Iteration wraps this list in a GenericList and uses its iterator.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class ObjectMap_EntryList extends ListBase implements Iterable<ObjectMap_Entry> {
	public static final ObjectMap_EntryList empty = new ObjectMap_EntryList(Integer.MIN_VALUE);

	public ObjectMap_EntryList() {
		this(4);
	}

	public ObjectMap_EntryList(int capacity) {
		super(capacity);
	}

	public void add(ObjectMap_Entry item) {
		getUntypedList().add(item);
	}

	public void addAll(ObjectMap_EntryList list) {
		getUntypedList().addAll(list.getUntypedList());
	}

	public ObjectMap_EntryList addThis(ObjectMap_Entry item) {
		add(item);
		return this;
	}

	public ObjectMap_EntryList copy() {
		return slice(0);
	}

	public ObjectMap_Entry first() {
		return Any_as_data_ObjectMap_Entry.cast(getUntypedList().first());
	}

	public static ObjectMap_EntryList from(List<ObjectMap_Entry> list) {
		// The caller's java.util.List is wrapped in a GenericList and turned into an untyped list
		// before share filters it.
		return share(new GenericList<ObjectMap_Entry>(list).toAnyList());
	}

	public ObjectMap_Entry get(int index) {
		return Any_as_data_ObjectMap_Entry.cast(getUntypedList().get(index));
	}

	public boolean includes(ObjectMap_Entry item) {
		// An item counts as included exactly when the forward search from index 0 returns anything
		// other than -1.
		return indexOf(item) != -1;
	}

	public int indexOf(ObjectMap_Entry item) {
		return indexOf(item, 0);
	}

	public int indexOf(ObjectMap_Entry item, int start) {
		return getUntypedList().indexOf(item, start);
	}

	public void insertAll(int index, ObjectMap_EntryList list) {
		getUntypedList().insertAll(index, list.getUntypedList());
	}

	public void insertAt(int index, ObjectMap_Entry item) {
		getUntypedList().insertAt(index, item);
	}

	@Override
	public Iterator<ObjectMap_Entry> iterator() {
		return toGeneric().iterator();
	}

	public ObjectMap_Entry last() {
		return Any_as_data_ObjectMap_Entry.cast(getUntypedList().last());
	}

	public int lastIndexOf(ObjectMap_Entry item) {
		// Integer.MAX_VALUE is passed as the start, so the caller places no upper bound on the
		// backward search.
		return lastIndexOf(item, Integer.MAX_VALUE);
	}

	public int lastIndexOf(ObjectMap_Entry item, int start) {
		return getUntypedList().lastIndexOf(item, start);
	}

	public void set(int index, ObjectMap_Entry item) {
		getUntypedList().set(index, item);
	}
	/**
	 * Copies only the elements that are ObjectMap_Entry instances and sets replace once any
	 * element is not. For example, a source of two entries and one string gives a two-entry result
	 * with replace true. That flag and the source are then handed to shareWith.
	 */
	public static ObjectMap_EntryList share(ListBase list) {
		UntypedList items = list.getUntypedList();
		int n = items.length();
		ObjectMap_EntryList result = new ObjectMap_EntryList(n);
		boolean replace = false;
		for (int i = 0; i < n; ++i) {
			Object item = items.get(i);
			if (item instanceof ObjectMap_Entry) {
				ObjectMap_Entry typedItem = (ObjectMap_Entry)item;
				result.add(typedItem);
			}
			else {
				replace = true;
			}
		}
		result.shareWith(list, replace);
		return result;
	}
	public ObjectMap_Entry single() {
		return Any_as_data_ObjectMap_Entry.cast(getUntypedList().single());
	}
	public ObjectMap_EntryList slice(int start) {
		return slice(start, Integer.MAX_VALUE);
	}

	public ObjectMap_EntryList slice(int startIndex, int endIndex) {
		UntypedList list = getUntypedList();
		// Both bounds go through the list's range helpers before use, and the result is presized
		// to end - start.
		int start = list.startRange(startIndex);
		int end = list.endRange(endIndex);
		ObjectMap_EntryList result = new ObjectMap_EntryList(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}

	public List<ObjectMap_Entry> toGeneric() {
		return new GenericList<ObjectMap_Entry>(this);
	}
}
