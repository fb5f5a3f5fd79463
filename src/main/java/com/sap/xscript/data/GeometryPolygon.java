/*
 * Holds a GeoJSON polygon as one PolygonCoordinates reference, with static helpers that cast a
 * DataValue or parse text into this type. parse calls the inherited GeometryValue.parseAny, which
 * throws a UsageException when the type's isGeometry is false, and then casts the parsed value to
 * GeometryPolygon.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

/**
 * polygon datatype from geojson-spec.
 */
public class GeometryPolygon extends GeometryValue {

    public GeometryPolygon() {
        super();
    }

    public static GeometryPolygon castOptional(final DataValue value) {
        return Any_asNullable_data_GeometryPolygon.cast(value);
    }

    public static GeometryPolygon castRequired(final DataValue value) {
        return Any_as_data_GeometryPolygon.cast(value);
    }

    /**
     * model for polygon coordinates.
     */
    public PolygonCoordinates getCoordinates() {
        // Until setCoordinates runs, the field is null and that null goes to
        // CheckProperty.isDefined.
        return (PolygonCoordinates) CheckProperty.isDefined(this, "GeometryPolygon.coordinates", this.coordinates_);
    }

    @Override
    public DataType getDataType() {
        return DataType.forCode(DataType.GEOMETRY_POLYGON);
    }

    public static GeometryPolygon parse(final String text) {
        return Any_as_data_GeometryPolygon.cast(parseAny(text, DataType.forCode(DataType.GEOMETRY_POLYGON)));
    }

    /**
     * model for polygon coordinates.
     */
    public void setCoordinates(final PolygonCoordinates value) {
        this.coordinates_ = value;
    }

    private PolygonCoordinates coordinates_;

}
