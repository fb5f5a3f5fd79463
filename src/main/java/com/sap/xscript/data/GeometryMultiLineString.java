/*
 * Holds a GeoJSON multi-line-string as one MultiCurveCoordinates reference, with static helpers
 * that cast a DataValue or parse text into this type. parse calls the inherited
 * GeometryValue.parseAny with the multi-line-string type code. That method throws a UsageException
 * when the type's isGeometry is false, and the parsed value is then cast to
 * GeometryMultiLineString.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

/**
 * multilinestring datatype from geojson-spec.
 */
public class GeometryMultiLineString extends GeometryValue {

    public GeometryMultiLineString() {
        super();
    }

    public static GeometryMultiLineString castOptional(final DataValue value) {
        return Any_asNullable_data_GeometryMultiLineString.cast(value);
    }

    public static GeometryMultiLineString castRequired(final DataValue value) {
        return Any_as_data_GeometryMultiLineString.cast(value);
    }

    /**
     * list of linestring coordinates.
     */
    public MultiCurveCoordinates getCoordinates() {
        // Until setCoordinates runs, the field is null and that null goes to
        // CheckProperty.isDefined.
        return (MultiCurveCoordinates) CheckProperty.isDefined(this, "GeometryMultiLineString.coordinates", this.coordinates_);
    }

    @Override
    public DataType getDataType() {
        return DataType.forCode(DataType.GEOMETRY_MULTI_LINE_STRING);
    }

    public static GeometryMultiLineString parse(final String text) {
        return Any_as_data_GeometryMultiLineString.cast(parseAny(text, DataType.forCode(DataType.GEOMETRY_MULTI_LINE_STRING)));
    }

    /**
     * list of linestring coordinates.
     */
    public void setCoordinates(final MultiCurveCoordinates value) {
        this.coordinates_ = value;
    }

    private MultiCurveCoordinates coordinates_;

}
