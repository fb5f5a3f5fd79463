/*
 * Wraps a string-keyed MapFromString as a map of plain Object values. Every operation gets the
 * backing store through get_untyped, which passes the _untyped_ field to CheckProperty.isDefined
 * under the name "ObjectMap._untyped". The constructor fills that field once, so each instance
 * works on its own store from then on. Reads pass stored values through AnyAsObject.cast, while
 * writes store the caller's value as given, and entries, keys and values each build a new list
 * from the current contents.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.AnyAsObject;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;

public class ObjectMap extends MapBase {
	public static final ObjectMap empty = new ObjectMap(Integer.MIN_VALUE);

	private MapFromString _untyped_;

	public ObjectMap() {
		this(16);
	}

	public ObjectMap(int capacity) {
		// Integer.MIN_VALUE selects the backing store for the shared empty instance.
		set_untyped((capacity == Integer.MIN_VALUE) ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(capacity));
	}

	public boolean delete(String key) {
		return get_untyped().deleteWithString(key);
	}

	public ObjectMap_EntryList entries() {
		// The result is presized to the current entry count. The iterator's next() both advances
		// and reports whether another key/value pair exists, and each pair becomes a fresh
		// ObjectMap_Entry.
		ObjectMap_EntryList list = new ObjectMap_EntryList(get_untyped().size());
		MapIteratorFromString iterator = get_untyped().iteratorFromString();
		while (iterator.next()) {
			String key = iterator.getKey();
			Object value = AnyAsObject.cast(iterator.getValue());
			ObjectMap_Entry entry = newEntry(value, key);
			list.add(entry);
		}
		return list;
	}

	public Object get(String key) {
		Object value = get_untyped().getWithString(key);
		// A missing key yields null without calling the cast; anything found goes through
		// AnyAsObject.cast.
		return (value != null) ? AnyAsObject.cast(value) : null;
	}

	public Object getRequired(String key) {
		// Unlike get, the absent-key case here is left entirely to getRequiredWithString.
		return AnyAsObject.cast(get_untyped().getRequiredWithString(key));
	}

	@Override
	public UntypedMap getUntypedMap() {
		return get_untyped();
	}

	private MapFromString get_untyped() {
		return (MapFromString) CheckProperty.isDefined(this, "ObjectMap._untyped", _untyped_);
	}

	public boolean has(String key) {
		return get_untyped().hasWithString(key);
	}

	public StringList keys() {
		// The list is presized from size(), and the keys are copied straight into its untyped
		// backing list.
		StringList result = new StringList(size());
		get_untyped().copyKeysTo(result.getUntypedList());
		return result;
	}

	public void set(String key, Object value) {
		get_untyped().setWithString(key, value);
	}

	/**
	 * Stores exactly as set does but returns this, so writes can be chained, e.g. map.setThis("a",
	 * x).setThis("b", y).
	 */
	public ObjectMap setThis(String key, Object value) {
		get_untyped().setWithString(key, value);
		return this;
	}

	private void set_untyped(MapFromString value) {
		_untyped_ = value;
	}

	public ObjectList values() {
		ObjectList result = new ObjectList(size());
		get_untyped().copyValuesTo(result.getUntypedList());
		return result;
	}

	private static ObjectMap_Entry newEntry(Object value, String key) {
		ObjectMap_Entry entry = new ObjectMap_Entry();
		entry.setValue(value);
		entry.setKey(key);
		return entry;
	}
}
