/*
 * Typed list of SelectItem entries on the untyped storage from ListBase. Reads are cast back with
 * Any_as_data_SelectItem.cast, and writes forward to the untyped list. share and from build a
 * typed list from other lists and keep only SelectItem items, while slice and copy build new lists
 * over a range.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

public class SelectItemList extends ListBase implements Iterable<SelectItem> {
	/**
	 * Shared instance built with the Integer.MIN_VALUE capacity marker instead of a real size.
	 */
	public static final SelectItemList empty = new SelectItemList(Integer.MIN_VALUE);

	public SelectItemList() {
		this(4);
	}
	public SelectItemList(int capacity) {
		super(capacity);
	}
	public void add(SelectItem item) {
		getUntypedList().add(item);
	}
	public void addAll(SelectItemList list) {
		getUntypedList().addAll(list.getUntypedList());
	}
	@SuppressWarnings("unused")
	public SelectItemList addThis(SelectItem item) {
		this.add(item);
		return this;
	}
	@SuppressWarnings("unused")
	public SelectItemList copy() {
		return slice(0);
	}
	public SelectItem first() {
		return Any_as_data_SelectItem.cast(this.getUntypedList().first());
	}
	public static SelectItemList from(java.util.List<SelectItem> list) {
		return share(new GenericList<>(list).toAnyList());
	}
	public SelectItem get(int index) {
		return Any_as_data_SelectItem.cast(getUntypedList().get(index));
	}
	public boolean includes(SelectItem item) {
		// An item counts as included when indexOf, searching from position 0, returns anything but
		// -1.
		return indexOf(item) != -1;
	}
	public int indexOf(SelectItem item) {
		return indexOf(item, 0);
	}
	public int indexOf(SelectItem item, int start) {
		return getUntypedList().indexOf(item, start);
	}
	public void insertAll(int index, SelectItemList list) {
		getUntypedList().insertAll(index, list.getUntypedList());
	}
	public void insertAt(int index, SelectItem item) {
		getUntypedList().insertAt(index, item);
	}
	public java.util.Iterator<SelectItem> iterator() {
		return this.toGeneric().iterator();
	}
	public SelectItem last() {
		return Any_as_data_SelectItem.cast(this.getUntypedList().last());
	}
	public int lastIndexOf(SelectItem item) {
		// Passes Integer.MAX_VALUE as the start position, the same end marker that slice uses for
		// "to the end".
		return lastIndexOf(item, Integer.MAX_VALUE);
	}
	public int lastIndexOf(SelectItem item, int start) {
		return getUntypedList().lastIndexOf(item, start);
	}
	public void set(int index, SelectItem item) {
		getUntypedList().set(index, item);
	}
	/**
	 * For [s1, null, s2] the result holds s1 and s2 and replace becomes true, because null fails
	 * the instanceof test. shareWith then gets the source list and that flag.
	 */
	public static SelectItemList share(ListBase list) {
		UntypedList items = list.getUntypedList();
		int n = items.length();
		SelectItemList result = new SelectItemList(n);
		boolean replace = false;
		for(int i=0; i < n; i++) {
			Object item = items.get(i);
			if (item instanceof SelectItem) {
				SelectItem typedItem = (SelectItem) item;
				result.add(typedItem);
			} else {
				replace = true;
			}
		}
		result.shareWith(list, replace);
		return result;
	}
	public SelectItem single() {
		return Any_as_data_SelectItem.cast(this.getUntypedList().single());
	}
	public SelectItemList slice(int start) {
		return slice(start, Integer.MAX_VALUE);
	}
	public SelectItemList slice(int from, int to) {
		UntypedList list = this.getUntypedList();
		int start = list.startRange(from);
		int end = list.endRange(to);
		// The capacity is exactly the number of items in the normalized range, and addRange fills
		// it from the source.
		SelectItemList result = new SelectItemList(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}
	public java.util.List<SelectItem> toGeneric() {
		return new GenericList<>(this);
	}
}
