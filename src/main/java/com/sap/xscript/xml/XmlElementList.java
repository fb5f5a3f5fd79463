package com.sap.xscript.xml;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;
import com.sap.xscript.data.ListBase;

import java.util.Iterator;
import java.util.List;

/**
 * An ordered list of {@code com.sap.xscript.xml.XmlElement} instances.
 */
public class XmlElementList extends ListBase implements Iterable<XmlElement> {
	/**
	 * The empty list constant of this class.
	 */
	public static final XmlElementList empty = new XmlElementList(Integer.MIN_VALUE);

	/**
	 * Creates an empty list of {@code com.sap.xscript.xml.XmlElement} instances.
	 */
	public XmlElementList() { this(4); }

	/**
	 * Creates an empty list of {@code com.sap.xscript.xml.XmlElement} instances with the specified capacity.
	 * 
	 * @param capacity the capacity of the new list
	 */
	public XmlElementList(int capacity) { super(capacity); }

	/**
	 * Adds a new {@code com.sap.xscript.xml.XmlElement} instance to the end of the list.
	 * 
	 * @param item the item to add
	 */
	public void add(XmlElement item) {
		getUntypedList().add(item);
	}

	/**
	 * Adds all instances of {@code com.sap.xscript.xml.XmlElement} in the specified list to the end of this list.
	 * 
	 * @param list the list to add
	 */
	public void addAll(XmlElementList list) {
		getUntypedList().addAll(list.getUntypedList());
	}

	/**
	 * Adds a new {@code com.sap.xscript.xml.XmlElement} instance to the end of the list.
	 * 
	 * @param item the item to add
	 * @return always this list
	 */
	public XmlElementList addThis(XmlElement item) {
		add(item);
		return this;
	}

	/**
	 * Returns a copy of this list.
	 * All elements are shallow-copied.
	 * 
	 * @return a copy of this list
	 */
	public XmlElementList copy() { return slice(0); }

	/**
	 * Returns the first item of this list.
	 * 
	 * @return the first item of this list
	 */
	public XmlElement first() {
		return Any_as_xml_XmlElement.cast(getUntypedList().first());
	}

	/**
	 * Creates a new {@code com.sap.xscript.xml.XmlElementList} instance over the specified generic list.
	 * 
	 * @param list the list of items to add to the new list
	 * @return a new {@code com.sap.xscript.xml.XmlElementList} instance containing the specified list
	 */
	public static XmlElementList from(List<XmlElement> list) {
		// The wrapped list goes through share, so any entry that is not an XmlElement, including
		// null, is left out of the result.
		return share(new GenericList<XmlElement>(list).toAnyList());
	}

	/**
	 * Returns an element at an index.
	 * 
	 * @param index the index which is checked to be in the range of this list
	 * @return the element at the specified <code>index</code>
	 */
	public XmlElement get(int index) {
		return Any_as_xml_XmlElement.cast(getUntypedList().get(index));
	}

	/**
	 * Checks whether this list includes a specified item.
	 * 
	 * @param item the item to check for inclusion
	 * @return <code>true</code> if the list includes the specified <code>item</code>,
	 *   otherwise <code>false</code>
	 */
	public boolean includes(XmlElement item) {
		// An item that is missing makes indexOf return -1.
		return indexOf(item) != -1;
	}

	/**
	 * Returns an index of the specified item.
	 * 
	 * @param item the item to find
	 * @return the index of the specified <code>item</code>, or -1 if the list does not include the item
	 */
	public int indexOf(XmlElement item) {
		return indexOf(item, 0);
	}

	/**
	 * Returns an index of the specified item, starting at a specific index.
	 * 
	 * @param item the item to find
	 * @param start the index to start searching
	 * @return the index of the specified <code>item</code>, or -1 if the list does not include the item
	 */
	public int indexOf(XmlElement item, int start) {
		return getUntypedList().indexOf(item, start);
	}

	/**
	 * Inserts all instances of {@code com.sap.xscript.xml.XmlElement} in the specified list at the specified
	 * <code>index</code> in this list.
	 * 
	 * @param index the index at which the new items will appear
	 * @param list the list to add
	 */
	public void insertAll(int index, XmlElementList list) {
		getUntypedList().insertAll(index, list.getUntypedList());
	}

	/**
	 * Inserts a new {@code com.sap.xscript.xml.XmlElement} instance at a specified index in the list.
	 * 
	 * @param index the index at which the new item will appear
	 * @param item the item to insert at the specified <code>index</code>
	 */
	public void insertAt(int index, XmlElement item) {
		getUntypedList().insertAt(index, item);
	}

	/**
	 * Returns an iterator over the items of this collection.
	 */
	@Override
	public Iterator<XmlElement> iterator() {
		// Each call iterates over a new generic wrapper of this list.
		return toGeneric().iterator();
	}

	/**
	 * Returns the last item of this list.
	 * 
	 * @return the last item of this list
	 */
	public XmlElement last() {
		return Any_as_xml_XmlElement.cast(getUntypedList().last());
	}

	/**
	 * Returns an index of the specified item, checking backwards through the list.
	 * 
	 * @param item The item to find
	 * @return the index of the specified <code>item</code>, or -1 if the list does not include the item
	 */
	public int lastIndexOf(XmlElement item) {
		// Integer.MAX_VALUE as start stands for the last item, so the whole list is searched
		// backwards.
		return lastIndexOf(item, Integer.MAX_VALUE);
	}

	/**
	 * Returns an index of the specified item, checking backwards through the list, starting at a
	 * specific index.
	 * 
	 * @param item The item to find
	 * @param start The index to start searching
	 * @return the index of the specified <code>item</code>, or -1 if the list does not include the item
	 */
	public int lastIndexOf(XmlElement item, int start) {
		return getUntypedList().lastIndexOf(item, start);
	}

	/**
	 * Sets a {@code com.sap.xscript.xml.XmlElement} instance at a specified index in the list,
	 * replacing the item that was previously on that position.
	 *  
	 * @param index the index at which the new item will appear
	 * @param item the item to set at the specified <code>index</code>
	 */
	public void set(int index, XmlElement item) {
		getUntypedList().set(index, item);
	}

	/**
	 * Creates a new {@code com.sap.xscript.xml.XmlElementList} instance that shares the list items with
	 * the specified <code>ListBase</code> instance.
	 * Only items that are {@code com.sap.xscript.xml.XmlElement} instances are added to the new list.
	 * 
	 * @param list the list of items to share with the new list
	 * @return a new {@code com.sap.xscript.xml.XmlElementList} instance that shares its items with
	 *   the specified <code>ListBase</code> instance
	 */
	public static XmlElementList share(ListBase list) {
		// Builds a typed list holding only the XmlElement items of list, in their order. Any other
		// item is left out and sets replace, which shareWith receives together with the source
		// list.
		final UntypedList items = list.getUntypedList();
		final int n = items.length();
		// n is the source length, the most items the result can hold.
		final XmlElementList result = new XmlElementList(n);
		boolean replace = false;
		for (int i = 0; i < n; i++) {
			final Object item = items.get(i);
			// A null item fails instanceof and is dropped like any other non-element.
			if(item instanceof XmlElement) {
				final XmlElement element = (XmlElement)item;
				result.add(element);
			} else {
				replace = true;
			}
		}
		result.shareWith(list, replace);
		return result;
	}

	/**
	 * Returns the only item of this list.
	 * 
	 * @return the item of this list
	 */
	public XmlElement single() {
		return Any_as_xml_XmlElement.cast(getUntypedList().single());
	}

	/**
	 * Returns a fragment of the list from a start index until the end of the list.
	 * 
	 * @param start the start index of the fragment
	 */
	public XmlElementList slice(int start) {
		// Integer.MAX_VALUE as end stands for the end of the list.
		return slice(start, Integer.MAX_VALUE);
	}

	/**
	 * Returns a fragment of the list from a start index until an end index (exclusive the end).
	 * This method copies the items in the target range.
	 * 
	 * @param param_start the start index of the fragment
	 * @param param_end the index at which to stop, the item at this index is not included in the result
	 */
	public XmlElementList slice(int param_start, int param_end) {
		final UntypedList list = getUntypedList();
		final int start = list.startRange(param_start);
		final int end = list.endRange(param_end);
		// The capacity is the size of the range after startRange and endRange, not the raw
		// arguments.
		final XmlElementList result = new XmlElementList(end - start);
		// Item references are copied into a new backing list, so later additions or removals on
		// either list do not affect the other. The elements themselves are shared.
		result.getUntypedList().addRange(list, start, end);
		return result;
	}

	/**
	 * Converts this list to a generic list.
	 * 
	 * @return the converted generic list
	 */
	public List<XmlElement> toGeneric() {
		return new GenericList<XmlElement>(this);
	}
}
