/*
 * Holds a geography point as one PointCoordinates reference and supplies static helpers that cast
 * a DataValue or parse GeoJSON text into this type. parse goes through the inherited
 * GeographyValue.parseAny with the point type code, which rejects non-geography types, and then
 * casts the parsed value back to GeographyPoint.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

/**
 * describes a geography point.
 */
public class GeographyPoint extends GeographyValue {

    public GeographyPoint() {
        super();
    }

    public static GeographyPoint castOptional(final DataValue value) {
        return Any_asNullable_data_GeographyPoint.cast(value);
    }

    public static GeographyPoint castRequired(final DataValue value) {
        return Any_as_data_GeographyPoint.cast(value);
    }

    /**
     * describe point by coordinates.
     */
    public PointCoordinates getCoordinates() {
        // Until setCoordinates runs, the field still holds null, and that null is what
        // CheckProperty.isDefined receives.
        return (PointCoordinates) CheckProperty.isDefined(this, "GeographyPoint.coordinates", this.coordinates_);
    }

    @Override
    public DataType getDataType() {
        return DataType.forCode(DataType.GEOGRAPHY_POINT);
    }

    public static GeographyPoint parse(final String text) {
        return Any_as_data_GeographyPoint.cast(parseAny(text, DataType.forCode(DataType.GEOGRAPHY_POINT)));
    }

    /**
     * describe point by coordinates.
     */
    public void setCoordinates(final PointCoordinates value) {
        this.coordinates_ = value;
    }

    private PointCoordinates coordinates_;

}
