package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
	A list of long
*/
public class LongList 
	extends ListBase
	implements Iterable<Long> {
	/**
		Initialization Constructor
	*/
	public
	LongList() {
		this(4);
	}
	/**
		Initialization Constructor
		@param capacity The initial capacity of the list
	*/
	public
	LongList(int capacity) {
		super(capacity);
	}
	/**
		Adds an item to the end of the list.  
		This method modifies the receiving object.
		@param item The item to add
	*/
	public
	void add(long item) {
		// Each long is boxed as a new LongValue. Because every writer in this class wraps the same
		// way, the storage holds only such wrappers.
		getUntypedList().add(LongValue.of(item));
	}
	/**
		Adds the items contained in a list to the end of the list.  
		This method modifies the receiving object.
		@param list The list whose items will be added
	*/
	public
	void addAll(LongList list) {
		getUntypedList().addAll(list.getUntypedList());
	}
	/**
		Adds an item to the end of the list.  
		This method modifies the receiving object.
		@param item The item to add
		@return The receiving object
	*/
	public
	LongList addThis(long item) {
		add(item);
		return this;
	}
	/**
		Returns a shallow copy of the list.
		@return A new list containing items copied from the receiving object
	*/
	public
	LongList copy() {
		// The copy is built into a freshly constructed list, so later adds to either list do not
		// show in the other.
		return slice(0);
	}
	/**
		Returns the first item of the list.
		@return The first item of the list
	*/
	public
	long first() {
		return LongValue.unwrap(getUntypedList().first());
	}
	/**
		Creates a list from a Java list
		@param list A conventional list
		@return A list
	*/
	public
	static LongList from(List<Long> list) {
		// Values pass through share, which keeps only items that arrive as LongValue.
		return share(new GenericList.OfLong(list).toAnyList());
	}
	/**
		Returns the item at the given index of the list.
		@param index The requested index of the item
		@return The item at the given index
	*/
	public
	long get(int index) {
		// LongValue.unwrap throws CastException when the slot does not hold a LongValue, null
		// included.
		return LongValue.unwrap(getUntypedList().get(index));
	}
	/**
		Returns whether the list includes an item.
		@param item The item to find
		@return true if the item was found; false otherwise
	*/
	public
	boolean includes(long item) {
		return indexOf(item) != -1;
	}
	/**
		Returns the index of the first occurrence of an item in the list.
		This method will not modify the object.
		@param item The item to find
		@return The index of the item or -1 if it couldn't be found
	*/
	public
	int indexOf(long item) {
		return indexOf(item, 0);
	}
	/**
		Returns the index of the first occurrence of an item in the list after a given index.
		This method will not modify the object.
		@param item The item to find
		@param start The starting index
		@return The index of the item or -1 if it couldn't be found
	*/
	public
	int indexOf(long item, int start) {
		// LongValue.of builds a fresh wrapper, and LongValue.equals compares the numbers, so it
		// matches stored wrappers that hold the same value.
		return getUntypedList().indexOf(LongValue.of(item), start);
	}
	/**
		Inserts the items of a list at the given index of the list.  
		This method modifies the receiving object.
		@param index The requested index of the item
		@param list The list whose items will be added
	*/
	public
	void insertAll(int index, LongList list) {
		getUntypedList().insertAll(index, list.getUntypedList());
	}
	/**
		Inserts an item at the given index of the list.  
		This method modifies the receiving object.
		@param item The item to insert
		@param index The requested index of the item
	*/
	public
	void insertAt(int index, long item) {
		getUntypedList().insertAt(index, LongValue.of(item));
	}
	/**
		Returns an iterator over the list.
		@return An iterator to retrieve all list items
	*/
	@Override
	public
	Iterator<Long> iterator() {
		return toGeneric().iterator();
	}
	/**
		Returns the last item of the list.
		@return the last item of the list
	*/
	public
	long last() {
		return LongValue.unwrap(getUntypedList().last());
	}
	/**
		Returns the index of the last occurrence of an item in the list.
		This method will not modify the object.
		@param item The item to find
		@return The index of the last occurrence of the item or -1 if it couldn't be found
	*/
	public
	int lastIndexOf(long item) {
		// Integer.MAX_VALUE as the start leaves the backward search unbounded, so the whole list
		// is covered.
		return lastIndexOf(item, Integer.MAX_VALUE);
	}
	/**
		Returns the index of the last occurrence of an item in the list before a given index. 
		This method will not modify the object.
		@param item The item to find
		@param start The starting index
		@return The index of the last occurrence of the item or -1 if it couldn't be found
	*/
	public
	int lastIndexOf(long item, int start) {
		return getUntypedList().lastIndexOf(LongValue.of(item), start);
	}
	/**
		Replaces the item at the given index of the list.  
		This method modifies the receiving object.
		@param item The item to set
		@param index The requested index of the item
	*/
	public
	void set(int index, long item) {
		getUntypedList().set(index, LongValue.of(item));
	}
	/**
		Creates a typed list from the items of a given list.
		@param list A list
		@return A typed list
	*/
	public
	static LongList share(ListBase list) {
		// Only LongValue items are kept; each is unwrapped and rewrapped by add. Anything else,
		// including null or a plain java.lang.Long, is left out and sets replace for shareWith.
		// Example: [LongValue 5, null] gives a list holding 5 and replace true.
		UntypedList items = list.getUntypedList();
		int n = items.length();
		LongList result = new LongList(n);
		boolean replace = false;
		for (int i = 0; i < n; i++) {
			Object item = items.get(i);
			if (item instanceof LongValue) {
				long typedItem = LongValue.unwrap(item);
				result.add(typedItem);
			} else {
				replace = true;
			}
		}
		result.shareWith(list, replace);
		return result;
	}
	/**
		Returns the single item of a list of length 1.
		@return The single item of the list
	*/
	public
	long single() {
		return LongValue.unwrap(getUntypedList().single());
	}
	/**
		return a part of a list starting at a given start position
		@param start the start position
		@return a new list with a copy of the items
	*/
	public
	LongList slice(int start) {
		return slice(start, Integer.MAX_VALUE);
	}
	/**
		return a part of a list from an inclusive start to an exclusive end position
		@param startIndex the start position
		@param endIndex the end position
		@return a new list with a copy of the items
	*/
	public
	LongList slice(int startIndex, int endIndex) {
		UntypedList list = getUntypedList();
		int start = list.startRange(startIndex);
		int end = list.endRange(endIndex);
		// The capacity is exact for the range, e.g. start 1 and end 4 give 3. Sharing wrappers
		// between lists is harmless because LongValue has no setter.
		LongList result = new LongList(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}
	/**
		Convert to a Java generic list
	*/
	public
	List<Long> toGeneric() {
		return new GenericList.OfLong(this);
	}
	/**
	 * This one instance is shared by every caller, so adding to it changes what all other holders
	 * of empty see.
	 */
	public
	static final LongList empty = new LongList(Integer.MIN_VALUE);
}
