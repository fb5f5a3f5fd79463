package com.sap.xscript.data;

/**
 * The rings of a polygon: ring 0 is the exterior, later rings are interiors.
 */
public class PolygonCoordinates extends ListBase
{
    public PolygonCoordinates()
    {
        this(4);
    }

    public PolygonCoordinates(int capacity)
    {
        super(capacity);
    }

    public void add(MultiPointCoordinates ring)
    {
        getUntypedList().add(ring);
    }

    public MultiPointCoordinates get(int index)
    {
        return Any_as_data_MultiPointCoordinates.cast(getUntypedList().get(index));
    }
}
