package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * Holds basic values for performance optimization.
 */

public class BooleanList extends ListBase implements Iterable<Boolean>
{
	// CONSTRUCTION
	
	public BooleanList()
	{
		this(4);
	}
	
	public BooleanList(int capacity)
	{
		super(capacity);
	}
	
	// PUBLIC
	
	/**
	 * Adds the given item to the end of this list. 
	 */
	
	public void add(boolean item)
	{
		getUntypedList().add(BooleanValue.of(item));
	}
	
	/**
	 * Appends another list to this list. Original list is left unchanged.
	 */
	
	public void addAll(BooleanList list)
	{
		getUntypedList().addAll(list.getUntypedList());
	}
	
	/**
	 * Adds the given item to the end of this list. Returns this list for chaining. 
	 */
	
	public BooleanList addThis(boolean item)
	{
		add(item);
		return this;
	}
	
	/**
	 * Returns a copy of this list, i.e. a slice from start to end of list.
	 */
	
	public BooleanList copy()
	{
		return slice(0);
	}
	

	/**
	 * Returns the first item in list, or throws exception if empty.
	 */
	
	public boolean first()
	{
		return BooleanValue.unwrap(getUntypedList().first());
	}

	/**
	 * Creates a typed list from a generic List<T>.
	 */
	
	public static BooleanList from(List<Boolean> list)
	{
		return share(new GenericList.OfBoolean(list).toAnyList());
	}
	
	/**
	 * Returns the value at the given index position (0-based index), or throws exception.
	 */
	
	public boolean get(int index)
	{
		return BooleanValue.unwrap(getUntypedList().get(index));
	}

	/**
	 * Returns true if list includes the given item, or false.
	 */
	
	public boolean includes(boolean item)
	{
		return indexOf(item) != -1;
	}
	
	/**
	 * Returns the index of the given item in this list, or -1 if not found.
	 * Looks from start to end of list.
	 */
	
	public int indexOf(boolean item)
	{
		return indexOf(item,0);
	}
	
	/**
	 * Returns the index of the given item in this list, or -1 if not found.
	 * Searches from start to end of list, using start as zero-based index.
	 */
	
	public int indexOf(boolean item, int start)
	{
		return getUntypedList().indexOf(BooleanValue.of(item), start);
	}
	
	/**
	 * Inserts the list at the given zero-based index, where zero is the start of list.
	 * Throws exception if index is smaller than zero, or greater than or equal to length of list.     
	 */

	public void insertAll(int index, BooleanList list)
	{
		getUntypedList().insertAll(index,list.getUntypedList());
	}	
	
	/**
	 * Inserts the item at the given zero-based index, where zero is the start of list.
	 * Throws exception if index is smaller than zero, or greater than or equal to length of list.     
	 */
	
	public void insertAt(int index, boolean item)
	{
		getUntypedList().insertAt(index, BooleanValue.of(item));
	}

	public Iterator<Boolean> iterator()
	{
		return toGeneric().iterator();
	}
	
	/**
	 * Returns the last item in list, or throws exception if empty.
	 */
	
	public boolean last()
	{
		return BooleanValue.unwrap(getUntypedList().last());
	}

	/**
	 * Returns the index of the given item in this list, or -1 if not found.
	 * Looks from end to start of list.
	 */
	
	public int lastIndexOf(boolean item)
	{
		return lastIndexOf(item,Integer.MAX_VALUE); // guaranteed to find last of list.
	}
	
	/**
	 * Returns the index of the given item in this list, or -1 if not found.
	 * Searches from end to start of list, using start as zero-based index.
	 */
	
	public int lastIndexOf(boolean item, int start)
	{
		return getUntypedList().lastIndexOf(BooleanValue.of(item),start);
	}
	
	/**
	 * Sets the item at the given zero-based index, where zero is the start of list.
	 * Throws exception if index is smaller than zero, or greater than or equal to length of list.     
	 */
	
	public void set(int index, boolean item)
	{
		getUntypedList().set(index, BooleanValue.of(item));
	}
	
	/**
	 * Returns a new typed list by filtering the untyped items in the given untyped list.
	 */
	
	public static BooleanList share(ListBase list)
	{
		UntypedList items = list.getUntypedList();
		int n = items.length();
		BooleanList result = new BooleanList(n);
		boolean replace = false;
		for (int i = 0; i < n; i++)
		{
			Object item = items.get(i);
			if (item instanceof BooleanValue)
			{
				boolean x = BooleanValue.unwrap(item);
				result.add(x);
			}
			else
			{
				replace = true;
			}
		}
		result.shareWith(list,replace);
		return result;
	}
	
	/**
	 * Returns the only item in this list, or throws an exception if there is more than one item.
	 */
	
	public boolean single()
	{
		return BooleanValue.unwrap(getUntypedList().single());
	}
	
	/**
	 * Returns a slice of this list, starting at the given zero-based index, where zero is the start of list.
	 * Throws exception if index is smaller than zero, or greater than or equal to length of list.     
	 */
	
	public BooleanList slice(int start)
	{
		return slice(start,Integer.MAX_VALUE);
	}
	
	/**
	 * Returns a slice of this list, starting at the given zero-based index, where zero is the start of list
	 * and ending before the given end index, excluding any items at end and beyond end.
	 * Throws exception if index is smaller than zero, or greater than or equal to length of list.     
	 */
	
	public BooleanList slice(int fromIndex, int toIndex)
	{
		UntypedList list = getUntypedList();
		int start = list.startRange(fromIndex);
		int end = list.endRange(toIndex);
		
		BooleanList result = new BooleanList(end-start);
		result.getUntypedList().addRange(list,start,end);
		
		return result;
	}
	
	/**
	 * Converts to generic list as instance of List<T> interface.
	 */
	
	public List<Boolean> toGeneric()
	{
		return new GenericList.OfBoolean(this);
	}
	
	// PUBLIC STATIC
	
	public static final BooleanList empty = new BooleanList(Integer.MIN_VALUE);
}
