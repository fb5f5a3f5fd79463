package com.sap.xscript.data;

/**
 * The custom paths of an entity type (EntityType.customPaths).
 */
public class CustomPathList extends ListBase
{
    /**
     * Shared empty instance. Integer.MIN_VALUE is handed to ListBase as the capacity.
     */
    public static final CustomPathList empty = new CustomPathList(Integer.MIN_VALUE);

    public CustomPathList(int capacity)
    {
        super(capacity);
    }
}
