package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.UsageException;
import com.sap.xscript.json.GeoJson;

/**
 * type for parsing (and mapping) geodata according to geojson-spec.
 */
public abstract class GeometryValue extends DataValue {

    public static GeometryValue castOptional(final DataValue value) {
        return Any_asNullable_data_GeometryValue.cast(value);
    }

    public static GeometryValue castRequired(final DataValue value) {
        return Any_as_data_GeometryValue.cast(value);
    }

    /**
     * contains the well-known-id of a coordinate reference system code.
     */
    public int getSrsCode() {
        return this.srsCode_;
    }

    /**
     * srs name, if given.
     */
    public String getSrsName() {
        return this.srsName_;
    }

    /**
     * parses any geometry value (including subtypes) type from a given string using the appropriate geojson parser from the type-system (throws if parsing
     * fails because of invalid values or invalid type).
     */
    public static GeometryValue parseAny(final String text, final DataType type) {
        // The type is checked before any parsing. A non-geometry type fails here with a
        // UsageException that names the type, and GeoJson.parse is never called for it.
        if (!type.isGeometry()) {
            throw UsageException.withMessage(CharBuffer.join3("Expected Geometry type, found ", type.getName(), "."));
        }
        // The GeoJson result is cast to GeometryValue here, and each subclass's parse casts it
        // further to its own type.
        return Any_as_data_GeometryValue.cast(GeoJson.parse(text, type));
    }

    /**
     * contains the well-known-id of a coordinate reference system code.
     */
    public void setSrsCode(final int value) {
        this.srsCode_ = value;
    }

    /**
     * srs name, if given.
     */
    public void setSrsName(final String value) {
        this.srsName_ = value;
    }

    /**
     * gives a string representation of the geometry value, eg. as geojson.
     */
    @Override
    public String toString() {
        return GeoJson.format(this);
    }

    /**
     * default srid: 0.
     */
    public static final int DEFAULT_SRID = 0;

    /**
     * New geometry values start at 0, unlike geography values, whose default is 4326. srsName_
     * stays null until setSrsName is called.
     */
    private int srsCode_ = DEFAULT_SRID;
    private String srsName_ = null;

}
