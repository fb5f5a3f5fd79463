/*
 * Holds a GeoJSON point as one PointCoordinates reference, with static helpers that cast a
 * DataValue or parse text into this type. parse calls the inherited GeometryValue.parseAny, which
 * throws a UsageException when the type's isGeometry is false, and then casts the parsed value to
 * GeometryPoint.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

/**
 * point datatype from geojson-spec.
 */
public class GeometryPoint extends GeometryValue {

    public GeometryPoint() {
        super();
    }

    public static GeometryPoint castOptional(final DataValue value) {
        return Any_asNullable_data_GeometryPoint.cast(value);
    }

    public static GeometryPoint castRequired(final DataValue value) {
        return Any_as_data_GeometryPoint.cast(value);
    }

    /**
     * model for point by coordinates (x and y).
     */
    public PointCoordinates getCoordinates() {
        // Until setCoordinates runs, the field is null and that null goes to
        // CheckProperty.isDefined.
        return (PointCoordinates) CheckProperty.isDefined(this, "GeometryPoint.coordinates", this.coordinates_);
    }

    @Override
    public DataType getDataType() {
        return DataType.forCode(DataType.GEOMETRY_POINT);
    }

    public static GeometryPoint parse(final String text) {
        return Any_as_data_GeometryPoint.cast(parseAny(text, DataType.forCode(DataType.GEOMETRY_POINT)));
    }

    /**
     * model for point by coordinates (x and y).
     */
    public void setCoordinates(final PointCoordinates value) {
        this.coordinates_ = value;
    }

    private PointCoordinates coordinates_;

}
