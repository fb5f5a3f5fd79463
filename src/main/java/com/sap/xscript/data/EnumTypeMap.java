/*
 * String-keyed map of EnumType values that keeps a MapFromString in _untyped_ and casts values
 * back to EnumType when they are read. Every operation reaches the backing map through
 * get_untyped(), which passes the field through CheckProperty.isDefined. entries, keys and values
 * copy the current contents into new typed lists.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;

public class EnumTypeMap extends MapBase
{
    /**
     * Shared empty map; the MIN_VALUE capacity makes the constructor back it with an
     * EmptyMapFromString.
     */
    public static final EnumTypeMap empty = new EnumTypeMap(Integer.MIN_VALUE);

    private com.sap.xscript.core.MapFromString _untyped_;

    public EnumTypeMap()
    {
        this(16);
    }

    public EnumTypeMap(int capacity)
    {
        // Integer.MIN_VALUE acts as a sentinel here, not a size; any other value, such as the
        // default 16, becomes the capacity of a new MapFromString.
        set_untyped((capacity == Integer.MIN_VALUE) ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new com.sap.xscript.core.MapFromString(capacity));
    }

    public boolean delete(java.lang.String key)
    {
        return get_untyped().deleteWithString(key);
    }

    public EnumTypeMap_EntryList entries()
    {
        // Presized to the map size. Each key and value pair becomes a new EnumTypeMap_Entry, so
        // changing an entry afterwards leaves the map as it was.
        final EnumTypeMap_EntryList list = new EnumTypeMap_EntryList(get_untyped().size());
        final com.sap.xscript.core.MapIteratorFromString iterator = get_untyped().iteratorFromString();
        while (iterator.next())
        {
            final java.lang.String key = iterator.getKey();
            final EnumType value = Any_as_data_EnumType.cast(iterator.getValue());
            final EnumTypeMap_Entry entry = newEntry(value, key);
            list.add(entry);
        }
        return list;
    }

    public EnumType get(java.lang.String key)
    {
        Object value = get_untyped().getWithString(key);
        // A missing key gives null from getWithString, and that null is returned without a cast.
        // getRequired instead casts whatever getRequiredWithString returns.
        return (value != null) ? Any_as_data_EnumType.cast(value) : null;
    }

    public EnumType getRequired(java.lang.String key)
    {
        return Any_as_data_EnumType.cast(get_untyped().getRequiredWithString(key));
    }

    @Override
    public com.sap.xscript.core.UntypedMap getUntypedMap()
    {
        return get_untyped();
    }

    private com.sap.xscript.core.MapFromString get_untyped()
    {
        return (MapFromString) com.sap.xscript.core.CheckProperty.isDefined(this, "EnumTypeMap._untyped", _untyped_);
    }

    public boolean has(java.lang.String key)
    {
        return get_untyped().hasWithString(key);
    }

    public StringList keys()
    {
        // The key and value lists are presized with size() before the backing map copies into
        // them.
        StringList result = new StringList(size());
        get_untyped().copyKeysTo(result.getUntypedList());
        return result;
    }

    public void set(java.lang.String key, EnumType value)
    {
        get_untyped().setWithString(key, value);
    }

    public EnumTypeMap setThis(java.lang.String key, EnumType value)
    {
        get_untyped().setWithString(key, value);
        return this;
    }

    private void set_untyped(com.sap.xscript.core.MapFromString value)
    {
        _untyped_ = value;
    }

    public EnumTypeList values()
    {
        EnumTypeList result = new EnumTypeList(size());
        get_untyped().copyValuesTo(result.getUntypedList());
        return result;
    }

    private static EnumTypeMap_Entry newEntry(EnumType value, java.lang.String key)
    {
        EnumTypeMap_Entry x = new EnumTypeMap_Entry();
        x.setValue(value);
        x.setKey(key);
        return x;
    }
}
