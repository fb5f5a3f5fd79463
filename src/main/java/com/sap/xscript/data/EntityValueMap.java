/*
 * Maps string keys to EntityValue items by wrapping a MapFromString held in _untyped_, and casts
 * values on the way out. The constructor picks the backing map: Integer.MIN_VALUE, as used by the
 * shared empty instance, gives an EmptyMapFromString, and any other capacity a new MapFromString.
 * entries, keys and values each build a fresh list from the current contents, and entries pairs
 * each key with its cast value in an EntityValueMap_Entry.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;

public class EntityValueMap
	extends MapBase
{
	public static final EntityValueMap empty;
	static
	{
		empty = new EntityValueMap(Integer.MIN_VALUE);
	}

	public EntityValueMap()
	{
		this(16);
	}

	public EntityValueMap(int capacity)
	{
		super();
		set_untyped(capacity == Integer.MIN_VALUE ?
			Any_as_core_MapFromString.cast(new EmptyMapFromString()) :
			new MapFromString(capacity));
	}

	public boolean delete(String key)
	{
		return get_untyped().deleteWithString(key);
	}

	public EntityValueMap_EntryList entries()
	{
		EntityValueMap_EntryList result;
		{
			result = new EntityValueMap_EntryList(get_untyped().size());
			MapIteratorFromString i = get_untyped().iteratorFromString();
			while (i.next())
			{
				String key = i.getKey();
				EntityValue value = Any_as_data_EntityValue.cast(i.getValue());
				EntityValueMap_Entry entry = EntityValueMap.createEntry(value, key);
				result.add(entry);
			}
		}
		return result;
	}

	/**
	 * A null from getWithString is returned as null without a cast; any other value goes through
	 * the non-nullable EntityValue cast.
	 */
	public EntityValue get(String key)
	{
		EntityValue result;
		{
			Object item = get_untyped().getWithString(key);
			result = item != null ? Any_as_data_EntityValue.cast(item) : null;
		}
		return result;
	}

	/**
	 * Leaves the missing-key case to getRequiredWithString instead of returning null.
	 */
	public EntityValue getRequired(String key)
	{
		return Any_as_data_EntityValue.cast(get_untyped().getRequiredWithString(key));
	}

	public UntypedMap getUntypedMap()
	{
		return get_untyped();
	}

	private MapFromString get_untyped()
	{
		// Every path in the constructor sets _untyped_ before any other method can run on the
		// instance.
		return (MapFromString)CheckProperty.isDefined(this, "EntityValueMap._untyped", _untyped_);
	}

	public boolean has(String key)
	{
		return get_untyped().hasWithString(key);
	}

	public StringList keys()
	{
		StringList result;
		{
			// The list is sized with size() before copyKeysTo fills its untyped list.
			result = new StringList(size());
			get_untyped().copyKeysTo(result.getUntypedList());
		}
		return result;
	}

	public void set(String key, EntityValue value)
	{
		get_untyped().setWithString(key, value);
	}

	public EntityValueMap setThis(String key, EntityValue value)
	{
		get_untyped().setWithString(key, value);
		return this;
	}

	private void set_untyped(MapFromString value)
	{
		_untyped_ = value;
	}

	public EntityValueList values()
	{
		EntityValueList result;
		{
			result = new EntityValueList(size());
			// Values are copied into the list's untyped storage directly, without the per-item
			// cast that entries applies.
			get_untyped().copyValuesTo(result.getUntypedList());
		}
		return result;
	}

	private static EntityValueMap_Entry createEntry(EntityValue value, String key)
	{
		EntityValueMap_Entry x = new EntityValueMap_Entry();
		x.setValue(value);
		x.setKey(key);
		return x;
	}

	private MapFromString _untyped_;
}
