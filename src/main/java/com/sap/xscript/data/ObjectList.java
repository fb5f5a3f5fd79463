package com.sap.xscript.data;

import com.sap.xscript.core.AnyAsObject;
import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
	A list of object
*/
public class ObjectList 
	extends ListBase
	implements Iterable<Object> {
	/**
		Initialization Constructor
	*/
	public
	ObjectList() {
		this(4);
	}
	/**
		Initialization Constructor
		@param capacity The initial capacity of the list
	*/
	public
	ObjectList(int capacity) {
		super(capacity);
	}
	/**
		Adds an item to the end of the list.  
		This method modifies the receiving object.
		@param item The item to add
	*/
	public
	void add(Object item) {
		getUntypedList().add(item);
	}
	/**
		Adds the items contained in a list to the end of the list.  
		This method modifies the receiving object.
		@param list The list whose items will be added
	*/
	public
	void addAll(ObjectList list) {
		getUntypedList().addAll(list.getUntypedList());
	}
	/**
		Adds an item to the end of the list.  
		This method modifies the receiving object.
		@param item The item to add
		@return The receiving object
	*/
	public
	ObjectList addThis(Object item) {
		add(item);
		// Returning the receiver allows chaining, e.g. list.addThis(a).addThis(b).
		return this;
	}
	/**
		Returns a shallow copy of the list.
		@return A new list containing items copied from the receiving object
	*/
	public
	ObjectList copy() {
		// The copy is built into a freshly constructed list, so later adds to either list are not
		// seen by the other.
		return slice(0);
	}
	/**
		Returns the first item of the list.
		@return The first item of the list
	*/
	public
	Object first() {
		return AnyAsObject.cast(getUntypedList().first());
	}
	/**
		Creates a list from a Java list
		@param list A conventional list
		@return A list
	*/
	public
	static ObjectList from(List<Object> list) {
		// The wrapped Java list goes through share, which keeps every non-null item and drops
		// nulls.
		return share(new GenericList<Object>(list).toAnyList());
	}
	/**
		Returns the item at the given index of the list.
		@param index The requested index of the item
		@return The item at the given index
	*/
	public
	Object get(int index) {
		return AnyAsObject.cast(getUntypedList().get(index));
	}
	/**
		Returns whether the list includes an item.
		@param item The item to find
		@return true if the item was found; false otherwise
	*/
	public
	boolean includes(Object item) {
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
	int indexOf(Object item) {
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
	int indexOf(Object item, int start) {
		return getUntypedList().indexOf(item, start);
	}
	/**
		Inserts the items of a list at the given index of the list.  
		This method modifies the receiving object.
		@param index The requested index of the item
		@param list The list whose items will be added
	*/
	public
	void insertAll(int index, ObjectList list) {
		getUntypedList().insertAll(index, list.getUntypedList());
	}
	/**
		Inserts an item at the given index of the list.  
		This method modifies the receiving object.
		@param item The item to insert
		@param index The requested index of the item
	*/
	public
	void insertAt(int index, Object item) {
		getUntypedList().insertAt(index, item);
	}
	/**
		Returns an iterator over the list.
		@return An iterator to retrieve all list items
	*/
	@Override
	public
	Iterator<Object> iterator() {
		return toGeneric().iterator();
	}
	/**
		Returns the last item of the list.
		@return the last item of the list
	*/
	public
	Object last() {
		return AnyAsObject.cast(getUntypedList().last());
	}
	/**
		Returns the index of the last occurrence of an item in the list.
		This method will not modify the object.
		@param item The item to find
		@return The index of the last occurrence of the item or -1 if it couldn't be found
	*/
	public
	int lastIndexOf(Object item) {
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
	int lastIndexOf(Object item, int start) {
		return getUntypedList().lastIndexOf(item, start);
	}
	/**
		Replaces the item at the given index of the list.  
		This method modifies the receiving object.
		@param item The item to set
		@param index The requested index of the item
	*/
	public
	void set(int index, Object item) {
		getUntypedList().set(index, item);
	}
	/**
		Creates a typed list from the items of a given list.
		@param list A list
		@return A typed list
	*/
	public
	static ObjectList share(ListBase list) {
		UntypedList items = list.getUntypedList();
		int n = items.length();
		ObjectList result = new ObjectList(n);
		boolean replace = false;
		for (int i = 0; i < n; i++) {
			Object item = items.get(i);
			// item instanceof Object is false only for null, so this loop keeps every non-null
			// item and drops nulls. Any null sets replace, which is passed to shareWith. Example:
			// ["a", null, "b"] gives ["a", "b"] and replace true.
			if (item instanceof Object) {
				Object typedItem = item;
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
	Object single() {
		return AnyAsObject.cast(getUntypedList().single());
	}
	/**
		return a part of a list starting at a given start position
		@param start the start position
		@return a new list with a copy of the items
	*/
	public
	ObjectList slice(int start) {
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
	ObjectList slice(int startIndex, int endIndex) {
		UntypedList list = getUntypedList();
		int start = list.startRange(startIndex);
		int end = list.endRange(endIndex);
		// end - start sizes the new list exactly, e.g. start 1 and end 3 give capacity 2. The
		// bounds come from startRange and endRange rather than the raw arguments.
		ObjectList result = new ObjectList(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}
	/**
		Convert to a Java generic list
	*/
	public
	List<Object> toGeneric() {
		return new GenericList<Object>(this);
	}
	/**
	 * This one instance is shared by every caller. Since the list is mutable, an add through any
	 * reference changes it for all of them.
	 */
	public
	static final ObjectList empty = new ObjectList(Integer.MIN_VALUE);
}
