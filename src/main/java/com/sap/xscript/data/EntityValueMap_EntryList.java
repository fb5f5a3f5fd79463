/*
 * Keeps an ordered list of EntityValueMap_Entry objects on ListBase's untyped list;
 * EntityValueMap.entries returns one of these. get, first, last and single cast each stored object
 * back through Any_as_data_EntityValueMap_Entry. Writes, inserts and searches go straight to the
 * untyped list. share builds a typed list from another ListBase by keeping only the elements that
 * are EntityValueMap_Entry instances.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class EntityValueMap_EntryList
	extends ListBase
	implements Iterable<EntityValueMap_Entry>
{
	public static final EntityValueMap_EntryList empty;
	static
	{
		empty = new EntityValueMap_EntryList(Integer.MIN_VALUE);
	}

	public EntityValueMap_EntryList(int capacity)
	{
		super(capacity);
	}

	public EntityValueMap_EntryList()
	{
		this(4);
	}

	public void add(EntityValueMap_Entry item)
	{
		getUntypedList().add(item);
	}

	public void addAll(EntityValueMap_EntryList list)
	{
		getUntypedList().addAll(list.getUntypedList());
	}

	public EntityValueMap_EntryList addThis(EntityValueMap_Entry item)
	{
		add(item);
		return this;
	}

	public EntityValueMap_EntryList copy()
	{
		// slice(0) covers index 0 to Integer.MAX_VALUE, giving a new list with the same entries.
		return slice(0);
	}

	public EntityValueMap_Entry first()
	{
		return Any_as_data_EntityValueMap_Entry.cast(getUntypedList()
			.first());
	}

	/**
	 * Wraps the java List in a GenericList, turns it into an untyped ListBase, then filters it
	 * through share, so nulls and other types are dropped.
	 */
	public static EntityValueMap_EntryList from(List<EntityValueMap_Entry> list)
	{
		EntityValueMap_EntryList result;
		{
			ListBase anyList = new GenericList<EntityValueMap_Entry>(list)
				.toAnyList();
			result = EntityValueMap_EntryList.share(anyList);
		}
		return result;
	}

	public EntityValueMap_Entry get(int index)
	{
		return Any_as_data_EntityValueMap_Entry.cast(
			getUntypedList().get(index));
	}

	public boolean includes(EntityValueMap_Entry item)
	{
		// -1 is the not-found result of indexOf.
		return indexOf(item) != -1;
	}

	public int indexOf(EntityValueMap_Entry item)
	{
		return indexOf(item, 0);
	}

	public int indexOf(EntityValueMap_Entry item, int start)
	{
		return getUntypedList().indexOf(item, start);
	}

	public void insertAll(int index, EntityValueMap_EntryList list)
	{
		getUntypedList().insertAll(index, list.getUntypedList());
	}

	public void insertAt(int index, EntityValueMap_Entry item)
	{
		getUntypedList().insertAt(index, item);
	}

	public Iterator<EntityValueMap_Entry> iterator()
	{
		// Each call iterates a new GenericList built by toGeneric.
		return toGeneric().iterator();
	}

	public EntityValueMap_Entry last()
	{
		return Any_as_data_EntityValueMap_Entry.cast(
			getUntypedList().last());
	}

	public int lastIndexOf(EntityValueMap_Entry item)
	{
		// Passes Integer.MAX_VALUE as the start, and the untyped list is left to bring it into
		// range.
		return lastIndexOf(item, Integer.MAX_VALUE);
	}

	public int lastIndexOf(EntityValueMap_Entry item, int start)
	{
		return getUntypedList().lastIndexOf(item, start);
	}

	public void set(int index, EntityValueMap_Entry item)
	{
		getUntypedList().set(index, item);
	}

	/**
	 * Sizes the result to the source and adds only elements for which instanceof
	 * EntityValueMap_Entry holds, which is false for null. Any skipped element sets replace = true
	 * before shareWith. For example, a source [entry, null] yields one entry with replace = true.
	 */
	public static EntityValueMap_EntryList share(ListBase list)
	{
		EntityValueMap_EntryList result;
		{
			UntypedList untypedList = list.getUntypedList();
			int n = untypedList.length();
			result = new EntityValueMap_EntryList(n);
			boolean replace = false;
			for (int i = 0; i < n; i++)
			{
				Object value = untypedList.get(i);
				if (value instanceof EntityValueMap_Entry)
				{
					EntityValueMap_Entry item = (EntityValueMap_Entry)value;
					result.add(item);
				}
				else
					replace = true;
			}
			result.shareWith(list, replace);
		}
		return result;
	}

	public EntityValueMap_Entry single()
	{
		return Any_as_data_EntityValueMap_Entry.cast(
			getUntypedList().single());
	}

	public EntityValueMap_EntryList slice(int start)
	{
		return slice(start, Integer.MAX_VALUE);
	}

	/**
	 * startRange and endRange turn the requested indexes into bounds within the untyped list. end
	 * - start sizes the result before addRange moves that range across.
	 */
	public EntityValueMap_EntryList slice(int startIndex, int endIndex)
	{
		UntypedList list = getUntypedList();
		int start = list.startRange(startIndex);
		int end = list.endRange(endIndex);
		EntityValueMap_EntryList result = new EntityValueMap_EntryList(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}

	public List<EntityValueMap_Entry> toGeneric()
	{
		return new GenericList<EntityValueMap_Entry>(this);
	}
}
