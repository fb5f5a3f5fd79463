/*
 * Holds a geography polygon as one PolygonCoordinates reference and supplies static helpers that
 * cast a DataValue or parse GeoJSON text into this type. parse goes through the inherited
 * GeographyValue.parseAny with the polygon type code, which rejects non-geography types, and then
 * casts the parsed value back to GeographyPolygon.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

/**
 * describes a geography polygon.
 */
public class GeographyPolygon extends GeographyValue {

    public GeographyPolygon() {
        super();
    }

    public static GeographyPolygon castOptional(final DataValue value) {
        return Any_asNullable_data_GeographyPolygon.cast(value);
    }

    public static GeographyPolygon castRequired(final DataValue value) {
        return Any_as_data_GeographyPolygon.cast(value);
    }

    /**
     * describe coordinates.
     */
    public PolygonCoordinates getCoordinates() {
        // Until setCoordinates runs, the field still holds null, and that null is what
        // CheckProperty.isDefined receives.
        return (PolygonCoordinates) CheckProperty.isDefined(this, "GeographyPolygon.coordinates", this.coordinates_);
    }

    @Override
    public DataType getDataType() {
        return DataType.forCode(DataType.GEOGRAPHY_POLYGON);
    }

    public static GeographyPolygon parse(final String text) {
        return Any_as_data_GeographyPolygon.cast(parseAny(text, DataType.forCode(DataType.GEOGRAPHY_POLYGON)));
    }

    /**
     * describe coordinates.
     */
    public void setCoordinates(final PolygonCoordinates value) {
        this.coordinates_ = value;
    }

    private PolygonCoordinates coordinates_;

}
