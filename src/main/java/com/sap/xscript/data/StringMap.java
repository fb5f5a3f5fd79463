/*
 * String-to-string map over a MapFromString that the constructor stores. Keys go in as plain
 * strings, and values are wrapped with StringValue.of on the way in and unwrapped on the way out.
 * entries, keys and values copy the contents into new typed lists, and inverse hands the whole map
 * to Map_invert_StringMap_StringMap.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;

public class StringMap extends MapBase
{
	public static final StringMap empty = new StringMap(Integer.MIN_VALUE);
	
	public StringMap()
	{
		this(16);
	}
	
	public StringMap(int capacity)
	{
		// Integer.MIN_VALUE selects the empty map used by the shared empty instance
		this.set_untyped(capacity==Integer.MIN_VALUE ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(capacity));
	}

	@Override
	public UntypedMap getUntypedMap()
	{
		return this.get_untyped();
	}
	
	public boolean delete(String key)
	{
		return this.get_untyped().deleteWithString(key);
	}
	
	/**
	 * Walks the map iterator once and builds a StringMap_Entry for each key and unwrapped value.
	 * The list is sized to the map's size up front.
	 */
	public StringMap_EntryList entries()
	{
		StringMap_EntryList list = new StringMap_EntryList(this.get_untyped().size());
		MapIteratorFromString iterator = this.get_untyped().iteratorFromString();
		while (iterator.next())
		{
			String key = iterator.getKey();
			String value = StringValue.unwrap(iterator.getValue());
			StringMap_Entry entry = _new1(value,key);
			list.add(entry);
		}
		return list;
	}

	/**
	 * Returns null for a missing key instead of unwrapping, so absence and a stored value are told
	 * apart only by that null.
	 */
	public String get(String key)
	{
		Object value = this.get_untyped().getWithString(key);
		return value!=null ? StringValue.unwrap(value) : null;
	}
	
	/**
	 * Leaves a missing key to getRequiredWithString, unlike get, which returns null.
	 */
	public String getRequired(String key)
	{
		return StringValue.unwrap(this.get_untyped().getRequiredWithString(key));
	}

	public boolean has(String key)
	{
		return this.get_untyped().hasWithString(key);
	}
	
	public StringMap inverse()
	{
		return Map_invert_StringMap_StringMap.call(this);
	}

	/**
	 * Copies the keys into a new list sized to the map, so later changes to the map do not reach
	 * it.
	 */
	public StringList keys()
	{
		StringList result = new StringList(this.size());
		this.get_untyped().copyKeysTo(result.getUntypedList());
		return result;
	}

	public void set(String key,String value)
	{
		this.get_untyped().setWithString(key,StringValue.of(value));
	}
	
	public StringMap setThis(String key,String value)
	{
		this.get_untyped().setWithString(key,StringValue.of(value));
		return this;
	}
	
	private MapFromString _untyped_;
	/**
	 * Every access to the backing map goes through CheckProperty.isDefined under the name
	 * "StringMap._untyped".
	 */
	private MapFromString get_untyped()
	{
		return (MapFromString) CheckProperty.isDefined(this,"StringMap._untyped",this._untyped_);
	}
	private void set_untyped(MapFromString value)
	{
		this._untyped_ = value;
	}
	
	public StringList values()
	{
		StringList result = new StringList(this.size());
		this.get_untyped().copyValuesTo(result.getUntypedList());
		return result;
	}

	private static StringMap_Entry _new1(String value, String key)
	{
		StringMap_Entry x = new StringMap_Entry();
		x.setValue(value);
		x.setKey(key);
		return x;
	}


}
