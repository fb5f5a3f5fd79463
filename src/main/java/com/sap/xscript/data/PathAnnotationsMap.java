/*
 * Wraps a string-keyed MapFromString as a map from names to PathAnnotations. Every operation gets
 * the backing store through get_untyped, which passes the _untyped_ field to
 * CheckProperty.isDefined under the name "PathAnnotationsMap._untyped". The constructor fills that
 * field once per instance. Reads cast stored values through Any_as_data_PathAnnotations, and
 * entries, keys and values each build new lists from the current contents.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;

public class PathAnnotationsMap extends MapBase {
	public static final PathAnnotationsMap empty = new PathAnnotationsMap(Integer.MIN_VALUE);

	private MapFromString _untyped_;

	public PathAnnotationsMap() {
		this(16);
	}

	public PathAnnotationsMap(int capacity) {
		// Integer.MIN_VALUE selects the backing store for the shared empty instance.
		set_untyped((capacity == Integer.MIN_VALUE) ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(capacity));
	}

	public boolean delete(String key) {
		return get_untyped().deleteWithString(key);
	}

	public PathAnnotationsMap_EntryList entries() {
		// The list is presized to the entry count. next() advances the iterator and reports
		// whether another pair exists, and each pair becomes a new PathAnnotationsMap_Entry.
		PathAnnotationsMap_EntryList list = new PathAnnotationsMap_EntryList(get_untyped().size());
		MapIteratorFromString iterator = get_untyped().iteratorFromString();
		while (iterator.next()) {
			String key = iterator.getKey();
			PathAnnotations value = Any_as_data_PathAnnotations.cast(iterator.getValue());
			PathAnnotationsMap_Entry entry = newEntry(value, key);
			list.add(entry);
		}
		return list;
	}

	public PathAnnotations get(String key) {
		Object value = get_untyped().getWithString(key);
		// A missing key returns null without casting; a found value is cast to PathAnnotations.
		return (value != null) ? Any_as_data_PathAnnotations.cast(value) : null;
	}

	public PathAnnotations getRequired(String key) {
		// Unlike get, the absent-key case is left entirely to getRequiredWithString.
		return Any_as_data_PathAnnotations.cast(get_untyped().getRequiredWithString(key));
	}

	@Override
	public UntypedMap getUntypedMap() {
		return get_untyped();
	}

	private MapFromString get_untyped() {
		return (MapFromString) CheckProperty.isDefined(this, "PathAnnotationsMap._untyped", _untyped_);
	}

	public boolean has(String key) {
		return get_untyped().hasWithString(key);
	}

	public StringList keys() {
		StringList result = new StringList(size());
		get_untyped().copyKeysTo(result.getUntypedList());
		return result;
	}

	public void set(String key, PathAnnotations value) {
		get_untyped().setWithString(key, value);
	}

	/**
	 * Stores exactly as set does but returns this, so several keys can be added in one chained
	 * expression.
	 */
	public PathAnnotationsMap setThis(String key, PathAnnotations value) {
		get_untyped().setWithString(key, value);
		return this;
	}

	private void set_untyped(MapFromString value) {
		_untyped_ = value;
	}

	public PathAnnotationsList values() {
		// The values are copied directly into the new list's untyped backing list, which is
		// presized from size().
		PathAnnotationsList result = new PathAnnotationsList(size());
		get_untyped().copyValuesTo(result.getUntypedList());
		return result;
	}

	private static PathAnnotationsMap_Entry newEntry(PathAnnotations value, String key) {
		PathAnnotationsMap_Entry entry = new PathAnnotationsMap_Entry();
		entry.setValue(value);
		entry.setKey(key);
		return entry;
	}
}
