/*
 * List of StringMap_Entry kept in ListBase's untyped list. Items are stored as they are and cast
 * back through Any_as_data_StringMap_Entry on each read. slice and copy copy a normalized range
 * into a new list, while share filters another ListBase down to its StringMap_Entry items before
 * calling shareWith. Iteration uses the GenericList view that toGeneric returns.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class StringMap_EntryList extends ListBase implements Iterable<StringMap_Entry>
{
	/**
	 * Single shared instance, built with the Integer.MIN_VALUE capacity in place of a size.
	 */
	public static final StringMap_EntryList empty = new StringMap_EntryList(Integer.MIN_VALUE);

	public StringMap_EntryList()
	{
		this(4);
	}

	public StringMap_EntryList(int capacity)
	{
		super(capacity);
	}

	public void add(StringMap_Entry item)
	{
		this.getUntypedList().add(item);
	}

	public void addAll(StringMap_EntryList list)
	{
		this.getUntypedList().addAll(list.getUntypedList());
	}

	/**
	 * Returns the same list so calls chain: addThis(e1).addThis(e2) leaves [e1, e2].
	 */
	public StringMap_EntryList addThis(StringMap_Entry item)
	{
		this.add(item);
		return this;
	}
	
	public StringMap_EntryList copy()
	{
		return this.slice(0);
	}

	public StringMap_Entry first()
	{
		return Any_as_data_StringMap_Entry.cast(this.getUntypedList().first());
	}
	
	/**
	 * Goes through share, so only StringMap_Entry items of the Java list end up in the result.
	 */
	public static StringMap_EntryList from(List<StringMap_Entry> list)
	{
		return StringMap_EntryList.share(new GenericList<StringMap_Entry>(list).toAnyList());
	}

	public StringMap_Entry get(int index)
	{
		return Any_as_data_StringMap_Entry.cast(this.getUntypedList().get(index));
	}

	/**
	 * indexOf returns -1 when the entry is absent. Any other index means it is present.
	 */
	public boolean includes(StringMap_Entry item)
	{
		return this.indexOf(item)!=-1;
	}

	public int indexOf(StringMap_Entry item)
	{
		return this.indexOf(item,0);
	}

	public int indexOf(StringMap_Entry item,int start)
	{
		return this.getUntypedList().indexOf(item,start);
	}

	public void insertAll(int index,StringMap_EntryList list)
	{
		this.getUntypedList().insertAll(index,list.getUntypedList());
	}

	public void insertAt(int index,StringMap_Entry item)
	{
		this.getUntypedList().insertAt(index,item);
	}

	@Override
	public Iterator<StringMap_Entry> iterator()
	{
		return this.toGeneric().iterator();
	}
	
	public StringMap_Entry last()
	{
		return Any_as_data_StringMap_Entry.cast(this.getUntypedList().last());
	}
	
	/**
	 * Passes Integer.MAX_VALUE as the start, leaving it to lastIndexOf on the untyped list to
	 * search from the end.
	 */
	public int lastIndexOf(StringMap_Entry item)
	{
		return this.lastIndexOf(item,Integer.MAX_VALUE);
	}

	public int lastIndexOf(StringMap_Entry item,int start)
	{
		return this.getUntypedList().lastIndexOf(item,start);
	}

	public void set(int index,StringMap_Entry item)
	{
		this.getUntypedList().set(index,item);
	}

	/**
	 * Keeps StringMap_Entry items in source order. Any other item, null included, is left out, so
	 * the result can hold fewer than n entries.
	 */
	public static StringMap_EntryList share(ListBase list)
	{
		UntypedList items = list.getUntypedList();
		int n = items.length();
		StringMap_EntryList result = new StringMap_EntryList(n);
 
		// set when the source holds items of another type
		boolean replace = false;

		for (int i = 0; i < n; i++)
		{
			Object item_1 = items.get(i);
			if (item_1 instanceof StringMap_Entry)
			{
				StringMap_Entry item_as_data_StringMap_Entry = (StringMap_Entry) item_1;
				result.add(item_as_data_StringMap_Entry);
			}
			else
			{
				replace = true;
			}
		}
 
		result.shareWith(list, replace);
		return result;
	}
	
	public StringMap_Entry single()
	{
		return Any_as_data_StringMap_Entry.cast(this.getUntypedList().single());
	}
	
	public StringMap_EntryList slice(int start)
	{
		return this.slice(start,Integer.MAX_VALUE);
	}
	
	/**
	 * Bounds are normalized by startRange and endRange, and the items between them are copied into
	 * a new list sized end-start. This list is not changed.
	 */
	public StringMap_EntryList slice(int startIndex,int endIndex)
	{
		UntypedList list = this.getUntypedList();
		int start = list.startRange(startIndex);
		int end = list.endRange(endIndex);
		StringMap_EntryList result = new StringMap_EntryList(end-start);
		result.getUntypedList().addRange(list,start,end);
		return result;
	}

	public List<StringMap_Entry> toGeneric()
	{
		return new GenericList<StringMap_Entry>(this);
	}



}
