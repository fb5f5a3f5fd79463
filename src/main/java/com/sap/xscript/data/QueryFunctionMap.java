/*
 * A string-keyed map of QueryFunction values stored in a MapFromString held in _untyped_. Every
 * public method reaches that storage through get_untyped, which checks the field with
 * CheckProperty.isDefined, and values are cast back with Any_as_data_QueryFunction. The
 * constructor chooses the storage: capacity Integer.MIN_VALUE selects an EmptyMapFromString, which
 * is how the shared empty instance is built, and any other capacity selects a MapFromString of
 * that size.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.EmptyMapFromString;
import com.sap.xscript.core.MapFromString;
import com.sap.xscript.core.MapIteratorFromString;
import com.sap.xscript.core.UntypedMap;

public class QueryFunctionMap extends MapBase
    {
    private MapFromString _untyped_;




    /// Static Members




    public static final QueryFunctionMap empty = new QueryFunctionMap(Integer.MIN_VALUE);




    /// Instance Members

    public QueryFunctionMap()
        {
        // Starts with a capacity of 16 when none is given.
        this(16);
        }

    public QueryFunctionMap(int capacity)
        {
        super();
        set_untyped(capacity == Integer.MIN_VALUE ? Any_as_core_MapFromString.cast(new EmptyMapFromString()) : new MapFromString(capacity));
        }

    public boolean delete(String key)
        {
        return get_untyped().deleteWithString(key);
        }

    /**
     * Takes a snapshot of the current pairs. Each key and value the iterator yields is copied into
     * a new QueryFunctionMap_Entry, so later changes to the map leave the returned list as it was.
     */
    public QueryFunctionMap_EntryList entries()
        {
        QueryFunctionMap_EntryList list = new QueryFunctionMap_EntryList(get_untyped().size());

        MapIteratorFromString iterator = get_untyped().iteratorFromString();
        while (iterator.next())
            {
            String key = iterator.getKey();
            QueryFunction value = Any_as_data_QueryFunction.cast(iterator.getValue());
            QueryFunctionMap_Entry entry = _new1(value, key);
            list.add(entry);
            }

        return list;
        }

    /**
     * Returns null for a missing key, and the null test keeps the cast away from an absent value.
     */
    public QueryFunction get(String key)
        {
        Object value = get_untyped().getWithString(key);
        return value != null ? Any_as_data_QueryFunction.cast(value) : null;
        }

    /**
     * Unlike get, this leaves the missing-key case to getRequiredWithString.
     */
    public QueryFunction getRequired(String key)
        {
        return Any_as_data_QueryFunction.cast(get_untyped().getRequiredWithString(key));
        }

    public UntypedMap getUntypedMap()
        {
        return get_untyped();
        }

    private MapFromString get_untyped()
        {
        return (MapFromString) CheckProperty.isDefined(this, "QueryFunctionMap._untyped", _untyped_);
        }

    public boolean has(String key)
        {
        return get_untyped().hasWithString(key);
        }

    /**
     * Copies the keys into a new list sized by size(), so the list does not follow later changes
     * to the map.
     */
    public StringList keys()
        {
        StringList result = new StringList(size());
        get_untyped().copyKeysTo(result.getUntypedList());
        return result;
        }

    public void set(String key, QueryFunction value)
        {
        get_untyped().setWithString(key, value);
        }

    public QueryFunctionMap setThis(String key, QueryFunction value)
        {
        get_untyped().setWithString(key, value);
        return this;
        }

    private void set_untyped(MapFromString value)
        {
        _untyped_ = value;
        }

    /**
     * Copies the values into a new list in the same way as keys.
     */
    public QueryFunctionList values()
        {
        QueryFunctionList result = new QueryFunctionList(size());
        get_untyped().copyValuesTo(result.getUntypedList());
        return result;
        }




    /// Helpers




    private static QueryFunctionMap_Entry _new1(QueryFunction value, String key)
        {
        QueryFunctionMap_Entry x = new QueryFunctionMap_Entry();
        x.setValue(value);
        x.setKey(key);
        return x;
        }
    }
