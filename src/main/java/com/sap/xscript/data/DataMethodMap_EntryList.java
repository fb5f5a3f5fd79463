/*
 * A typed list of DataMethodMap_Entry values, such as those DataMethodMap.entries() returns, built
 * on the untyped list held by ListBase. Each typed operation forwards to getUntypedList() and
 * casts results back through Any_as_data_DataMethodMap_Entry. share and from build typed lists
 * from other lists, while slice and copy create new lists from a range.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.List;

public class DataMethodMap_EntryList extends ListBase
	implements Iterable<DataMethodMap_Entry>
{
	public static final DataMethodMap_EntryList empty;
	static
	{
		{
			// The shared empty list gets the capacity Integer.MIN_VALUE rather than a usable size,
			// the value DataMethodMap treats as a request for an empty backing map.
			empty = new DataMethodMap_EntryList(Integer.MIN_VALUE);
		}
	}
	public DataMethodMap_EntryList()
	{
		this(4);
	}
	public DataMethodMap_EntryList(int capacity)
	{
		super(capacity);
	}
	public void add(DataMethodMap_Entry item)
	{
		getUntypedList().add(item);
	}
	public void addAll(DataMethodMap_EntryList list)
	{
		getUntypedList().addAll(list.getUntypedList());
	}
	public DataMethodMap_EntryList addThis(DataMethodMap_Entry item)
	{
		add(item);
		return this;
	}
	public DataMethodMap_EntryList copy()
	{
		return slice(0);
	}
	public DataMethodMap_Entry first()
	{
		return Any_as_data_DataMethodMap_Entry.cast(getUntypedList().first());
	}
	public static DataMethodMap_EntryList from(List<DataMethodMap_Entry> list)
	{
		// The Java list is wrapped and converted to an untyped list, then filtered by share, so
		// null elements are dropped there.
		return share(new GenericList<DataMethodMap_Entry>(list).toAnyList());
	}
	public DataMethodMap_Entry get(int index)
	{
		return Any_as_data_DataMethodMap_Entry.cast(getUntypedList().get(index));
	}
	public boolean includes(DataMethodMap_Entry item)
	{
		// indexOf returns -1 when the entry is absent, so any other index means present.
		return indexOf(item) != -1;
	}
	public int indexOf(DataMethodMap_Entry item)
	{
		return indexOf(item, 0);
	}
	public int indexOf(DataMethodMap_Entry item, int start)
	{
		return getUntypedList().indexOf(item, start);
	}
	public void insertAll(int index, DataMethodMap_EntryList list)
	{
		getUntypedList().insertAll(index, list.getUntypedList());
	}
	public void insertAt(int index, DataMethodMap_Entry item)
	{
		getUntypedList().insertAt(index, item);
	}
	@Override
	public java.util.Iterator<DataMethodMap_Entry> iterator() {
		// Each call wraps this list in a new GenericList and iterates over that wrapper.
		return toGeneric().iterator();
	}
	public DataMethodMap_Entry last()
	{
		return Any_as_data_DataMethodMap_Entry.cast(getUntypedList().last());
	}
	public int lastIndexOf(DataMethodMap_Entry item)
	{
		return lastIndexOf(item, Integer.MAX_VALUE);
	}
	public int lastIndexOf(DataMethodMap_Entry item, int start)
	{
		return getUntypedList().lastIndexOf(item, start);
	}
	public void set(int index, DataMethodMap_Entry item)
	{
		getUntypedList().set(index, item);
	}
	public static DataMethodMap_EntryList share(ListBase list)
	{
		UntypedList items = list.getUntypedList();
		int n = items.length();
		DataMethodMap_EntryList result = new DataMethodMap_EntryList(n);
		boolean replace = false;
		for (int i = 0; i < n; ++i)
		{
			Object item = items.get(i);
			// Only DataMethodMap_Entry instances are kept; anything else, including null, is
			// skipped. For [e1, null, e2] the result holds [e1, e2] and replace is true.
			if (item instanceof DataMethodMap_Entry)
			{
				DataMethodMap_Entry typed = (DataMethodMap_Entry)item;
				result.add(typed);
			}
			else
			{
				replace = true;
			}
		}
		// shareWith receives the flag recording whether any source element was left out.
		result.shareWith(list, replace);
		return result;
	}
	public DataMethodMap_Entry single()
	{
		return Any_as_data_DataMethodMap_Entry.cast(getUntypedList().single());
	}
	public DataMethodMap_EntryList slice(int start)
	{
		return slice(start, Integer.MAX_VALUE);
	}
	public DataMethodMap_EntryList slice(int param_start, int param_end)
	{
		UntypedList list = getUntypedList();
		// The raw bounds are adjusted by startRange and endRange, and slice(start) uses
		// Integer.MAX_VALUE as the end.
		int start = list.startRange(param_start);
		int end = list.endRange(param_end);
		// The result is sized to end - start and then filled with the source elements in that
		// range.
		DataMethodMap_EntryList result = new DataMethodMap_EntryList(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}
	public List<DataMethodMap_Entry> toGeneric()
	{
		return new GenericList<DataMethodMap_Entry>(this);
	}
}
