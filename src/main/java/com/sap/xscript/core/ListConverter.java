package com.sap.xscript.core;

import java.util.ArrayList;
import java.util.List;

/**
* Internal helper class for list conversion.
*/
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ListConverter
{
    /**
     * Internal helper function for converting list types. A Java ArrayList is cast directly to the corresponding
     * xScript list type ArrayList<U>; any other list is copied.
     *
     * @param list The list to convert.
     * @return The given list if it is an ArrayList, otherwise a new list containing the given elements cast to the type U.
     */
    public static <T, U> ArrayList<U> convert(List<T> list)
    {
        // An ArrayList is returned as the same object, so changes made through the result also
        // change the argument.
        if (list instanceof ArrayList)
            return (ArrayList<U>) list;

        ArrayList<U> result = new ArrayList<U>(list.size());
        for (T elem : list)
        {
            // The cast is unchecked, and each element keeps its runtime type.
            result.add((U)elem);
        }

        return result;
    }
}
