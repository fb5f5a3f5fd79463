/*
 * String-keyed map of EntityContainer values that wraps a MapFromString stored in _untyped_. Every
 * operation reaches that map through get_untyped(), which passes the field through
 * CheckProperty.isDefined first. Lookups cast stored objects back through
 * Any_as_data_EntityContainer. entries, keys and values each build a new typed list sized by
 * size() and fill it from the map.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;

// TYPE STRUCTURE:
//   K:string -> V:any!com.sap.xscript.data.EntityContainer

public class EntityContainerMap
       extends MapBase
{
    /**
     * Shared empty instance: the Integer.MIN_VALUE count makes the constructor install an
     * EmptyMapFromString instead of a regular MapFromString.
     */
    public static final EntityContainerMap empty = new EntityContainerMap(Integer.MIN_VALUE);
    
    private MapFromString _untyped_;


    public EntityContainerMap() { this(16); }

    public EntityContainerMap(int numTypedEntries)
    {
        // Integer.MIN_VALUE is a sentinel, not a capacity; any other value is handed to
        // MapFromString, as 16 is by the no-argument constructor.
        set_untyped((numTypedEntries == Integer.MIN_VALUE) ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(numTypedEntries));
    }


    public boolean delete(String key)
    {
        return get_untyped().deleteWithString(key);
    }


    public EntityContainerMap_EntryList entries()
    {
        // Builds one new Entry per pair in the iterator's order, each holding the key and the cast
        // value, rather than a live view of the map.
        EntityContainerMap_EntryList list = new EntityContainerMap_EntryList(get_untyped().size());
        MapIteratorFromString iterator = get_untyped().iteratorFromString();
        while (iterator.next())
        {
            String key = iterator.getKey();
            EntityContainer value = Any_as_data_EntityContainer.cast(iterator.getValue());
            EntityContainerMap_Entry entry = newEntry(value, key);
            list.add(entry);
        }
        return list;
    }


    public EntityContainer get(String key)
    {
        Object value = get_untyped().getWithString(key);
        // A missing key yields null without calling the cast. getRequired, by contrast, hands
        // whatever getRequiredWithString returns straight to the cast.
        return (value != null) ? Any_as_data_EntityContainer.cast(value) : null;
    }


    public EntityContainer getRequired(String key)
    {
        return Any_as_data_EntityContainer.cast(get_untyped().getRequiredWithString(key));
    }


    public UntypedMap getUntypedMap()
    {
        return get_untyped();
    }


    private MapFromString get_untyped()
    {
        // The name EntityContainerMap._untyped is what CheckProperty receives for this field.
        return (MapFromString)CheckProperty.isDefined(this, "EntityContainerMap._untyped", _untyped_);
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


    public void set(String key, EntityContainer value)
    {
        get_untyped().setWithString(key, value);
    }


    public EntityContainerMap setThis(String key, EntityContainer value)
    {
        get_untyped().setWithString(key, value);
        return this;
    }


    private void set_untyped(MapFromString value)
    {
        _untyped_ = value;
    }


    public EntityContainerList values()
    {
        EntityContainerList result = new EntityContainerList(size());
        get_untyped().copyValuesTo(result.getUntypedList());
        return result;
    }


    /**
     * Sets value, then key, on a fresh Entry; within this class only entries() calls it.
     */
    private static EntityContainerMap_Entry newEntry(EntityContainer value, String key)
    {
        EntityContainerMap_Entry entry = new EntityContainerMap_Entry();
        entry.setValue(value);
        entry.setKey(key);
        return entry;
    }
}
