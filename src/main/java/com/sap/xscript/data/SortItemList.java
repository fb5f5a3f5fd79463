/*
 * Typed list of SortItem built on the untyped list that ListBase holds. Writes pass items straight
 * to getUntypedList, and reads cast them back through Any_as_data_SortItem. copy and slice build
 * new lists from a normalized index range. share builds a typed list from any ListBase, and
 * iteration runs over the GenericList view from toGeneric.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class SortItemList extends ListBase implements Iterable<SortItem>
{
	/**
	 * One shared instance for all callers, built with Integer.MIN_VALUE as its capacity instead of
	 * a real size.
	 */
	public static final SortItemList empty = new SortItemList(Integer.MIN_VALUE);

	public SortItemList()
	{
		this(4);
	}

	public SortItemList(int capacity)
	{
		super(capacity);
	}

	public void add(SortItem item)
	{
		this.getUntypedList().add(item);
	}

	public void addAll(SortItemList list)
	{
		this.getUntypedList().addAll(list.getUntypedList());
	}

	/**
	 * Returns this so adds can chain: list.addThis(a).addThis(b) leaves [a, b].
	 */
	public SortItemList addThis(SortItem item)
	{
		this.add(item);
		return this;
	}
	
	public SortItemList copy()
	{
		return this.slice(0);
	}

	public SortItem first()
	{
		return Any_as_data_SortItem.cast(this.getUntypedList().first());
	}
	
	/**
	 * Wraps the Java list in a GenericList and turns it into an untyped list, then lets share make
	 * the typed copy.
	 */
	public static SortItemList from(List<SortItem> list)
	{
		return SortItemList.share(new GenericList<SortItem>(list).toAnyList());
	}

	public SortItem get(int index)
	{
		return Any_as_data_SortItem.cast(this.getUntypedList().get(index));
	}

	public boolean includes(SortItem item)
	{
		return this.indexOf(item)!=-1;
	}

	public int indexOf(SortItem item)
	{
		return this.indexOf(item,0);
	}

	public int indexOf(SortItem item,int start)
	{
		return this.getUntypedList().indexOf(item,start);
	}

	public void insertAll(int index,SortItemList list)
	{
		this.getUntypedList().insertAll(index,list.getUntypedList());
	}

	public void insertAt(int index,SortItem item)
	{
		this.getUntypedList().insertAt(index,item);
	}

	@Override
	public Iterator<SortItem> iterator()
	{
		return this.toGeneric().iterator();
	}
	
	public SortItem last()
	{
		return Any_as_data_SortItem.cast(this.getUntypedList().last());
	}
	
	public int lastIndexOf(SortItem item)
	{
		return this.lastIndexOf(item,Integer.MAX_VALUE);
	}

	public int lastIndexOf(SortItem item,int start)
	{
		return this.getUntypedList().lastIndexOf(item,start);
	}

	public void set(int index,SortItem item)
	{
		this.getUntypedList().set(index,item);
	}

	/**
	 * Copies each SortItem of the source in order and skips anything else, null included since
	 * instanceof is false for null. The result can therefore be shorter than n. The flag then goes
	 * to shareWith along with the source.
	 */
	public static SortItemList share(ListBase list)
	{
		UntypedList items = list.getUntypedList();
		int n = items.length();
		SortItemList result = new SortItemList(n);
 
		// set when the source holds items of another type
		boolean replace = false;

		for (int i = 0; i < n; i++)
		{
			Object item_1 = items.get(i);
			if (item_1 instanceof SortItem)
			{
				SortItem item_as_data_SortItem = (SortItem) item_1;
				result.add(item_as_data_SortItem);
			}
			else
			{
				replace = true;
			}
		}
 
		result.shareWith(list, replace);
		return result;
	}
	
	public SortItem single()
	{
		return Any_as_data_SortItem.cast(this.getUntypedList().single());
	}
	
	public SortItemList slice(int start)
	{
		return this.slice(start,Integer.MAX_VALUE);
	}
	
	/**
	 * startRange and endRange turn the requested bounds into positions in this list. The items
	 * from start up to end are copied into a new list sized end-start, and this list is left
	 * unchanged.
	 */
	public SortItemList slice(int startIndex,int endIndex)
	{
		UntypedList list = this.getUntypedList();
		int start = list.startRange(startIndex);
		int end = list.endRange(endIndex);
		SortItemList result = new SortItemList(end-start);
		result.getUntypedList().addRange(list,start,end);
		return result;
	}

	public List<SortItem> toGeneric()
	{
		return new GenericList<SortItem>(this);
	}



}
