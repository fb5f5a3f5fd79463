/*
 * Comparer that orders EntitySet objects by getName(), their local name, using
 * StringFunction.compareTo. Both arguments are first cast through Any_as_data_EntitySet.
 * EntitySetList.getComparer hands out the singleton instance.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.Comparer;
import com.sap.xscript.core.StringFunction;

class EntitySetList_SortByName
      extends Comparer
{
    public EntitySetList_SortByName() { }


    public static final EntitySetList_SortByName singleton = new EntitySetList_SortByName();


    public int compare(Object left, Object right)
    {
        EntitySet x = Any_as_data_EntitySet.cast(left);
        EntitySet y = Any_as_data_EntitySet.cast(right);
        // Two sets with equal local names but different qualified names compare as equal here.
        return StringFunction.compareTo(x.getName(), y.getName());
    }
    
}
