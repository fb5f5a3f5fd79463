/*
 * String-keyed map of EntitySet values that wraps a MapFromString stored in _untyped_. Each
 * operation reaches it through get_untyped(), which checks the field with CheckProperty.isDefined.
 * Lookups cast stored objects back through Any_as_data_EntitySet. entries, keys and values each
 * build a new typed list sized by size(). EntitySet uses this type for its navigation path
 * bindings.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;

// TYPE STRUCTURE:
//   K:string -> V:any!com.sap.xscript.data.EntitySet

public class EntitySetMap
       extends MapBase
{
    /**
     * Shared empty instance: the Integer.MIN_VALUE count makes the constructor install an
     * EmptyMapFromString instead of a regular MapFromString.
     */
    public static final EntitySetMap empty = new EntitySetMap(Integer.MIN_VALUE);
    
    private MapFromString _untyped_;


    public EntitySetMap() { this(16); }

    public EntitySetMap(int numTypedEntries)
    {
        // Integer.MIN_VALUE is a sentinel, not a capacity; any other value is handed to
        // MapFromString, as 16 is by the no-argument constructor.
        set_untyped((numTypedEntries == Integer.MIN_VALUE) ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(numTypedEntries));
    }


    public boolean delete(String key)
    {
        return get_untyped().deleteWithString(key);
    }


    public EntitySetMap_EntryList entries()
    {
        // Builds one new Entry per pair in the iterator's order, each holding the key and the cast
        // value, rather than a live view of the map.
        EntitySetMap_EntryList list = new EntitySetMap_EntryList(get_untyped().size());
        MapIteratorFromString iterator = get_untyped().iteratorFromString();
        while (iterator.next())
        {
            String key = iterator.getKey();
            EntitySet value = Any_as_data_EntitySet.cast(iterator.getValue());
            EntitySetMap_Entry entry = newEntry(value, key);
            list.add(entry);
        }
        return list;
    }


    public EntitySet get(String key)
    {
        Object value = get_untyped().getWithString(key);
        // A missing key yields null without calling the cast; EntitySet.getBinding depends on that
        // null to raise its own error.
        return (value != null) ? Any_as_data_EntitySet.cast(value) : null;
    }


    public EntitySet getRequired(String key)
    {
        return Any_as_data_EntitySet.cast(get_untyped().getRequiredWithString(key));
    }


    public UntypedMap getUntypedMap()
    {
        return get_untyped();
    }


    private MapFromString get_untyped()
    {
        // The name EntitySetMap._untyped is what CheckProperty receives for this field.
        return (MapFromString)CheckProperty.isDefined(this, "EntitySetMap._untyped", _untyped_);
    }


    public boolean has(String key)
    {
        return get_untyped().hasWithString(key);
    }


    public StringList keys()
    {
        // The new list is created with size() entries' room before copyKeysTo writes the keys into
        // its untyped list.
        StringList result = new StringList(size());
        get_untyped().copyKeysTo(result.getUntypedList());
        return result;
    }


    public void set(String key, EntitySet value)
    {
        get_untyped().setWithString(key, value);
    }


    public EntitySetMap setThis(String key, EntitySet value)
    {
        get_untyped().setWithString(key, value);
        return this;
    }


    private void set_untyped(MapFromString value)
    {
        _untyped_ = value;
    }


    public EntitySetList values()
    {
        EntitySetList result = new EntitySetList(size());
        get_untyped().copyValuesTo(result.getUntypedList());
        return result;
    }


    /**
     * Sets value, then key, on a fresh Entry; within this class only entries() calls it.
     */
    private static EntitySetMap_Entry newEntry(EntitySet value, String key)
    {
        EntitySetMap_Entry entry = new EntitySetMap_Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }
}
