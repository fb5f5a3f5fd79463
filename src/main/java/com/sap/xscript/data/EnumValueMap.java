/*
 * String-keyed map of EnumValue items that wraps a MapFromString held in _untyped_. Each method
 * goes through get_untyped(), which checks the field with CheckProperty.isDefined, and casts
 * stored values back to EnumValue. entries, keys and values snapshot the contents into new typed
 * lists.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;

public class EnumValueMap extends MapBase
{
    /**
     * Shared empty map; its MIN_VALUE capacity selects an EmptyMapFromString as the backing store.
     */
    public static final EnumValueMap empty = new EnumValueMap(Integer.MIN_VALUE);

    private com.sap.xscript.core.MapFromString _untyped_;

    public EnumValueMap()
    {
        this(16);
    }

    public EnumValueMap(int capacity)
    {
        // Only Integer.MIN_VALUE picks the empty map. Every other number, such as the default 16,
        // sizes a new MapFromString.
        set_untyped((capacity == Integer.MIN_VALUE) ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new com.sap.xscript.core.MapFromString(capacity));
    }

    public boolean delete(java.lang.String key)
    {
        return get_untyped().deleteWithString(key);
    }

    public EnumValueMap_EntryList entries()
    {
        // Sized to the current map size. Each pair is copied into a new EnumValueMap_Entry, so
        // editing the returned entries does not touch the map.
        final EnumValueMap_EntryList list = new EnumValueMap_EntryList(get_untyped().size());
        final com.sap.xscript.core.MapIteratorFromString iterator = get_untyped().iteratorFromString();
        while (iterator.next())
        {
            final java.lang.String key = iterator.getKey();
            final EnumValue value = Any_as_data_EnumValue.cast(iterator.getValue());
            final EnumValueMap_Entry entry = newEntry(value, key);
            list.add(entry);
        }
        return list;
    }

    public EnumValue get(java.lang.String key)
    {
        Object value = get_untyped().getWithString(key);
        // A null from getWithString means the key is absent and is returned without a cast.
        // getRequired casts the result of getRequiredWithString directly.
        return (value != null) ? Any_as_data_EnumValue.cast(value) : null;
    }

    public EnumValue getRequired(java.lang.String key)
    {
        return Any_as_data_EnumValue.cast(get_untyped().getRequiredWithString(key));
    }

    @Override
    public com.sap.xscript.core.UntypedMap getUntypedMap()
    {
        return get_untyped();
    }

    private com.sap.xscript.core.MapFromString get_untyped()
    {
        return (MapFromString) com.sap.xscript.core.CheckProperty.isDefined(this, "EnumValueMap._untyped", _untyped_);
    }

    public boolean has(java.lang.String key)
    {
        return get_untyped().hasWithString(key);
    }

    public StringList keys()
    {
        // The keys and values lists are presized from size() and then filled by the backing map.
        StringList result = new StringList(size());
        get_untyped().copyKeysTo(result.getUntypedList());
        return result;
    }

    public void set(java.lang.String key, EnumValue value)
    {
        get_untyped().setWithString(key, value);
    }

    public EnumValueMap setThis(java.lang.String key, EnumValue value)
    {
        get_untyped().setWithString(key, value);
        return this;
    }

    private void set_untyped(com.sap.xscript.core.MapFromString value)
    {
        _untyped_ = value;
    }

    public EnumValueList values()
    {
        EnumValueList result = new EnumValueList(size());
        get_untyped().copyValuesTo(result.getUntypedList());
        return result;
    }

    private static EnumValueMap_Entry newEntry(EnumValue value, java.lang.String key)
    {
        EnumValueMap_Entry x = new EnumValueMap_Entry();
        x.setValue(value);
        x.setKey(key);
        return x;
    }
}
