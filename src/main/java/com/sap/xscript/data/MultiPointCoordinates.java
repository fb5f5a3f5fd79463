package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
	Represents a list of two-dimensional (2d) coordinates
*/
public class MultiPointCoordinates 
	extends ListBase
	implements Iterable<PointCoordinates> {
	/**
		Initialization Constructor
	*/
	public
	MultiPointCoordinates() {
		this(4);
	}
	/**
		Initialization Constructor
		@param capacity The initial capacity of the list
	*/
	public
	MultiPointCoordinates(int capacity) {
		super(capacity);
	}
	/**
		Adds an item to the end of the list.  
		This method modifies the receiving object.
		@param item The item to add
	*/
	public
	void add(PointCoordinates item) {
		getUntypedList().add(item);
	}
	/**
		Adds the items contained in a list to the end of the list.  
		This method modifies the receiving object.
		@param list The list whose items will be added
	*/
	public
	void addAll(MultiPointCoordinates list) {
		getUntypedList().addAll(list.getUntypedList());
	}
	/**
		Adds an item to the end of the list.  
		This method modifies the receiving object.
		@param item The item to add
		@return The receiving object
	*/
	public
	MultiPointCoordinates addThis(PointCoordinates item) {
		add(item);
		// Returning the receiver allows chaining, e.g. points.addThis(a).addThis(b).
		return this;
	}
	/**
		Returns a shallow copy of the list.
		@return A new list containing items copied from the receiving object
	*/
	public
	MultiPointCoordinates copy() {
		// The copy is built into a freshly constructed list, so later adds to either list are not
		// seen by the other.
		return slice(0);
	}
	/**
		Returns the first item of the list.
		@return The first item of the list
	*/
	public
	PointCoordinates first() {
		return Any_as_data_PointCoordinates.cast(getUntypedList().first());
	}
	/**
		Creates a list from a Java list
		@param list A conventional list
		@return A list
	*/
	public
	static MultiPointCoordinates from(List<PointCoordinates> list) {
		// The wrapped Java list goes through share, which drops any item that is not a
		// PointCoordinates, such as null.
		return share(new GenericList<PointCoordinates>(list).toAnyList());
	}
	/**
		Returns the item at the given index of the list.
		@param index The requested index of the item
		@return The item at the given index
	*/
	public
	PointCoordinates get(int index) {
		return Any_as_data_PointCoordinates.cast(getUntypedList().get(index));
	}
	/**
		Returns whether the list includes an item.
		@param item The item to find
		@return true if the item was found; false otherwise
	*/
	public
	boolean includes(PointCoordinates item) {
		// Relies on indexOf returning exactly -1 when nothing matches.
		return indexOf(item) != -1;
	}
	/**
		Returns the index of the first occurrence of an item in the list.
		This method will not modify the object.
		@param item The item to find
		@return The index of the item or -1 if it couldn't be found
	*/
	public
	int indexOf(PointCoordinates item) {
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
	int indexOf(PointCoordinates item, int start) {
		return getUntypedList().indexOf(item, start);
	}
	/**
		Inserts the items of a list at the given index of the list.  
		This method modifies the receiving object.
		@param index The requested index of the item
		@param list The list whose items will be added
	*/
	public
	void insertAll(int index, MultiPointCoordinates list) {
		getUntypedList().insertAll(index, list.getUntypedList());
	}
	/**
		Inserts an item at the given index of the list.  
		This method modifies the receiving object.
		@param item The item to insert
		@param index The requested index of the item
	*/
	public
	void insertAt(int index, PointCoordinates item) {
		getUntypedList().insertAt(index, item);
	}
	/**
		Returns an iterator over the list.
		@return An iterator to retrieve all list items
	*/
	@Override
	public
	Iterator<PointCoordinates> iterator() {
		return toGeneric().iterator();
	}
	/**
		Returns the last item of the list.
		@return the last item of the list
	*/
	public
	PointCoordinates last() {
		return Any_as_data_PointCoordinates.cast(getUntypedList().last());
	}
	/**
		Returns the index of the last occurrence of an item in the list.
		This method will not modify the object.
		@param item The item to find
		@return The index of the last occurrence of the item or -1 if it couldn't be found
	*/
	public
	int lastIndexOf(PointCoordinates item) {
		// Integer.MAX_VALUE as the start puts no limit on the backward search, so every index is
		// considered.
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
	int lastIndexOf(PointCoordinates item, int start) {
		return getUntypedList().lastIndexOf(item, start);
	}
	/**
		Replaces the item at the given index of the list.  
		This method modifies the receiving object.
		@param item The item to set
		@param index The requested index of the item
	*/
	public
	void set(int index, PointCoordinates item) {
		getUntypedList().set(index, item);
	}
	/**
		Creates a typed list from the items of a given list.
		@param list A list
		@return A typed list
	*/
	public
	static MultiPointCoordinates share(ListBase list) {
		// Only items that are PointCoordinates are copied into the new list. Any other item, null
		// included, is skipped and sets replace, which is handed to shareWith. Example: a source
		// of [p1, null, p2] gives a list of two and replace true.
		UntypedList items = list.getUntypedList();
		int n = items.length();
		MultiPointCoordinates result = new MultiPointCoordinates(n);
		boolean replace = false;
		for (int i = 0; i < n; i++) {
			Object item = items.get(i);
			if (item instanceof PointCoordinates) {
				PointCoordinates typedItem = (PointCoordinates)item;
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
	PointCoordinates single() {
		return Any_as_data_PointCoordinates.cast(getUntypedList().single());
	}
	/**
		return a part of a list starting at a given start position
		@param start the start position
		@return a new list with a copy of the items
	*/
	public
	MultiPointCoordinates slice(int start) {
		// Integer.MAX_VALUE as the end sets no upper limit, so the slice reaches the last item.
		return slice(start, Integer.MAX_VALUE);
	}
	/**
		return a part of a list from an inclusive start to an exclusive end position
		@param startIndex the start position
		@param endIndex the end position
		@return a new list with a copy of the items
	*/
	public
	MultiPointCoordinates slice(int startIndex, int endIndex) {
		UntypedList list = getUntypedList();
		int start = list.startRange(startIndex);
		int end = list.endRange(endIndex);
		// end - start sizes the new list exactly, e.g. start 1 and end 4 give capacity 3. The
		// bounds come from startRange and endRange rather than the raw arguments.
		MultiPointCoordinates result = new MultiPointCoordinates(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}
	/**
		Convert to a Java generic list
	*/
	public
	List<PointCoordinates> toGeneric() {
		return new GenericList<PointCoordinates>(this);
	}
	/**
	 * This one instance is shared by every caller. Since the list is mutable, an add through any
	 * reference changes it for all of them.
	 */
	public
	static final MultiPointCoordinates empty = new MultiPointCoordinates(Integer.MIN_VALUE);
}
