/*
 * Holds a GeoJSON geometry collection as one GeometryValueList of member geometries, with static
 * helpers that cast a DataValue or parse text into this type. parse calls the inherited
 * GeometryValue.parseAny, which throws a UsageException when the type's isGeometry is false, and
 * then casts the parsed value to GeometryCollection.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

/**
 * geometrycollection datatype from geojson-spec.
 */
public class GeometryCollection extends GeometryValue {

    public GeometryCollection() {
        super();
    }

    public static GeometryCollection castOptional(final DataValue value) {
        return Any_asNullable_data_GeometryCollection.cast(value);
    }

    public static GeometryCollection castRequired(final DataValue value) {
        return Any_as_data_GeometryCollection.cast(value);
    }

    @Override
    public DataType getDataType() {
        return DataType.forCode(DataType.GEOMETRY_COLLECTION);
    }

    /**
     * collection of geometries.
     */
    public GeometryValueList getGeometries() {
        // Until setGeometries runs, the field is null and that null goes to
        // CheckProperty.isDefined.
        return (GeometryValueList) CheckProperty.isDefined(this, "GeometryCollection.geometries", this.geometries_);
    }

    public static GeometryCollection parse(final String text) {
        return Any_as_data_GeometryCollection.cast(parseAny(text, DataType.forCode(DataType.GEOMETRY_COLLECTION)));
    }

    /**
     * collection of geometries.
     */
    public void setGeometries(final GeometryValueList value) {
        this.geometries_ = value;
    }

    private GeometryValueList geometries_;

}
