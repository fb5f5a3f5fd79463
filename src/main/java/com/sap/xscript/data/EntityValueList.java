/*
 * Keeps an ordered list of EntityValue items on top of ListBase's untyped list. Adds, inserts,
 * searches and sets go straight to that untyped list, and each item read back is cast to
 * EntityValue. Besides the items, the list carries paging and change details: next, delta and read
 * links, a total count, changed links and a reference flag. It also has a data type, which stays a
 * list of an undefined entity type until withType or withItemType replaces it. The static share,
 * from and fromNullable methods build a list over other ListBase contents, while slice and copy
 * return a new list of the chosen items without links, count or type.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.GenericList;
import com.sap.xscript.core.UntypedList;

import java.util.Iterator;
import java.util.List;

public class EntityValueList
	extends ListBase
	implements Iterable<EntityValue>
{
	/**
	 * Default data type given to every instance through _type; withType and withItemType replace
	 * it only on the instance they are called on.
	 */
	private static final DataType TYPE;
	static
	{
		TYPE = DataType.listOf(EntityType.undefined);
	}

	public static final EntityValueList empty;
	static
	{
		empty = new EntityValueList(Integer.MIN_VALUE);
	}

	public EntityValueList(int capacity)
	{
		super(capacity);
	}

	public EntityValueList()
	{
		this(4);
	}

	public void add(EntityValue item)
	{
		getUntypedList().add(item);
	}

	public void addAll(EntityValueList list)
	{
		getUntypedList().addAll(list.getUntypedList());
	}

	/**
	 * Stores through the same untyped add as add, but returns this for chaining; it pairs with
	 * getNullable, which reads items through the nullable cast instead of the one get uses.
	 */
	public EntityValueList addNullable(EntityValue item)
	{
		getUntypedList().add(item);
		return this;
	}

	public EntityValueList addThis(EntityValue item)
	{
		add(item);
		return this;
	}

	public static EntityValueList castRequired(DataValue value)
	{
		return Any_as_data_EntityValueList.cast(value);
	}

	public EntityValueList copy()
	{
		// slice(0) asks for index 0 up to Integer.MAX_VALUE as the end, so the result holds the
		// items but none of the links, the count or a replaced type.
		return slice(0);
	}

	/**
	 * Two nulls are equal and one null is not; otherwise lengths must match and each index must
	 * match, with two non-null items compared by EntityValue.equal and a null matching only a
	 * null. For example [a, null] equals [a, null], but [a, null] against [a, b] fails at index 1.
	 * Links, count and type are not compared.
	 */
	public static boolean equal(EntityValueList first, EntityValueList second)
	{
		boolean result = true;
		if (first == null || second == null)
			result = first == null == (second == null);
		else
		{
			int n = first.length();
			if (n != second.length())
				result = false;
			else
				for (int i = 0; i < n; i++)
				{
					// getNullable is used so that null entries can be read and compared without
					// the non-nullable cast.
					EntityValue x = first.getNullable(i);
					EntityValue y = second.getNullable(i);
					boolean isEqualItem = x != null && y != null ?
						EntityValue.equal(x, y) : x == null == (y == null);
					if (!isEqualItem)
					{
						result = false;
						// Stops at the first mismatch, since the result cannot become true again.
						break;
					}
				}
		}
		return result;
	}

	public EntityValue first()
	{
		return Any_as_data_EntityValue.cast(getUntypedList().first());
	}

	/**
	 * Wraps the java List in a GenericList, turns it into an untyped ListBase, then lets share
	 * filter it. Because share tests with instanceof, nulls and non-EntityValue elements are
	 * dropped.
	 */
	public static EntityValueList from(List<EntityValue> list)
	{
		EntityValueList result;
		{
			ListBase anyList = new GenericList<EntityValue>(list).toAnyList();
			result = EntityValueList.share(anyList);
		}
		return result;
	}

	/**
	 * Same path as from, but it ends in shareNullable, so Share_withNullable_EntityValueList
	 * decides which elements are kept.
	 */
	public static EntityValueList fromNullable(List<EntityValue> list)
	{
		EntityValueList result;
		{
			ListBase anyList = new GenericList<EntityValue>(list).toAnyList();
			result = EntityValueList.shareNullable(anyList);
		}
		return result;
	}

	public EntityValue get(int index)
	{
		return Any_as_data_EntityValue.cast(
			getUntypedList().get(index));
	}

	public ChangedLinkList getChangedLinks()
	{
		return changedLinks_;
	}

	public DataType getDataType()
	{
		return _type;
	}

	public String getDeltaLink()
	{
		return deltaLink_;
	}

	public String getNextLink()
	{
		return nextLink_;
	}

	public EntityValue getNullable(int index)
	{
		return Any_asNullable_data_EntityValue.cast(
			getUntypedList().get(index));
	}

	public String getReadLink()
	{
		return readLink_;
	}

	public Long getTotalCount()
	{
		return totalCount_;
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

	public void insertAll(int index, EntityValueList list)
	{
		getUntypedList().insertAll(index, list.getUntypedList());
	}

	public void insertAt(int index, EntityValue item)
	{
		getUntypedList().insertAt(index, item);
	}

	public boolean isReference()
	{
		return isReference_;
	}

	public Iterator<EntityValue> iterator()
	{
		// Each call builds a new GenericList over this list through toGeneric and iterates that
		// list.
		return toGeneric().iterator();
	}

	public EntityValue last()
	{
		return Any_as_data_EntityValue.cast(
			getUntypedList().last());
	}

	public int lastIndexOf(EntityValue item)
	{
		// Passes Integer.MAX_VALUE, the largest int, as the start, and the untyped list is left to
		// bring it into range.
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

	public void setChangedLinks(ChangedLinkList value)
	{
		changedLinks_ = value;
	}

	public void setDeltaLink(String value)
	{
		deltaLink_ = value;
	}

	public void setNextLink(String value)
	{
		nextLink_ = value;
	}

	public void setNullable(int index, EntityValue item)
	{
		// Makes the same untyped set call as set.
		getUntypedList().set(index, item);
	}

	public void setReadLink(String value)
	{
		readLink_ = value;
	}

	public void setReference(boolean value)
	{
		isReference_ = value;
	}

	public void setTotalCount(Long value)
	{
		totalCount_ = value;
	}

	/**
	 * Sizes the new list to the source and keeps only elements that are EntityValue instances. If
	 * any element is dropped (null, or another type), replace becomes true before shareWith is
	 * called. For example, a source [e1, "x", e2] gives a two-item list with replace = true.
	 */
	public static EntityValueList share(ListBase list)
	{
		EntityValueList result;
		{
			UntypedList untypedList = list.getUntypedList();
			int n = untypedList.length();
			result = new EntityValueList(n);
			boolean replace = false;
			for (int i = 0; i < n; i++)
			{
				Object value = untypedList.get(i);
				if (value instanceof EntityValue)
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

	public static EntityValueList shareNullable(ListBase list)
	{
		EntityValueList result;
		{
			result = Share_withNullable_EntityValueList.call(list);
		}
		return result;
	}

	public EntityValue single()
	{
		return Any_as_data_EntityValue.cast(
			getUntypedList().single());
	}

	public EntityValueList slice(int start)
	{
		return slice(start, Integer.MAX_VALUE);
	}

	/**
	 * startRange and endRange turn the requested indexes into bounds within the untyped list. end
	 * - start sizes the new list before addRange moves that range across; the new list keeps the
	 * default type and has no links or count.
	 */
	public EntityValueList slice(int startIndex, int endIndex)
	{
		UntypedList list = getUntypedList();
		int start = list.startRange(startIndex);
		int end = list.endRange(endIndex);
		EntityValueList result = new EntityValueList(end - start);
		result.getUntypedList().addRange(list, start, end);
		return result;
	}

	public List<EntityValue> toGeneric()
	{
		return new GenericList<EntityValue>(this);
	}

	/**
	 * Wraps the given item type with DataType.listOf, whereas withType below stores its argument
	 * as the whole list type.
	 */
	public EntityValueList withItemType(DataType type)
	{
		_type = DataType.listOf(type);
		return this;
	}

	public EntityValueListWithNulls withNulls()
	{
		EntityValueListWithNulls result;
		{
			// EntityValueListWithNulls.share applies its own nullable check to decide which of
			// these items are kept.
			result = EntityValueListWithNulls.share(this);
		}
		return result;
	}

	public EntityValueList withType(DataType type)
	{
		_type = type;
		return this;
	}

	/**
	 * Paging and change details stored only for callers; nothing in this class reads them except
	 * their getters.
	 */
	private ChangedLinkList changedLinks_;
	private String deltaLink_;
	private String nextLink_;
	private String readLink_;
	private Long totalCount_;
	private DataType _type = TYPE;
	private boolean isReference_ = false;
}
