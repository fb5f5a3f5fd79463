/*
 * Keeps DataValue items under string keys by wrapping an untyped MapFromString and casting each
 * value back to DataValue on the way out. Every operation goes through get_untyped, which checks
 * with CheckProperty that the backing map was set, as the constructor does. entries, keys and
 * values each build a new typed list sized from the current entry count.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;

public class DataValueMap extends MapBase
{
    // properties
    private MapFromString _untyped_;

    // empty instance
    public static final DataValueMap empty = new DataValueMap(Integer.MIN_VALUE);

    public DataValueMap()
    {
        this(16);
    }

    public DataValueMap(int capacity)
    {
        // Any other capacity creates a normal MapFromString of that size; only the sentinel
        // selects the empty map.
        set_untyped(capacity == Integer.MIN_VALUE ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(capacity));
    }

    public boolean delete(String key)
    {
        return get_untyped().deleteWithString(key);
    }

    public DataValueMap_EntryList entries()
    {
        DataValueMap_EntryList list = new DataValueMap_EntryList(get_untyped().size());
        MapIteratorFromString iterator = get_untyped().iteratorFromString();
        // The entry list is presized to size() and filled in the backing map's iteration order,
        // one new entry per key.
        while (iterator.next())
        {
            String key = iterator.getKey();
            DataValue value = Any_asNullable_data_DataValue.cast(iterator.getValue());
            DataValueMap_Entry entry = newEntry(value, key);
            list.add(entry);
        }
        return list;
    }

    public DataValue get(String key)
    {
        Object value = get_untyped().getWithString(key);
        // A null from the backing map is returned directly, without the cast.
        return value != null ? Any_asNullable_data_DataValue.cast(value) : null;
    }

    public DataValue getRequired(String key)
    {
        return Any_asNullable_data_DataValue.cast(get_untyped().getRequiredWithString(key));
    }

    @Override
    public UntypedMap getUntypedMap()
    {
        return get_untyped();
    }

    // properties
    private MapFromString get_untyped()
    {
        // Each public method reads the backing map through this getter, so the defined-check runs
        // on every call.
        return (MapFromString)CheckProperty.isDefined(this, "DataValueMap._untyped", _untyped_);
    }

    public boolean has(String key)
    {
        return get_untyped().hasWithString(key);
    }

    public StringList keys()
    {
        StringList result = new StringList(size());
        // Keys are copied straight into the new list's untyped storage rather than added one by
        // one.
        get_untyped().copyKeysTo(result.getUntypedList());
        return result;
    }

    public void set(String key, DataValue value)
    {
        get_untyped().setWithString(key, value);
    }

    public DataValueMap setThis(String key, DataValue value)
    {
        // Returning this lets calls be chained, e.g. map.setThis("a", x).setThis("b", y).
        get_untyped().setWithString(key, value);
        return this;
    }

    private void set_untyped(MapFromString value)
    {
        _untyped_ = value;
    }

    public DataValueList values()
    {
        DataValueList result = new DataValueList(size());
        get_untyped().copyValuesTo(result.getUntypedList());
        return result;
    }

    private static DataValueMap_Entry newEntry(DataValue value, String key)
    {
        DataValueMap_Entry x = new DataValueMap_Entry();
        x.setValue(value);
        x.setKey(key);
        return x;
    }
}
