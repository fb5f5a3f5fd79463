/*
 * Maps strings to DataSchema values on top of a MapFromString that holds the entries untyped.
 * Setters store values directly, and getters cast them back with Any_as_data_DataSchema.cast.
 * Every access fetches the store through get_untyped, which passes it through
 * CheckProperty.isDefined first. entries, keys and values each build a fresh list sized from the
 * map's current size.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;

public class DataSchemaMap extends MapBase {

    /**
     * Built with the Integer.MIN_VALUE sentinel, so it wraps an EmptyMapFromString instead of a
     * MapFromString.
     */
    public static final DataSchemaMap empty = new DataSchemaMap(Integer.MIN_VALUE);

    public DataSchemaMap() {
        this(16);
    }

    public DataSchemaMap(int capacity) {
// Integer.MIN_VALUE marks the shared empty map.
if (capacity == Integer.MIN_VALUE) { set_untyped(Any_as_core_MapFromString.cast(new EmptyMapFromString())); } else { set_untyped(new MapFromString(capacity)); }
    }

    public boolean delete(String key) {
return get_untyped().deleteWithString(key);
    }

    public DataSchemaMap_EntryList entries() {
DataSchemaMap_EntryList list = new DataSchemaMap_EntryList(get_untyped().size());
MapIteratorFromString iterator = get_untyped().iteratorFromString();
// Each step makes a new DataSchemaMap_Entry from the current key and cast value, so the list
// follows the iterator's order and later set calls on the map do not change these entries.
while (iterator.next()) {
String k = iterator.getKey();
DataSchema v = Any_as_data_DataSchema.cast(iterator.getValue());
DataSchemaMap_Entry entry = newEntry(v, k);
list.add(entry);
}
return list;
    }

    public DataSchema get(String key) {
Object untyped = get_untyped().getWithString(key);
// A missing key, where getWithString gives null, returns null without calling the cast.
return untyped != null ? Any_as_data_DataSchema.cast(untyped) : null;
    }

    public DataSchema getRequired(String key) {
// Unlike get, this leaves the handling of an absent key to getRequiredWithString.
return Any_as_data_DataSchema.cast(get_untyped().getRequiredWithString(key));
    }

    @Override
    public UntypedMap getUntypedMap() {
return get_untyped();
    }

    public boolean has(String key) {
return get_untyped().hasWithString(key);
    }

    public StringList keys() {
StringList result = new StringList(size());
get_untyped().copyKeysTo(result.getUntypedList());
return result;
    }

    public void set(String key, DataSchema value) {
get_untyped().setWithString(key, value);
    }

    public DataSchemaMap setThis(String key, DataSchema value) {
get_untyped().setWithString(key, value);
return this;
    }

    public DataSchemaList values() {
DataSchemaList result = new DataSchemaList(size());
get_untyped().copyValuesTo(result.getUntypedList());
return result;
    }

    private MapFromString get_untyped() {
// Every map operation passes through this check, which names the field as DataSchemaMap._untyped.
return (MapFromString) CheckProperty.isDefined(this, "DataSchemaMap._untyped", _untyped_);
    }

    private void set_untyped(MapFromString value) {
_untyped_ = value;
    }

    private MapFromString _untyped_;

    private static DataSchemaMap_Entry newEntry(DataSchema value, String key) {
DataSchemaMap_Entry entry = new DataSchemaMap_Entry();
entry.setValue(value);
entry.setKey(key);
return entry;
    }

}
