package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.UntypedMap;

// TYPE STRUCTURE:
//   K:string -> V:any!com.sap.xscript.data.PropertyInfo

/**
 * The properties of a structure type by name. Whoever builds the model fills it and hands it to
 * StructureType.setPropertyMap.
 */
public class PropertyInfoMap
       extends MapBase
{
    /**
     * Integer.MIN_VALUE makes the constructor back this instance with an EmptyMapFromString.
     */
    public static final PropertyInfoMap empty = new PropertyInfoMap(Integer.MIN_VALUE);

    private MapFromString _untyped_;


    /**
     * Default capacity of 16 entries.
     */
    public PropertyInfoMap() { this(16); }

    public PropertyInfoMap(int numTypedEntries)
    {
        set_untyped((numTypedEntries == Integer.MIN_VALUE) ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(numTypedEntries));
    }


    /**
     * Null when no property has the name.
     */
    public PropertyInfo get(String key)
    {
        Object value = get_untyped().getWithString(key);
        return (value != null) ? Any_as_data_Property.cast(value) : null;
    }


    @Override
    public UntypedMap getUntypedMap()
    {
        return get_untyped();
    }


    private MapFromString get_untyped()
    {
        return (MapFromString)CheckProperty.isDefined(this, "PropertyInfoMap._untyped", _untyped_);
    }


    public boolean has(String key)
    {
        return get_untyped().hasWithString(key);
    }


    public void set(String key, PropertyInfo value)
    {
        get_untyped().setWithString(key, value);
    }


    private void set_untyped(MapFromString value)
    {
        _untyped_ = value;
    }
}
