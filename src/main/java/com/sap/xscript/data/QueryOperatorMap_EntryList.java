/*
 * Typed list of QueryOperatorMap_Entry items built on the untyped storage that ListBase exposes
 * through getUntypedList. Most methods forward to that untyped list and cast results back with
 * Any_as_data_QueryOperatorMap_Entry.cast. from and share convert other lists into this type, and
 * slice, copy and toGeneric produce new typed lists or views.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

public class QueryOperatorMap_EntryList extends ListBase implements Iterable<QueryOperatorMap_Entry> {
	/**
	 * Shared instance built with the Integer.MIN_VALUE capacity marker instead of a real size.
	 */
	public static final QueryOperatorMap_EntryList empty = new QueryOperatorMap_EntryList(Integer.MIN_VALUE);

	public QueryOperatorMap_EntryList() {
		// Starts with room for four items when no capacity is given.
		this(4);
	}
	public QueryOperatorMap_EntryList(int capacity) {
		super(capacity);
	}
	public void add(QueryOperatorMap_Entry item) {
		getUntypedList().add(item);
	}
	public void addAll(QueryOperatorMap_EntryList list) {
		getUntypedList().addAll(list.getUntypedList());
	}
	@SuppressWarnings("unused")
	public QueryOperatorMap_EntryList addThis(QueryOperatorMap_Entry item) {
		this.add(item);
		return this;
	}
	@SuppressWarnings("unused")
	public QueryOperatorMap_EntryList copy() {
		// Covers the whole list: slice from index 0 with the default end of Integer.MAX_VALUE.
		return slice(0);
	}
	public QueryOperatorMap_Entry first() {
		return Any_as_data_QueryOperatorMap_Entry.cast(this.getUntypedList().first());
	}
	public static QueryOperatorMap_EntryList from(java.util.List<QueryOperatorMap_Entry> list) {
		// Wraps the Java list in a GenericList, turns it into an untyped list and hands it to
		// share, so items that are not entries are left out of the typed result.
		return share(new GenericList<>(list).toAnyList());
	}
	public QueryOperatorMap_Entry get(int index) {
		return Any_as_data_QueryOperatorMap_Entry.cast(getUntypedList().get(index));
	}
	public boolean includes(QueryOperatorMap_Entry item) {
		return indexOf(item) != -1;
	}
	public int indexOf(QueryOperatorMap_Entry item) {
		return indexOf(item, 0);
	}
	public int indexOf(QueryOperatorMap_Entry item, int start) {
		return getUntypedList().indexOf(item, start);
	}
	public void insertAll(int index, QueryOperatorMap_EntryList list) {
		getUntypedList().insertAll(index, list.getUntypedList());
	}
	public void insertAt(int index, QueryOperatorMap_Entry item) {
		getUntypedList().insertAt(index, item);
	}
	public java.util.Iterator<QueryOperatorMap_Entry> iterator() {
		return this.toGeneric().iterator();
	}
	public QueryOperatorMap_Entry last() {
		return Any_as_data_QueryOperatorMap_Entry.cast(this.getUntypedList().last());
	}
	public int lastIndexOf(QueryOperatorMap_Entry item) {
		return lastIndexOf(item, Integer.MAX_VALUE);
	}
	public int lastIndexOf(QueryOperatorMap_Entry item, int start) {
		return getUntypedList().lastIndexOf(item, start);
	}
	public void set(int index, QueryOperatorMap_Entry item) {
		getUntypedList().set(index, item);
	}
	/**
	 * Copies each item that is a QueryOperatorMap_Entry into a new list sized to the source, and
	 * sets replace when any item is not one, including null because instanceof rejects it. For
	 * [e1, "x", e2] the result holds e1 and e2, replace is true, and shareWith then receives the
	 * source and that flag.
	 */
	public static QueryOperatorMap_EntryList share(ListBase list) {
		UntypedList items = list.getUntypedList();
		int n = items.length();
		QueryOperatorMap_EntryList result = new QueryOperatorMap_EntryList(n);
		boolean replace = false;
		for(int i=0; i < n; i++) {
			Object item = items.get(i);
			if (item instanceof QueryOperatorMap_Entry) {
				QueryOperatorMap_Entry typedItem = (QueryOperatorMap_Entry) item;
				result.add(typedItem);
			} else {
				replace = true;
			}
		}
		result.shareWith(list, replace);
		return result;
	}
	public QueryOperatorMap_Entry single() {
		return Any_as_data_QueryOperatorMap_Entry.cast(this.getUntypedList().single());
	}
	public QueryOperatorMap_EntryList slice(int start) {
		return slice(start, Integer.MAX_VALUE);
	}
	public QueryOperatorMap_EntryList slice(int from, int to) {
		UntypedList list = this.getUntypedList();
		int start = list.startRange(from);
		int end = list.endRange(to);
		// end - start is the number of items in the normalized range, used as the new list's
		// capacity.
		QueryOperatorMap_EntryList result = new QueryOperatorMap_EntryList(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}
	public java.util.List<QueryOperatorMap_Entry> toGeneric() {
		return new GenericList<>(this);
	}
}
