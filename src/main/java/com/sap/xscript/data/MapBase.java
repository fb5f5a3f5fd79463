package com.sap.xscript.data;

import com.sap.xscript.core.UntypedMap;

/**
 * Base of the typed maps: each subclass holds its entries in an untyped map, which gives the
 * size and the JSON text.
 */
public abstract class MapBase
{
    public abstract UntypedMap getUntypedMap();

    public int size()
    {
        return getUntypedMap().size();
    }

    @Override
    public String toString()
    {
        return getUntypedMap().toString();
    }
}
