package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

/**
 * A typed wrapper over the untyped list held by ListBase. Reads cast each element back to
 * GuidValue.
 */
public class GuidValueList
	extends ListBase
	implements Iterable<GuidValue>
{
	/**
	 * This instance is shared by every caller, so adding to it would affect all of them.
	 */
	public static final GuidValueList empty = new GuidValueList(Integer.MIN_VALUE);

	public GuidValueList()
	{
		this(4);
	}

	public GuidValueList(int capacity)
	{
		super(capacity);
	}

	public void add(GuidValue item)
	{
		getUntypedList().add(item);
	}

	public void addAll(GuidValueList list)
	{
		getUntypedList().addAll(list.getUntypedList());
	}

	public GuidValueList addThis(GuidValue item)
	{
		this.add(item);
		return this;
	}
	/**
	 * Returns a copy of the current list with a new identity but with the same data in it.
	 */
	public GuidValueList copy()
	{
		// The result has a new identity but holds the same GuidValue objects, since only
		// references are copied.
		return slice(0);
	}

	public GuidValue first()
	{
		return Any_as_data_GuidValue.cast(getUntypedList().first());
	}

	public static GuidValueList from(List<GuidValue> list)
	{
		// The result goes through share, so null entries in the given list are left out rather
		// than stored.
		return GuidValueList.share(new GenericList<GuidValue>(list).toAnyList());
	}

	public GuidValue get(int index)
	{
		return Any_as_data_GuidValue.cast(getUntypedList().get(index));
	}
	/**
	 * Returns true when value is included in this list.
	 */
	public boolean includes(GuidValue item)
	{
		return indexOf(item) != -1;
	}
	/**
	 * Returns the position of value in the list or -1 otherwise.
	 */
	public int indexOf(GuidValue item)
	{
		return indexOf(item, 0);
	}
	/**
	 * Returns the position of value in the list or -1 otherwise. It is possible to skip some of the head elements of the array by specifying a value different to 0 in param start.
	 */
	public int indexOf(GuidValue item, int start)
	{
		return getUntypedList().indexOf(item, start);
	}

	public void insertAll(int index, GuidValueList list)
	{
		getUntypedList().insertAll(index, list.getUntypedList());
	}

	public void insertAt(int index, GuidValue item)
	{
		getUntypedList().insertAt(index, item);
	}

	@Override public Iterator<GuidValue> iterator()
	{
		// Iteration goes through a GenericList wrapped around this list.
		return toGeneric().iterator();
	}

	public GuidValue last()
	{
		return Any_as_data_GuidValue.cast(getUntypedList().last());
	}
	/**
	 * Returns the position of the last value in the list or -1 otherwise.
	 * The search starts at the maximum Integer value and goes backwards.
	 */
	public int lastIndexOf(GuidValue item)
	{
		// Starting at Integer.MAX_VALUE makes the backward search begin at the end of the list.
		return lastIndexOf(item, Integer.MAX_VALUE);
	}
	/**
	 * Returns the position of the last value in the list or -1 otherwise.
	 * The search goes backwards from the start position.
	 */
	public int lastIndexOf(GuidValue item, int start)
	{
		return getUntypedList().lastIndexOf(item, start);
	}

	public void set(int index, GuidValue item)
	{
		getUntypedList().set(index, item);
	}

	/**
	 * Only GuidValue elements are copied. If any element has another type, including null, replace
	 * is set and passed to shareWith along with the source list.
	 */
	public static GuidValueList share(ListBase list)
	{
		UntypedList items = list.getUntypedList();
		int n = items.length();
		GuidValueList result = new GuidValueList(n);
		boolean replace = false;
		for (int i = 0; i < n; i++) {
			Object item = items.get(i);
			if (item instanceof GuidValue) {
				GuidValue typedItem = (GuidValue) item;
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
	public GuidValue single()
	{
		return Any_as_data_GuidValue.cast(getUntypedList().single());
	}
	/**
	 * Returns a copy of a sub list starting at the position start.
	 */
	public GuidValueList slice(int start)
	{
		return slice(start, Integer.MAX_VALUE);
	}
	/**
	 * Returns a copy of a sub list from the position start up to the position end.
	 */
	public GuidValueList slice(int start, int end)
	{
		UntypedList list = getUntypedList();
		int from = list.startRange(start);
		int to = list.endRange(end);
		// The capacity is exactly the number of elements between the bounds returned by startRange
		// and endRange.
		GuidValueList result = new GuidValueList((to - from));
		result.getUntypedList().addRange(list, from, to);
		return result;
	}

	public List<GuidValue> toGeneric()
	{
		return new GenericList<GuidValue>(this);
	}
}
