package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * A typed wrapper over the untyped list held by ListBase. Reads cast each element back to
 * GlobalDateTime.
 */
public class GlobalDateTimeList
	extends ListBase
	implements Iterable<GlobalDateTime>
{
	/**
	 * This instance is shared by every caller, so adding to it would affect all of them.
	 */
	public static final GlobalDateTimeList empty = new GlobalDateTimeList(Integer.MIN_VALUE);

	public GlobalDateTimeList()
	{
		this(4);
	}

	public GlobalDateTimeList(int capacity)
	{
		super(capacity);
	}

	public void add(GlobalDateTime item)
	{
		getUntypedList().add(item);
	}

	public void addAll(GlobalDateTimeList list)
	{
		getUntypedList().addAll(list.getUntypedList());
	}

	public GlobalDateTimeList addThis(GlobalDateTime item)
	{
		this.add(item);
		return this;
	}
	/**
	 * Returns a copy of the current list with a new identity but with the same data in it.
	 */
	public GlobalDateTimeList copy()
	{
		// The result has a new identity but holds the same GlobalDateTime objects, since only
		// references are copied.
		return slice(0);
	}

	public GlobalDateTime first()
	{
		return Any_as_data_GlobalDateTime.cast(getUntypedList().first());
	}

	public static GlobalDateTimeList from(List<GlobalDateTime> list)
	{
		// The result goes through share, so null entries in the given list are left out rather
		// than stored.
		return GlobalDateTimeList.share(new GenericList<GlobalDateTime>(list).toAnyList());
	}

	public GlobalDateTime get(int index)
	{
		return Any_as_data_GlobalDateTime.cast(getUntypedList().get(index));
	}
	/**
	 * Returns true when value is included in this list.
	 */
	public boolean includes(GlobalDateTime item)
	{
		return indexOf(item) != -1;
	}
	/**
	 * Returns the position of value in the list or -1 otherwise.
	 */
	public int indexOf(GlobalDateTime item)
	{
		return indexOf(item, 0);
	}
	/**
	 * Returns the position of value in the list or -1 otherwise. It is possible to skip some of the head elements of the array by specifying a value different to 0 in param start.
	 */
	public int indexOf(GlobalDateTime item, int start)
	{
		return getUntypedList().indexOf(item, start);
	}

	public void insertAll(int index, GlobalDateTimeList list)
	{
		getUntypedList().insertAll(index, list.getUntypedList());
	}

	public void insertAt(int index, GlobalDateTime item)
	{
		getUntypedList().insertAt(index, item);
	}

	@Override public Iterator<GlobalDateTime> iterator()
	{
		// Iteration goes through a GenericList wrapped around this list.
		return toGeneric().iterator();
	}

	public GlobalDateTime last()
	{
		return Any_as_data_GlobalDateTime.cast(getUntypedList().last());
	}
	/**
	 * Returns the position of the last value in the list or -1 otherwise.
	 * The search starts at the maximum Integer value and goes backwards.
	 */
	public int lastIndexOf(GlobalDateTime item)
	{
		// Starting at Integer.MAX_VALUE makes the backward search begin at the end of the list.
		return lastIndexOf(item, Integer.MAX_VALUE);
	}
	/**
	 * Returns the position of the last value in the list or -1 otherwise.
	 * The search goes backwards from the start position.
	 */
	public int lastIndexOf(GlobalDateTime item, int start)
	{
		return getUntypedList().lastIndexOf(item, start);
	}

	public void set(int index, GlobalDateTime item)
	{
		getUntypedList().set(index, item);
	}

	/**
	 * Only GlobalDateTime elements are copied. If any element has another type, including null,
	 * replace is set and passed to shareWith along with the source list.
	 */
	public static GlobalDateTimeList share(ListBase list)
	{
		UntypedList items = list.getUntypedList();
		int n = items.length();
		GlobalDateTimeList result = new GlobalDateTimeList(n);
		boolean replace = false;
		for (int i = 0; i < n; i++) {
			Object item = items.get(i);
			if (item instanceof GlobalDateTime) {
				GlobalDateTime typedItem = (GlobalDateTime) item;
				result.add(typedItem);
			}
			else {
				replace = true;
			}
		}
		result.shareWith(list, replace);
		return result;
	}
	/**
	 * Returns the only element of a list that contains exactly one element.
	 */
	public GlobalDateTime single()
	{
		return Any_as_data_GlobalDateTime.cast(getUntypedList().single());
	}
	/**
	 * Returns a copy of a sub list starting at the position start.
	 */
	public GlobalDateTimeList slice(int start)
	{
		return slice(start, Integer.MAX_VALUE);
	}
	/**
	 * Returns a copy of a sub list from the position start up to the position end.
	 */
	public GlobalDateTimeList slice(int start, int end)
	{
		UntypedList list = getUntypedList();
		int from = list.startRange(start);
		int to = list.endRange(end);
		// The capacity is exactly the number of elements between the bounds returned by startRange
		// and endRange.
		GlobalDateTimeList result = new GlobalDateTimeList((to - from));
		result.getUntypedList().addRange(list, from, to);
		return result;
	}

	public List<GlobalDateTime> toGeneric()
	{
		return new GenericList<GlobalDateTime>(this);
	}
}
