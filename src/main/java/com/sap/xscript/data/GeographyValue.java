package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.UsageException;
import com.sap.xscript.json.GeoJson;

/**
 * describes a geography value.
 */
public abstract class GeographyValue extends DataValue {

    public static GeographyValue castOptional(final DataValue value) {
        return Any_asNullable_data_GeographyValue.cast(value);
    }

    public static GeographyValue castRequired(final DataValue value) {
        return Any_as_data_GeographyValue.cast(value);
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
     * parses any geography value (including subtypes) type from a given string using the appropriate geojson parser from the type-system (throws if parsing
     * fails because of invalid values or invalid type).
     */
    public static GeographyValue parseAny(final String text, final DataType type) {
        // The type is checked before any parsing. A non-geography type fails here with a
        // UsageException that names the type, and GeoJson.parse is never called for it.
        if (!type.isGeography()) {
            throw UsageException.withMessage(CharBuffer.join3("Expected Geography type, found ", type.getName(), "."));
        }
        // The GeoJson result is cast to GeographyValue here, and each subclass's parse casts it
        // further to its own type.
        return Any_as_data_GeographyValue.cast(GeoJson.parse(text, type));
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
     * gives a string representation of the geography value, eg. as geojson.
     */
    @Override
    public String toString() {
        return GeoJson.format(this);
    }

    /**
     * default srid: 4326 (WGS-84).
     */
    public static final int DEFAULT_SRID = 4326;

    /**
     * New geography values start at 4326, unlike geometry values, whose default is 0. srsName_
     * stays null until setSrsName is called.
     */
    private int srsCode_ = DEFAULT_SRID;
    private String srsName_ = null;

}
