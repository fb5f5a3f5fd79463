package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;

/**
 * DataMethodMap is a Map from a String to a data access method.
 */
public class DataMethodMap
	extends MapBase
{
	public static final DataMethodMap empty;
	static
	{
		{
			// Shared empty instance; the Integer.MIN_VALUE capacity makes the constructor pick
			// EmptyMapFromString.
			empty = new DataMethodMap(Integer.MIN_VALUE);
		}
	}
	public DataMethodMap()
	{
		this(16);
	}
	public DataMethodMap(int capacity)
	{
		// Integer.MIN_VALUE is a marker for an empty map, not a size. Any other value is passed to
		// MapFromString as its capacity.
		set_untyped((capacity == Integer.MIN_VALUE) ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(capacity));
	}
	/**
	 * Deletes an entry with the specified key and returns true.
	 * If the key does not exist, does nothing and returns false.
	 */
	public boolean delete(String key)
	{
		return get_untyped().deleteWithString(key);
	}
	/**
	 * Returns a new list containing each entry of this map,
	 * with the key and value.
	 */
	public DataMethodMap_EntryList entries()
	{
		// Sized to the map and filled in the order the map iterator yields keys. Each entry is a
		// new object, so changing it does not change the map.
		DataMethodMap_EntryList list = new DataMethodMap_EntryList(get_untyped().size());
		MapIteratorFromString iterator = get_untyped().iteratorFromString();
		while (iterator.next())
		{
			String key = iterator.getKey();
			DataMethod value = Any_as_data_DataMethod.cast(iterator.getValue());
			DataMethodMap_Entry entry = createEntry(value, key);
			list.add(entry);
		}
		return list;
	}
	/**
	 * Gets an optional value from the map.
	 * If the key does not exist, returns null.
	 */
	public DataMethod get(String key)
	{
		Object value = get_untyped().getWithString(key);
		// A missing key gives null here; use has or getRequired when absence must be told apart or
		// must fail.
		return (value != null) ? Any_as_data_DataMethod.cast(value) : null;
	}
	/**
	 * Gets an required value from the map.
	 * If the key does not exist, throws.
	 */
	public DataMethod getRequired(String key)
	{
		return Any_as_data_DataMethod.cast(get_untyped().getRequiredWithString(key));
	}
	@Override
	public UntypedMap getUntypedMap()
	{
		return get_untyped();
	}
	private MapFromString get_untyped()
	{
		// The constructor always sets _untyped_, so this check only fails on an object whose field
		// was never set.
		return (MapFromString) CheckProperty.isDefined(this, "DataMethodMap._untyped", _untyped_);
	}
	public boolean has(String key)
	{
		return get_untyped().hasWithString(key);
	}
	/**
	 * Returns a new list containing all of the keys of the map.
	 */
	public StringList keys()
	{
		StringList result = new StringList(size());
		get_untyped().copyKeysTo(result.getUntypedList());
		return result;
	}
	public void set(String key, DataMethod value)
	{
		get_untyped().setWithString(key, value);
	}
	public DataMethodMap setThis(String key, DataMethod value)
	{
		get_untyped().setWithString(key, value);
		return this;
	}
	private void set_untyped(MapFromString value)
	{
		_untyped_ = value;
	}
	/**
	 * Returns a new list copy of all the values of the map.
	 */
	public DataMethodList values()
	{
		// A copy; adding to or removing from the returned list leaves the map unchanged.
		DataMethodList result = new DataMethodList(size());
		get_untyped().copyValuesTo(result.getUntypedList());
		return result;
	}
	private static DataMethodMap_Entry createEntry(DataMethod value, String key)
	{
		DataMethodMap_Entry entry = new DataMethodMap_Entry();
		entry.setValue(value);
		entry.setKey(key);
		return entry;
	}
	private MapFromString _untyped_;
}
