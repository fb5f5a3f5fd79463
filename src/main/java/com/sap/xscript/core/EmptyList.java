/*
 * A list that always keeps zero length. Every override here except isMutable throws
 * ImmutableException instead of changing the list, and isMutable returns false so callers can
 * check before writing. Reads come unchanged from UntypedList.
 */
package com.sap.xscript.core;

/**
 * An empty list
 * 
 */
public class EmptyList extends UntypedList {
	/**
	 * Create a new EmptyList list.
	 * 
	 * @post new . length == 0
	 */
	public EmptyList() {
		// Passes 0 to UntypedList. The overrides below block add, insert, set, push and the other
		// mutators, so the length promised by the post-condition holds.
		super(0);
	}

	public void add(Object value) {
		// The Ignore calls only mark the parameters as used. The throw happens whatever the
		// argument is, null included.
		Ignore.valueOf_any(value);
		throw new ImmutableException();
	}

	public void addAll(UntypedList list) {
		Ignore.valueOf_any(list);
		throw new ImmutableException();
	}

	public void addRange(UntypedList list, int start, int end) {
		Ignore.valueOf_any(list);
		Ignore.valueOf_int(start);
		Ignore.valueOf_int(end);
		throw new ImmutableException();
	}

	@Override
	public void clear() {
		throw new ImmutableException();
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.UntypedList#insertAll(int, com.sap.xscript.core.UntypedList)
	 */
	@Override
	public void insertAll(int index, UntypedList list) {
		Ignore.valueOf_int(index);
		Ignore.valueOf_any(list);
		throw new ImmutableException();
	}

	@Override
	public void insertAt(int index, Object value) {
		Ignore.valueOf_int(index);
		Ignore.valueOf_any(value);
		throw new ImmutableException();
	}

	/* (non-Javadoc)
	 * @see com.sap.xscript.core.UntypedList#isMutable()
	 */
	@Override
	public boolean isMutable() {
		return false;
	}

	@Override
	public Object pop() {
		throw new ImmutableException();
	}

	@Override
	public int push(Object value) {
		Ignore.valueOf_any(value);
		throw new ImmutableException();
	}

	@Override
	public void removeAt(int index) {
		Ignore.valueOf_int(index);
		throw new ImmutableException();
	}

	@Override
	public void removeRange(int start, int end) {
		Ignore.valueOf_int(start);
		Ignore.valueOf_int(end);
		throw new ImmutableException();
	}

	@Override
	public void reverse() {
		throw new ImmutableException();
	}

	@Override
	public void set(int index, Object item) {
		Ignore.valueOf_int(index);
		Ignore.valueOf_any(item);
		throw new ImmutableException();
	}

	@Override
	public Object shift() {
		throw new ImmutableException();
	}

	@Override
	public void sort() {
		// Sorting throws even though an empty list would stay the same, so the refusal depends on
		// mutability, not on whether the content would change.
		throw new ImmutableException();
	}

	@Override
	public void sortWith(Comparer comparer) {
		Ignore.valueOf_any(comparer);
		throw new ImmutableException();
	}
}
