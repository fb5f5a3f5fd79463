/*
 * A typed list of DataMethod values built on the untyped list held by ListBase. Each typed
 * operation forwards to getUntypedList() and casts results back through Any_as_data_DataMethod.
 * share and from build typed lists from other lists, slice and copy build new lists, and
 * getComparer supplies ordering by method name.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.Comparer;
import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.List;

public class DataMethodList extends ListBase
	implements Iterable<DataMethod>
{
	public static final DataMethodList empty;
	static
	{
		{
			// The shared empty list gets the capacity Integer.MIN_VALUE rather than a usable size;
			// DataMethodMap uses the same value to pick an empty backing map.
			empty = new DataMethodList(Integer.MIN_VALUE);
		}
	}
	public DataMethodList()
	{
		this(4);
	}
	public DataMethodList(int capacity)
	{
		super(capacity);
	}
	public void add(DataMethod item)
	{
		getUntypedList().add(item);
	}
	public void addAll(DataMethodList list)
	{
		getUntypedList().addAll(list.getUntypedList());
	}
	public DataMethodList addThis(DataMethod item)
	{
		add(item);
		return this;
	}
	public DataMethodList copy()
	{
		return slice(0);
	}
	public DataMethod first()
	{
		return Any_as_data_DataMethod.cast(getUntypedList().first());
	}
	public static DataMethodList from(List<DataMethod> list)
	{
		return share(new GenericList<DataMethod>(list).toAnyList());
	}
	public DataMethod get(int index)
	{
		return Any_as_data_DataMethod.cast(getUntypedList().get(index));
	}
	@Override
	public Comparer getComparer()
	{
		// Every DataMethodList uses one shared comparer, which orders entries by DataMethod name.
		return DataMethodList_SortByName.singleton;
	}
	public boolean includes(DataMethod item)
	{
		// indexOf returns -1 for "not found", so any other index means present.
		return indexOf(item) != -1;
	}
	public int indexOf(DataMethod item)
	{
		return indexOf(item, 0);
	}
	public int indexOf(DataMethod item, int start)
	{
		return getUntypedList().indexOf(item, start);
	}
	public void insertAll(int index, DataMethodList list)
	{
		getUntypedList().insertAll(index, list.getUntypedList());
	}
	public void insertAt(int index, DataMethod item)
	{
		getUntypedList().insertAt(index, item);
	}
	@Override
	public java.util.Iterator<DataMethod> iterator() {
		// Each call wraps this list in a new GenericList and iterates that.
		return toGeneric().iterator();
	}
	public DataMethod last()
	{
		return Any_as_data_DataMethod.cast(getUntypedList().last());
	}
	public int lastIndexOf(DataMethod item)
	{
		return lastIndexOf(item, Integer.MAX_VALUE);
	}
	public int lastIndexOf(DataMethod item, int start)
	{
		return getUntypedList().lastIndexOf(item, start);
	}
	public void set(int index, DataMethod item)
	{
		getUntypedList().set(index, item);
	}
	public static DataMethodList share(ListBase list)
	{
		UntypedList items = list.getUntypedList();
		int n = items.length();
		// The result is sized to the source length, though it may end up with fewer entries.
		DataMethodList result = new DataMethodList(n);
		boolean replace = false;
		for (int i = 0; i < n; ++i)
		{
			Object item = items.get(i);
			// Only DataMethod instances are copied; null fails instanceof too. For a source of
			// [m1, "x", m2] the result is [m1, m2] and replace becomes true.
			if (item instanceof DataMethod)
			{
				DataMethod typed = (DataMethod)item;
				result.add(typed);
			}
			else
			{
				replace = true;
			}
		}
		// The flag tells shareWith whether any source element was dropped.
		result.shareWith(list, replace);
		return result;
	}
	public DataMethod single()
	{
		return Any_as_data_DataMethod.cast(getUntypedList().single());
	}
	public DataMethodList slice(int start)
	{
		return slice(start, Integer.MAX_VALUE);
	}
	public DataMethodList slice(int param_start, int param_end)
	{
		UntypedList list = getUntypedList();
		// The raw bounds pass through startRange and endRange first; slice(start) passes
		// Integer.MAX_VALUE as the end, and copy is slice(0).
		int start = list.startRange(param_start);
		int end = list.endRange(param_end);
		// The new list is sized to end - start and then filled with that range of the source.
		DataMethodList result = new DataMethodList(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}
	public List<DataMethod> toGeneric()
	{
		return new GenericList<DataMethod>(this);
	}
}
