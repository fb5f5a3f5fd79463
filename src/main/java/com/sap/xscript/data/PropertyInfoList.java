/*
 * Typed list of PropertyInfo built over ListBase's untyped storage. Each accessor delegates to
 * getUntypedList and casts items back with Any_as_data_Property. share and from build a new list
 * from another list, and slice and copy create new lists over a range. Iteration goes through the
 * GenericList view from toGeneric.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class PropertyInfoList extends ListBase implements Iterable<PropertyInfo>
{
	public static final PropertyInfoList empty = new PropertyInfoList(Integer.MIN_VALUE);
	
	public PropertyInfoList()
	{
		this(4);
	}

	public PropertyInfoList(int capacity)
	{
		super(capacity);
	}
	
	// regular methods

	public void add(PropertyInfo item)
	{
		getUntypedList().add(item);
	}

	public void addAll(PropertyInfoList list)
	{
		getUntypedList().addAll(list.getUntypedList());
	}

	public PropertyInfoList addThis(PropertyInfo item)
	{
		add(item);
		return this;
	}

	public PropertyInfoList copy()
	{
		// Shallow copy: slice(0) takes every item into a new list, so the PropertyInfo objects
		// themselves are shared.
		return slice(0);
	}

	public PropertyInfo first()
	{
		return Any_as_data_Property.cast(getUntypedList().first());
	}

	/**
	 * Wraps the Java list in a GenericList, converts it to an untyped list and passes that to
	 * share.
	 */
	public static PropertyInfoList from(List<PropertyInfo> list) {
		return share(new GenericList<PropertyInfo>(list).toAnyList());
	}
			
	public PropertyInfo get(int index)
	{
		return Any_as_data_Property.cast(getUntypedList().get(index));
	}

	public boolean includes(PropertyInfo item)
	{
		return indexOf(item) != -1;
	}

	public int indexOf(PropertyInfo item)
	{
		return indexOf(item, 0);
	}

	public int indexOf(PropertyInfo item, int start)
	{
		return getUntypedList().indexOf(item, start);
	}

	public void insertAll(int index, PropertyInfoList list)
	{
		getUntypedList().insertAll(index, list.getUntypedList());
	}

	public void insertAt(int index, PropertyInfo item)
	{
		getUntypedList().insertAt(index, item);
	}

	public Iterator<PropertyInfo> iterator()
	{
		return toGeneric().iterator();
	}

	public PropertyInfo last()
	{
		return Any_as_data_Property.cast(getUntypedList().last());
	}

	public int lastIndexOf(PropertyInfo item)
	{
		// Uses Integer.MAX_VALUE as the start position, so the search is not bounded from above.
		return lastIndexOf(item, Integer.MAX_VALUE);
	}

	public int lastIndexOf(PropertyInfo item, int start)
	{
		return getUntypedList().lastIndexOf(item, start);
	}

	public void set(int index, PropertyInfo item)
	{
		getUntypedList().set(index, item);
	}

	/**
	 * Copies each PropertyInfo item into a new list sized to the source. Other items are dropped
	 * and set replace, which is passed with the source to shareWith. For [p1, "x", p2] the result
	 * holds [p1, p2] and replace is true.
	 */
	public static PropertyInfoList share(ListBase list)
	{
		UntypedList items = list.getUntypedList();
		int n = items.length();
		PropertyInfoList result = new PropertyInfoList(n);
		boolean replace = false;

		for(int i = 0; i < n; i++)
		{
			Object item = items.get(i);

			if(item instanceof PropertyInfo)
			{
				PropertyInfo propertyItem = (PropertyInfo)item;
				result.add(propertyItem);
			}
			else
				replace = true;
		}

		result.shareWith(list, replace);
		return result;
	}

	public PropertyInfo single()
	{
		return Any_as_data_Property.cast(getUntypedList().single());
	}

	public PropertyInfoList slice(int start)
	{
		return slice(start, Integer.MAX_VALUE);
	}

	/**
	 * The start and end indexes are first normalized by the untyped list's startRange and
	 * endRange, and the result is sized to the normalized range.
	 */
	public PropertyInfoList slice(int startIndex, int endIndex)
	{
		UntypedList list = getUntypedList();

		int start = list.startRange(startIndex);
		int end = list.endRange(endIndex);
		PropertyInfoList result = new PropertyInfoList(end - start);
		result.getUntypedList().addRange(list, start, end);

		return result;
	}

	public List<PropertyInfo> toGeneric() {
		return new GenericList<PropertyInfo>(this);
	}
}
