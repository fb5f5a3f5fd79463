package com.sap.xscript.data;

/**
 * The ordinates of one position: x (longitude) at index 0, y (latitude) at index 1, then any
 * further ordinates.
 */
public class PointCoordinates extends DoubleList
{
    /**
     * The capacity only reserves room; the list starts empty.
     */
    public PointCoordinates(int capacity)
    {
        super(capacity);
    }

    public double getLatitude()
    {
        return get(1);
    }

    public double getLongitude()
    {
        return get(0);
    }

    /**
     * Sets the ordinate at the index, first padding the list with zeros up to it.
     */
    private void setOrdinate(int index, double value)
    {
        while (length() <= index)
        {
            add(0);
        }
        set(index, value);
    }

    public void setX(double value)
    {
        setOrdinate(0, value);
    }

    public void setY(double value)
    {
        setOrdinate(1, value);
    }
}
