package com.sap.xscript.data;

/**
 * Typed list of map entries. This is the result type of PathAnnotationsMap.entries.
 */
public class PathAnnotationsMap_EntryList extends ListBase
{
    public PathAnnotationsMap_EntryList(int capacity)
    {
        super(capacity);
    }

    public void add(PathAnnotationsMap_Entry item)
    {
        getUntypedList().add(item);
    }
}
