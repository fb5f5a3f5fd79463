/*
 * Read-only size queries that delegate to the list's own isEmpty and size.
 */
package com.sap.xscript.core;

import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ListProperty
{
    public static <T> boolean isEmpty(List<T> list)
    {
        return list.isEmpty();
    }

    public static <T> int length(List<T> list)
    {
        return list.size();
    }
}
