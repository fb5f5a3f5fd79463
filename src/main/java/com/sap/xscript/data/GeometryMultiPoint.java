/*
 * Holds a GeoJSON multipoint as one MultiPointCoordinates reference, with static helpers that cast
 * a DataValue or parse text into this type. parse calls the inherited GeometryValue.parseAny with
 * the multipoint type code, which throws a UsageException when isGeometry is false, and then casts
 * the result to GeometryMultiPoint.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

/**
 * multipoint datatype from geojson-spec.
 */
public class GeometryMultiPoint extends GeometryValue {

    public GeometryMultiPoint() {
        super();
    }

    public static GeometryMultiPoint castOptional(final DataValue value) {
        return Any_asNullable_data_GeometryMultiPoint.cast(value);
    }

    public static GeometryMultiPoint castRequired(final DataValue value) {
        return Any_as_data_GeometryMultiPoint.cast(value);
    }

    /**
     * list of coordinates.
     */
    public MultiPointCoordinates getCoordinates() {
        // Until setCoordinates runs, the field is null and that null goes to
        // CheckProperty.isDefined.
        return (MultiPointCoordinates) CheckProperty.isDefined(this, "GeometryMultiPoint.coordinates", this.coordinates_);
    }

    @Override
    public DataType getDataType() {
        return DataType.forCode(DataType.GEOMETRY_MULTI_POINT);
    }

    public static GeometryMultiPoint parse(final String text) {
        return Any_as_data_GeometryMultiPoint.cast(parseAny(text, DataType.forCode(DataType.GEOMETRY_MULTI_POINT)));
    }

    /**
     * list of coordinates.
     */
    public void setCoordinates(final MultiPointCoordinates value) {
        this.coordinates_ = value;
    }

    private MultiPointCoordinates coordinates_;

}
