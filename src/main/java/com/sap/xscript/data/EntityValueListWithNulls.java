/*
 * Keeps an ordered list of EntityValue items on ListBase's untyped list, like EntityValueList but
 * without links, count or type. get, first, last and single all read through the nullable
 * EntityValue cast. Writes, inserts and searches go straight to the untyped list. share and from
 * build a list from other contents, keeping the elements that
 * Any_isNullable_data_EntityValue.check accepts.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class EntityValueListWithNulls
	extends ListBase
	implements Iterable<EntityValue>
{
	public static final EntityValueListWithNulls empty;
	static
	{
		empty = new EntityValueListWithNulls(Integer.MIN_VALUE);
	}

	public EntityValueListWithNulls(int capacity)
	{
		super(capacity);
	}

	public EntityValueListWithNulls()
	{
		this(4);
	}

	public void add(EntityValue item)
	{
		getUntypedList().add(item);
	}

	public void addAll(EntityValueListWithNulls list)
	{
		getUntypedList().addAll(list.getUntypedList());
	}

	public EntityValueListWithNulls addThis(EntityValue item)
	{
		add(item);
		return this;
	}

	public EntityValueListWithNulls copy()
	{
		// slice(0) covers index 0 to Integer.MAX_VALUE, giving a new list with the same items.
		return slice(0);
	}

	public EntityValue first()
	{
		return Any_asNullable_data_EntityValue.cast(getUntypedList().first());
	}

	/**
	 * Turns the java List into an untyped ListBase through GenericList.toAnyList, then lets share
	 * filter it. Elements are kept when the nullable check accepts them, not by an instanceof test
	 * as in EntityValueList.from.
	 */
	public static EntityValueListWithNulls from(List<EntityValue> list)
	{
		EntityValueListWithNulls result;
		{
			ListBase anyList = new GenericList<EntityValue>(list).toAnyList();
			result = EntityValueListWithNulls.share(anyList);
		}
		return result;
	}

	public EntityValue get(int index)
	{
		return Any_asNullable_data_EntityValue.cast(
			getUntypedList().get(index));
	}

	public boolean includes(EntityValue item)
	{
		// -1 is the not-found result of indexOf.
		return indexOf(item) != -1;
	}

	public int indexOf(EntityValue item)
	{
		return indexOf(item, 0);
	}

	public int indexOf(EntityValue item, int start)
	{
		return getUntypedList().indexOf(item, start);
	}

	public void insertAll(int index, EntityValueListWithNulls list)
	{
		getUntypedList().insertAll(index, list.getUntypedList());
	}

	public void insertAt(int index, EntityValue item)
	{
		getUntypedList().insertAt(index, item);
	}

	/**
	 * Each call iterates a new GenericList built by toGeneric.
	 */
	public Iterator<EntityValue> iterator()
	{
		return toGeneric().iterator();
	}

	public EntityValue last()
	{
		return Any_asNullable_data_EntityValue.cast(getUntypedList().last());
	}

	public int lastIndexOf(EntityValue item)
	{
		return lastIndexOf(item, Integer.MAX_VALUE);
	}

	public int lastIndexOf(EntityValue item, int start)
	{
		return getUntypedList().lastIndexOf(item, start);
	}

	public void set(int index, EntityValue item)
	{
		getUntypedList().set(index, item);
	}

	/**
	 * Sizes the new list to the source and copies each element that
	 * Any_isNullable_data_EntityValue.check accepts. If any element is rejected, the result is
	 * shorter than the source and replace = true is passed to shareWith. The plain Java cast on a
	 * kept element also lets null through.
	 */
	public static EntityValueListWithNulls share(ListBase list)
	{
		EntityValueListWithNulls result;
		{
			UntypedList untypedList = list.getUntypedList();
			int n = untypedList.length();
			result = new EntityValueListWithNulls(n);
			boolean replace = false;
			for (int i = 0; i < n; i++)
			{
				Object value = untypedList.get(i);
				if (Any_isNullable_data_EntityValue.check(value))
				{
					EntityValue item = (EntityValue)value;
					result.add(item);
				}
				else
					replace = true;
			}
			result.shareWith(list, replace);
		}
		return result;
	}

	public EntityValue single()
	{
		return Any_asNullable_data_EntityValue.cast(getUntypedList().single());
	}

	public EntityValueListWithNulls slice(int start)
	{
		return slice(start, Integer.MAX_VALUE);
	}

	/**
	 * startRange and endRange turn the requested indexes into bounds within the untyped list. end
	 * - start sizes the result before addRange moves that range across.
	 */
	public EntityValueListWithNulls slice(int startIndex, int endIndex)
	{
		UntypedList list = getUntypedList();
		int start = list.startRange(startIndex);
		int end = list.endRange(endIndex);
		EntityValueListWithNulls result = new EntityValueListWithNulls(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}

	public List<EntityValue> toGeneric()
	{
		return new GenericList<EntityValue>(this);
	}
}
