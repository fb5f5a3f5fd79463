package com.sap.xscript.data;

/**
 * Typed list of map entries. This is the result type of ComplexValueMap.entries.
 */
public class ComplexValueMap_EntryList extends ListBase
{
    public ComplexValueMap_EntryList(int capacity)
    {
        super(capacity);
    }

    public void add(ComplexValueMap_Entry item)
    {
        getUntypedList().add(item);
    }
}
