package com.sap.xscript.data;

/**
 * The positions of a line string, in order.
 */
public class CurveCoordinates extends MultiPointCoordinates
{
    public CurveCoordinates()
    {
        super();
    }

    public CurveCoordinates(int capacity)
    {
        super(capacity);
    }
}
