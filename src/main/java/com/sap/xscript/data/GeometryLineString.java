/*
 * Holds a GeoJSON line string as one CurveCoordinates reference, with static helpers that cast a
 * DataValue or parse text into this type. parse calls the inherited GeometryValue.parseAny, which
 * throws a UsageException when the type's isGeometry is false, and then casts the parsed value to
 * GeometryLineString.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

/**
 * linestring datatype from geojson-spec.
 */
public class GeometryLineString extends GeometryValue {

    public GeometryLineString() {
        super();
    }

    public static GeometryLineString castOptional(final DataValue value) {
        return Any_asNullable_data_GeometryLineString.cast(value);
    }

    public static GeometryLineString castRequired(final DataValue value) {
        return Any_as_data_GeometryLineString.cast(value);
    }

    /**
     * list of coordinates.
     */
    public CurveCoordinates getCoordinates() {
        // Until setCoordinates runs, the field is null and that null goes to
        // CheckProperty.isDefined.
        return (CurveCoordinates) CheckProperty.isDefined(this, "GeometryLineString.coordinates", this.coordinates_);
    }

    @Override
    public DataType getDataType() {
        return DataType.forCode(DataType.GEOMETRY_LINE_STRING);
    }

    public static GeometryLineString parse(final String text) {
        return Any_as_data_GeometryLineString.cast(parseAny(text, DataType.forCode(DataType.GEOMETRY_LINE_STRING)));
    }

    /**
     * list of coordinates.
     */
    public void setCoordinates(final CurveCoordinates value) {
        this.coordinates_ = value;
    }

    private CurveCoordinates coordinates_;

}
