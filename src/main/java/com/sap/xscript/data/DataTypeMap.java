/*
 * String-keyed map of DataType values backed by a MapFromString stored in _untyped_. Every
 * operation fetches that map through get_untyped, which checks that the field is defined before
 * use. entries, keys and values copy the current contents into new typed lists, and the empty
 * constant is built on an EmptyMapFromString.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;

public class DataTypeMap extends MapBase {
    public DataTypeMap() {
        this(16);
    }

    /**
     * Integer.MIN_VALUE is a sentinel that selects an EmptyMapFromString, as used by the empty
     * constant. Any other value creates a MapFromString with that capacity.
     */
    public DataTypeMap(int capacity) {
        set_untyped(capacity == Integer.MIN_VALUE ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(capacity));
    }

    public boolean delete(String key) {
        return get_untyped().deleteWithString(key);
    }

    /**
     * Walks the map with its string iterator, calling next() before each read, and wraps every
     * key/value pair in a new entry. The list is presized to the map size.
     */
    public DataTypeMap_EntryList entries() {
        DataTypeMap_EntryList list = new DataTypeMap_EntryList(get_untyped().size());
        MapIteratorFromString iterator = get_untyped().iteratorFromString();
        while (iterator.next()) {
            String key = iterator.getKey();
            DataType value = Any_as_data_DataType.cast(iterator.getValue());
            DataTypeMap_Entry entry = createEntry(value, key);
            list.add(entry);
        }
        return list;
    }

    /**
     * A null lookup result is returned as null without casting. getRequired instead passes
     * whatever getRequiredWithString yields straight to the cast.
     */
    public DataType get(String key) {
        Object value = get_untyped().getWithString(key);
        return (value != null) ? Any_as_data_DataType.cast(value) : null;
    }

    public DataType getRequired(String key) {
        return Any_as_data_DataType.cast(get_untyped().getRequiredWithString(key));
    }

    /**
     * Returns the backing map itself, so changes made through it are visible in this map.
     */
    public UntypedMap getUntypedMap() {
        return get_untyped();
    }

    /**
     * Goes through CheckProperty.isDefined with the property name before casting the field.
     */
    private MapFromString get_untyped() {
        return (MapFromString)CheckProperty.isDefined(this, "DataTypeMap._untyped", _untyped_);
    }

    public boolean has(String key) {
        return get_untyped().hasWithString(key);
    }

    /**
     * The StringList is presized to size() and then filled by copyKeysTo; values does the same for
     * the DataType values.
     */
    public StringList keys() {
        StringList result = new StringList(size());
        get_untyped().copyKeysTo(result.getUntypedList());
        return result;
    }

    public void set(String key, DataType value) {
        get_untyped().setWithString(key, value);
    }

    /**
     * Same as set but returns this for chaining.
     */
    public DataTypeMap setThis(String key, DataType value) {
        get_untyped().setWithString(key, value);
        return this;
    }

    private void set_untyped(MapFromString value) {
        _untyped_ = value;
    }

    public DataTypeList values() {
        DataTypeList result = new DataTypeList(size());
        get_untyped().copyValuesTo(result.getUntypedList());
        return result;
    }

    private static DataTypeMap_Entry createEntry(DataType value, String key) {
        DataTypeMap_Entry x = new DataTypeMap_Entry();
        x.setValue(value);
        x.setKey(key);
        return x;
    }

    private MapFromString _untyped_;

    public static final DataTypeMap empty = new DataTypeMap(Integer.MIN_VALUE);
}
