/*
 * Holds a GeoJSON multipolygon as one MultiPolygonCoordinates reference, with static helpers that
 * cast a DataValue or parse text into this type. parse calls the inherited GeometryValue.parseAny
 * with the multipolygon type code, which throws a UsageException when isGeometry is false, and
 * then casts the result to GeometryMultiPolygon.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

/**
 * multipolygon datatype from geojson-spec.
 */
public class GeometryMultiPolygon extends GeometryValue {

    public GeometryMultiPolygon() {
        super();
    }

    public static GeometryMultiPolygon castOptional(final DataValue value) {
        return Any_asNullable_data_GeometryMultiPolygon.cast(value);
    }

    public static GeometryMultiPolygon castRequired(final DataValue value) {
        return Any_as_data_GeometryMultiPolygon.cast(value);
    }

    /**
     * list of polygon coordinates.
     */
    public MultiPolygonCoordinates getCoordinates() {
        // Until setCoordinates runs, the field is null and that null goes to
        // CheckProperty.isDefined.
        return (MultiPolygonCoordinates) CheckProperty.isDefined(this, "GeometryMultiPolygon.coordinates", this.coordinates_);
    }

    @Override
    public DataType getDataType() {
        return DataType.forCode(DataType.GEOMETRY_MULTI_POLYGON);
    }

    public static GeometryMultiPolygon parse(final String text) {
        return Any_as_data_GeometryMultiPolygon.cast(parseAny(text, DataType.forCode(DataType.GEOMETRY_MULTI_POLYGON)));
    }

    /**
     * list of polygon coordinates.
     */
    public void setCoordinates(final MultiPolygonCoordinates value) {
        this.coordinates_ = value;
    }

    private MultiPolygonCoordinates coordinates_;

}
