package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;

/**
 * A list of YearMonthDuration values.
 */
public class YearMonthDurationList extends ListBase implements Iterable<YearMonthDuration> {

	public final static YearMonthDurationList empty = new YearMonthDurationList(Integer.MIN_VALUE);

	public YearMonthDurationList() {
		this(4);
	}
	
	/**
	 * The "capacity" is a suggested size for the internal list to prevent re-allocation at the start.
	 * @param capacity initial size of the internal list
	 */
	public YearMonthDurationList(int capacity) {
		super(capacity);
	}

	public void add(final YearMonthDuration item) {
		getUntypedList().add(item);
	}
	
	public void addAll(final YearMonthDurationList list) {
		getUntypedList().addAll(list.getUntypedList());
	}
	
	/**
	 * A fluent API for {@link #add(YearMonthDuration)} ({@code list.addThis(a).addThis(b)}).
	 */
	public YearMonthDurationList addThis(final YearMonthDuration item) {
		add(item);
		return this;
	}
		
	/** @return copy of the current list */
	public YearMonthDurationList copy() {
		// slice copies the elements into a new backing list, so later adds or sets on either list
		// do not affect the other. The durations themselves are shared.
		return slice(0);
	}
	
	/**
	 * Returns the first element of the list.
	 * @return the first element of the list
	 */
	public YearMonthDuration first() {
		return Any_as_data_YearMonthDuration.cast(getUntypedList().first());
	}

	public static YearMonthDurationList from(final java.util.List<YearMonthDuration> list) {
		return share(new GenericList<YearMonthDuration>(list).toAnyList());
	}
	
	public YearMonthDuration get(final int index) {
		return Any_as_data_YearMonthDuration.cast(getUntypedList().get(index));
	}

	public boolean includes(final YearMonthDuration item) {
		return indexOf(item) != -1;
	}
	
	public int indexOf(final YearMonthDuration item) {
		return indexOf(item, 0);
	}
	
	public int indexOf(final YearMonthDuration item, final int start) {
		return getUntypedList().indexOf(item, start);
	}
	
	public void insertAll(final int index, final YearMonthDurationList list) {
		getUntypedList().insertAll(index, list.getUntypedList());
	}
	
	public void insertAt(final int index, final YearMonthDuration item) {
		getUntypedList().insertAt(index, item);
	}
	
	/**
	 * Returns a generic {@link java.util.Iterator Iterator} over the list.
	 */
	@Override
	public Iterator<YearMonthDuration> iterator() {
		return toGeneric().iterator();
	}
	
	/**
	 * Returns the last element of the list.
	 * @return the last element of the list
	 */
	public YearMonthDuration last() {
		return Any_as_data_YearMonthDuration.cast(getUntypedList().last());
	}
	
	public int lastIndexOf(final YearMonthDuration item) {
		return lastIndexOf(item, Integer.MAX_VALUE);
	}
	
	public int lastIndexOf(final YearMonthDuration item, final int start) {
		return getUntypedList().lastIndexOf(item, start);
	}
	
	public void set(final int index, final YearMonthDuration item) {
		getUntypedList().set(index, item);
	}
	
	/** 
	 * Creates a {@link YearMonthDurationList} from the YearMonthDuration elements of the given list,
	 * sharing data with the input list.
	 * @param list a list of YearMonthDuration values
	 * @return a list of the YearMonthDuration elements of the input list
	 */
	public static YearMonthDurationList share(ListBase list) {
		
		// Keeps only YearMonthDuration elements. Others, including null, are dropped, and replace
		// records that the result no longer matches the input one to one. Example: [d1, "x", null,
		// d2] gives [d1, d2] with replace true.
		UntypedList items = list.getUntypedList();
		int n = items.length();
		YearMonthDurationList result = new YearMonthDurationList(n); // at most n elements
		boolean replace = false;
		for (int i = 0; i < n; i++) {
			Object item = items.get(i);
			if (item instanceof YearMonthDuration) {
				YearMonthDuration typedItem = (YearMonthDuration)item;
				result.add(typedItem);
			} else {
				replace = true;
			}
		}
		result.shareWith(list, replace);
		return result;
	}
	
	public YearMonthDuration single() {
		return Any_as_data_YearMonthDuration.cast(getUntypedList().single());
	}
		
	public YearMonthDurationList slice(int from) {
		return slice(from, Integer.MAX_VALUE);
	}

	public YearMonthDurationList slice(int from, int to) {
		UntypedList list = getUntypedList();
		// from and to are adjusted by startRange and endRange before use, and the new list is
		// sized to the resulting range length.
		from = list.startRange(from);
		to = list.endRange(to);
		YearMonthDurationList result = new YearMonthDurationList(to - from);
		result.getUntypedList().addRange(list, from, to);
		return result;
	}
		
	public java.util.List<YearMonthDuration> toGeneric() {
		return new GenericList<YearMonthDuration>(this);
	}
}
