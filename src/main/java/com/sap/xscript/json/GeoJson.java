/*
 * Converts spatial data values to and from GeoJSON text, handling geography and geometry variants
 * of points, line strings, polygons, their multi forms and collections. On the way out, format
 * calls formatObject, which writes the "type" member, an optional "crs" member and either nested
 * "coordinates" arrays built by the formatX helpers or a "geometries" array built by recursing
 * into formatObject for each child. On the way in, parse calls parseObject, which maps the "type"
 * string to a type code, checks it against the requested type, then fills a fresh value through
 * parseGeography or parseGeometry and the parseX helpers. The only state is in the values and JSON
 * objects passed along; the default SRS code differs between the two families, 4326 for geography
 * and 0 for geometry.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.SchemaFormat;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.StringOperator;
import com.sap.xscript.core.UndefinedException;
import com.sap.xscript.data.Any_as_data_GeographyCollection;
import com.sap.xscript.data.Any_as_data_GeographyLineString;
import com.sap.xscript.data.Any_as_data_GeographyMultiLineString;
import com.sap.xscript.data.Any_as_data_GeographyMultiPoint;
import com.sap.xscript.data.Any_as_data_GeographyMultiPolygon;
import com.sap.xscript.data.Any_as_data_GeographyPoint;
import com.sap.xscript.data.Any_as_data_GeographyPolygon;
import com.sap.xscript.data.Any_as_data_GeographyValue;
import com.sap.xscript.data.Any_as_data_GeometryCollection;
import com.sap.xscript.data.Any_as_data_GeometryLineString;
import com.sap.xscript.data.Any_as_data_GeometryMultiLineString;
import com.sap.xscript.data.Any_as_data_GeometryMultiPoint;
import com.sap.xscript.data.Any_as_data_GeometryMultiPolygon;
import com.sap.xscript.data.Any_as_data_GeometryPoint;
import com.sap.xscript.data.Any_as_data_GeometryPolygon;
import com.sap.xscript.data.Any_as_data_GeometryValue;
import com.sap.xscript.data.CurveCoordinates;
import com.sap.xscript.data.DataType;
import com.sap.xscript.data.DataValue;
import com.sap.xscript.data.GeographyCollection;
import com.sap.xscript.data.GeographyLineString;
import com.sap.xscript.data.GeographyMultiLineString;
import com.sap.xscript.data.GeographyMultiPoint;
import com.sap.xscript.data.GeographyMultiPolygon;
import com.sap.xscript.data.GeographyPoint;
import com.sap.xscript.data.GeographyPolygon;
import com.sap.xscript.data.GeographyValue;
import com.sap.xscript.data.GeographyValueList;
import com.sap.xscript.data.GeometryCollection;
import com.sap.xscript.data.GeometryLineString;
import com.sap.xscript.data.GeometryMultiLineString;
import com.sap.xscript.data.GeometryMultiPoint;
import com.sap.xscript.data.GeometryMultiPolygon;
import com.sap.xscript.data.GeometryPoint;
import com.sap.xscript.data.GeometryPolygon;
import com.sap.xscript.data.GeometryValue;
import com.sap.xscript.data.GeometryValueList;
import com.sap.xscript.data.MultiCurveCoordinates;
import com.sap.xscript.data.MultiPointCoordinates;
import com.sap.xscript.data.MultiPolygonCoordinates;
import com.sap.xscript.data.PointCoordinates;
import com.sap.xscript.data.PolygonCoordinates;

/**
 * Holds only static methods, so no instance is needed; coordinate nesting mirrors GeoJSON, with a
 * point as an array of numbers and each larger shape one array level further out.
 */
public abstract class GeoJson
{
    /**
     * Returns the literal text "null" for a null value, so callers can write the result directly
     * as a JSON value; any other value is formatted as an object and serialized.
     */
    public static String format( DataValue value )
    {
        String s;
        if( value == null )
        {
            s = "null";
        }
        else
        {
            JsonObject json = GeoJson.formatObject( value );
            s = json.toString();
        }
        return s;
    }

    /**
     * Builds one JSON array per line string, holding one number array per vertex, sized up front
     * to the vertex count.
     */
    private static JsonArray formatLineString( CurveCoordinates value )
    {
        int n = value.length();
        JsonArray array = new JsonArray( n );
        for( int i = 0; i < n; i++ )
        {
            array.add( GeoJson.formatPoint( value.get( i ) ) );
        }
        return array;
    }

    /**
     * Adds one level of nesting over formatLineString: an array of line strings, each an array of
     * points.
     */
    private static JsonArray formatMultiLineString( MultiCurveCoordinates value )
    {
        int n = value.length();
        JsonArray array = new JsonArray( n );
        for( int i = 0; i < n; i++ )
        {
            array.add( GeoJson.formatLineString( value.get( i ) ) );
        }
        return array;
    }

    /**
     * Same shape as formatLineString, an array of point arrays; formatPolygon also uses it for
     * each ring.
     */
    private static JsonArray formatMultiPoint( MultiPointCoordinates value )
    {
        int n = value.length();
        JsonArray array = new JsonArray( n );
        for( int i = 0; i < n; i++ )
        {
            array.add( GeoJson.formatPoint( value.get( i ) ) );
        }
        return array;
    }

    /**
     * Adds one level over formatPolygon, giving four levels down to the numbers: polygons, rings,
     * points, coordinates.
     */
    private static JsonArray formatMultiPolygon( MultiPolygonCoordinates value )
    {
        int n = value.length();
        JsonArray array = new JsonArray( n );
        for( int i = 0; i < n; i++ )
        {
            array.add( GeoJson.formatPolygon( value.get( i ) ) );
        }
        return array;
    }

    /**
     * Chooses the family from isGeography or isGeometry and the shape from the type code, casting
     * the value to its concrete class before reading its coordinates; a type that is neither
     * family raises a JsonException naming the type, and an unlisted code within a family raises
     * UndefinedException.
     */
    public static JsonObject formatObject( DataValue value )
    {
        DataType type = value.getDataType();
        int tc = type.getCode();
        JsonObject geo;
        if( type.isGeography() )
        {
            GeographyValue gv = Any_as_data_GeographyValue.cast( value );
            geo = new JsonObject();
            String fieldType = "type";
            // Writes a "crs" member only when the SRS code differs from 4326, so geography values
            // in the default system produce no "crs" at all.
            GeoJson.formatSRID( geo, gv.getSrsCode(), 4326 );
            // Code 38 is the code parseObject assigns to a geography "GeometryCollection", so this
            // branch writes children instead of coordinates.
            if( tc == 38 )
            {
                GeographyCollection gc = Any_as_data_GeographyCollection.cast( value );
                JsonArray geoArray = new JsonArray();
                GeographyValueList geoChildList = gc.getGeographies();
                int geoChildCount = geoChildList.length();
                for( int geoChildIndex = 0; geoChildIndex < geoChildCount; geoChildIndex++ )
                {
                    GeographyValue geoChild = geoChildList.get( geoChildIndex );
                    // Each child goes back through formatObject, so a child gets its own "type"
                    // and, if its SRS code is not the default, its own "crs".
                    geoArray.add( GeoJson.formatObject( geoChild ) );
                }
                // Geography collections are written with the same GeoJSON type name as geometry
                // collections; the family is told apart on parse only by the requested type.
                geo.setString( fieldType, "GeometryCollection" );
                geo.setArray( "geometries", geoArray );
            }
            else
            {
                String fieldCoordinates = "coordinates";
                switch( tc )
                {
                case DataType.GEOGRAPHY_POINT:
                    geo.setString( fieldType, "Point" );
                    geo.setArray( fieldCoordinates,
                        GeoJson.formatPoint( Any_as_data_GeographyPoint.cast( value ).getCoordinates() ) );
                    break;
                case DataType.GEOGRAPHY_LINE_STRING:
                    geo.setString( fieldType, "LineString" );
                    geo.setArray( fieldCoordinates,
                        GeoJson.formatLineString( Any_as_data_GeographyLineString.cast( value ).getCoordinates() ) );
                    break;
                case DataType.GEOGRAPHY_POLYGON:
                    geo.setString( fieldType, "Polygon" );
                    geo.setArray( fieldCoordinates,
                        GeoJson.formatPolygon( Any_as_data_GeographyPolygon.cast( value ).getCoordinates() ) );
                    break;
                case DataType.GEOGRAPHY_MULTI_POINT:
                    geo.setString( fieldType, "MultiPoint" );
                    geo.setArray( fieldCoordinates,
                        GeoJson.formatMultiPoint( Any_as_data_GeographyMultiPoint.cast( value ).getCoordinates() ) );
                    break;
                case DataType.GEOGRAPHY_MULTI_LINE_STRING:
                    geo.setString( fieldType, "MultiLineString" );
                    geo.setArray( fieldCoordinates,
                        GeoJson.formatMultiLineString( Any_as_data_GeographyMultiLineString.cast( value ).getCoordinates() ) );
                    break;
                case DataType.GEOGRAPHY_MULTI_POLYGON:
                    geo.setString( fieldType, "MultiPolygon" );
                    geo.setArray( fieldCoordinates,
                        GeoJson.formatMultiPolygon( Any_as_data_GeographyMultiPolygon.cast( value ).getCoordinates() ) );
                    break;
                // Any geography code not matched above, including one with no shape handled here,
                // fails rather than producing an object without coordinates.
                default:
                    throw new UndefinedException();
                }
            }
        }
        else if( type.isGeometry() )
        {
            GeometryValue gv = Any_as_data_GeometryValue.cast( value );
            geo = new JsonObject();
            String fieldType = "type";
            // For geometry the default is 0, so a geometry with SRS code 0 gets no "crs", while
            // any other code, say 1234, is written as "EPSG:1234".
            GeoJson.formatSRID( geo, gv.getSrsCode(), 0 );
            // Code 48 is the code parseObject assigns to a geometry "GeometryCollection".
            if( tc == 48 )
            {
                GeometryCollection gc = Any_as_data_GeometryCollection.cast( value );
                // Unlike the geography branch, "type" is set before the children are formatted;
                // the same members end up in the object either way.
                geo.setString( fieldType, "GeometryCollection" );
                JsonArray geoArray = new JsonArray();
                GeometryValueList geoChildList = gc.getGeometries();
                int geoChildCount = geoChildList.length();
                for( int geoChildIndex = 0; geoChildIndex < geoChildCount; geoChildIndex++ )
                {
                    GeometryValue geoChild = geoChildList.get( geoChildIndex );
                    geoArray.add( GeoJson.formatObject( geoChild ) );
                }
                geo.setArray( "geometries", geoArray );
            }
            else
            {
                String fieldCoordinates = "coordinates";
                switch( tc )
                {
                case DataType.GEOMETRY_POINT:
                    geo.setString( fieldType, "Point" );
                    geo.setArray( fieldCoordinates,
                        GeoJson.formatPoint( Any_as_data_GeometryPoint.cast( value ).getCoordinates() ) );
                    break;
                case DataType.GEOMETRY_LINE_STRING:
                    geo.setString( fieldType, "LineString" );
                    geo.setArray( fieldCoordinates,
                        GeoJson.formatLineString( Any_as_data_GeometryLineString.cast( value ).getCoordinates() ) );
                    break;
                case DataType.GEOMETRY_POLYGON:
                    geo.setString( fieldType, "Polygon" );
                    geo.setArray( fieldCoordinates,
                        GeoJson.formatPolygon( Any_as_data_GeometryPolygon.cast( value ).getCoordinates() ) );
                    break;
                case DataType.GEOMETRY_MULTI_POINT:
                    geo.setString( fieldType, "MultiPoint" );
                    geo.setArray( fieldCoordinates,
                        GeoJson.formatMultiPoint( Any_as_data_GeometryMultiPoint.cast( value ).getCoordinates() ) );
                    break;
                case DataType.GEOMETRY_MULTI_LINE_STRING:
                    geo.setString( fieldType, "MultiLineString" );
                    geo.setArray( fieldCoordinates,
                        GeoJson.formatMultiLineString( Any_as_data_GeometryMultiLineString.cast( value ).getCoordinates() ) );
                    break;
                case DataType.GEOMETRY_MULTI_POLYGON:
                    geo.setString( fieldType, "MultiPolygon" );
                    geo.setArray( fieldCoordinates,
                        GeoJson.formatMultiPolygon( Any_as_data_GeometryMultiPolygon.cast( value ).getCoordinates() ) );
                    break;
                default:
                    // Rejects geometry codes this switch does not list, such as a general geometry
                    // type whose value is not one of the concrete shapes.
                    throw new UndefinedException();
                }
            }
        }
        else
        {
            // Reached for data values of any non-spatial type, with the type name in the message
            // to show what was passed.
            throw JsonException.withMessage( CharBuffer.join3( "GeoJson.format: unexpected type = ", type.getName(), "." ) );
        }
        return geo;
    }

    /**
     * Converts each coordinate with JsonValue.fromDouble; the length is taken from the point, so
     * two, three or more components are all written as they are stored.
     */
    private static JsonArray formatPoint( PointCoordinates value )
    {
        int n = value.length();
        JsonArray array = new JsonArray( n );
        for( int i = 0; i < n; i++ )
        {
            array.add( JsonValue.fromDouble( value.get( i ) ) );
        }
        return array;
    }

    /**
     * Each ring is a list of points, so it is written with formatMultiPoint, giving an array of
     * rings, each an array of point arrays.
     */
    private static JsonArray formatPolygon( PolygonCoordinates value )
    {
        int n = value.length();
        JsonArray array = new JsonArray( n );
        for( int i = 0; i < n; i++ )
        {
            array.add( GeoJson.formatMultiPoint( value.get( i ) ) );
        }
        return array;
    }

    /**
     * The crs member has the shape shown below, with the name built by prefixing the decimal SRS
     * code with "EPSG:".
     */
    private static void formatSRID( JsonObject geo, int srid, int defaultSRID )
    {
        // A geography value with SRS code 0 is written with "EPSG:0", since 0 differs from the
        // geography default of 4326.
        if( srid != defaultSRID )
        {
            // "crs": { "type": "name", "properties": { "name": "EPSG:1234" } }
            JsonObject crs = new JsonObject();
            JsonObject properties = new JsonObject();
            properties.setString( "name", CharBuffer.join2( "EPSG:", IntFunction.toString( srid ) ) );
            crs.setString( "type", "name" );
            crs.setObject( "properties", properties );
            geo.setObject( "crs", crs );
        }
    }

    /**
     * Accepts JSON text and the type the caller expects; the result is an instance of the expected
     * concrete class, or of the matching concrete class when a general type is requested.
     */
    public static DataValue parse( String text, DataType type )
    {
        JsonElement geo = JsonElement.parse( text );
        DataValue value;
        // When JsonElement.parse returns null the result is a null value, mirroring format, which
        // writes "null" for a null value.
        if( geo == null )
        {
            value = null;
        }
        else if( !( geo instanceof JsonObject ) )
        {
            // Any other top-level JSON element, such as an array or a number, is reported as a
            // failed cast to JsonObject wrapped in a JsonException.
            throw JsonException.withCause( CastException.cannotCast( geo, "com.sap.xscript.json.JsonObject" ) );
        }
        else
        {
            JsonObject jsonGeo = (JsonObject)geo;
            value = parseObject( jsonGeo, type );
        }
        return value;
    }

    /**
     * Fills the freshly created target in place and returns it, so parseObject can return the same
     * object it passed in; tc has already been checked against the "type" member.
     */
    private static GeographyValue parseGeography( JsonObject geo, int tc, GeographyValue target )
    {
        // Reads the SRS code before the shape, so a malformed "crs" fails before any coordinates
        // are read.
        target.setSrsCode( GeoJson.parseSRID( geo, 4326 ) );
        if( tc == 38 )
        {
            GeographyCollection gc = Any_as_data_GeographyCollection.cast( target );
            // Reads the "geometries" member, matching the name that formatObject writes for
            // collections of both families.
            JsonArray geographies = geo.getArray( "geometries" );
            int n = geographies.length();
            gc.setGeographies( new GeographyValueList( n ) );
            // Each child is parsed with type code 31, which parseObject widens to whatever
            // geography shape the child's "type" names, so a collection can mix points, polygons
            // and other shapes.
            DataType gvType = DataType.forCode( 31 );
            for( int i = 0; i < n; i++ )
            {
                JsonObject geoChild = geographies.getObject( i );
                DataValue gv = GeoJson.parseObject( geoChild, gvType );
                // Guards the cast below; a child whose parsed value is not a GeographyValue fails
                // with UndefinedException instead of a class cast error.
                if( !(gv instanceof GeographyValue) )
                {
                    throw new UndefinedException();
                }
                GeographyValue geoValue = (GeographyValue)gv;
                gc.getGeographies().add( geoValue );
            }
        }
        else
        {
            // Every non-collection shape reads the same "coordinates" member and only the nesting
            // depth differs, handled by the parser chosen in the switch.
            JsonArray coordinates = geo.getArray( "coordinates" );
            switch( tc )
            {
            case DataType.GEOGRAPHY_POINT:
                Any_as_data_GeographyPoint.cast( target ).setCoordinates( GeoJson.parsePoint( coordinates ) );
                break;
            case DataType.GEOGRAPHY_LINE_STRING:
                Any_as_data_GeographyLineString.cast( target ).setCoordinates( GeoJson.parseLineString( coordinates ) );
                break;
            case DataType.GEOGRAPHY_POLYGON:
                Any_as_data_GeographyPolygon.cast( target ).setCoordinates( GeoJson.parsePolygon( coordinates ) );
                break;
            case DataType.GEOGRAPHY_MULTI_POINT:
                Any_as_data_GeographyMultiPoint.cast( target ).setCoordinates( GeoJson.parseMultiPoint( coordinates ) );
                break;
            case DataType.GEOGRAPHY_MULTI_LINE_STRING:
                Any_as_data_GeographyMultiLineString.cast( target ).setCoordinates( GeoJson.parseMultiLineString( coordinates ) );
                break;
            case DataType.GEOGRAPHY_MULTI_POLYGON:
                Any_as_data_GeographyMultiPolygon.cast( target ).setCoordinates( GeoJson.parseMultiPolygon( coordinates ) );
                break;
            default:
                throw new UndefinedException();
            }
        }
        return target;
    }

    /**
     * Mirrors parseGeography for the geometry family, with default SRS code 0 and the general
     * child type code 41.
     */
    private static GeometryValue parseGeometry( JsonObject geo, int tc, GeometryValue target )
    {
        // A missing "crs" leaves the geometry with SRS code 0, matching formatObject, which omits
        // "crs" for that code.
        target.setSrsCode( GeoJson.parseSRID( geo, 0 ) );
        if( tc == 48 )
        {
            GeometryCollection gc = Any_as_data_GeometryCollection.cast( target );
            JsonArray geometries = geo.getArray( "geometries" );
            int n = geometries.length();
            gc.setGeometries( new GeometryValueList( n ) );
            // Children are parsed against code 41, so parseObject accepts any geometry shape for
            // them in the same way code 31 works for geography.
            DataType gvType = DataType.forCode( 41 );
            for( int i = 0; i < n; i++ )
            {
                JsonObject geoChild = geometries.getObject( i );
                DataValue gv = GeoJson.parseObject( geoChild, gvType );
                // Rejects a child that parses to something other than a GeometryValue with
                // UndefinedException.
                if( !(gv instanceof GeometryValue) )
                {
                    throw new UndefinedException();
                }
                GeometryValue geoValue = (GeometryValue)gv;
                gc.getGeometries().add( geoValue );
            }
        }
        else
        {
            JsonArray coordinates = geo.getArray( "coordinates" );
            switch( tc )
            {
            case DataType.GEOMETRY_POINT:
                Any_as_data_GeometryPoint.cast( target ).setCoordinates( GeoJson.parsePoint( coordinates ) );
                break;
            case DataType.GEOMETRY_LINE_STRING:
                Any_as_data_GeometryLineString.cast( target ).setCoordinates( GeoJson.parseLineString( coordinates ) );
                break;
            case DataType.GEOMETRY_POLYGON:
                Any_as_data_GeometryPolygon.cast( target ).setCoordinates( GeoJson.parsePolygon( coordinates ) );
                break;
            case DataType.GEOMETRY_MULTI_POINT:
                Any_as_data_GeometryMultiPoint.cast( target ).setCoordinates( GeoJson.parseMultiPoint( coordinates ) );
                break;
            case DataType.GEOMETRY_MULTI_LINE_STRING:
                Any_as_data_GeometryMultiLineString.cast( target ).setCoordinates( GeoJson.parseMultiLineString( coordinates ) );
                break;
            case DataType.GEOMETRY_MULTI_POLYGON:
                Any_as_data_GeometryMultiPolygon.cast( target ).setCoordinates( GeoJson.parseMultiPolygon( coordinates ) );
                break;
            default:
                throw new UndefinedException();
            }
        }
        return target;
    }

    /**
     * Reads each element as an array and parses it as a point, so [[0,0],[1,1]] gives a curve of
     * two points with two coordinates each.
     */
    private static CurveCoordinates parseLineString( JsonArray array )
    {
        int n = array.length();
        CurveCoordinates result = new CurveCoordinates( n );
        for( int i = 0; i < n; i++ )
        {
            result.add( GeoJson.parsePoint( array.getArray( i ) ) );
        }
        return result;
    }

    /**
     * Each element must itself be an array of point arrays; it is passed to parseLineString.
     */
    private static MultiCurveCoordinates parseMultiLineString( JsonArray array )
    {
        int n = array.length();
        MultiCurveCoordinates result = new MultiCurveCoordinates( n );
        for( int i = 0; i < n; i++ )
        {
            result.add( GeoJson.parseLineString( array.getArray( i ) ) );
        }
        return result;
    }

    /**
     * Same nesting as parseLineString, one array of point arrays, but producing
     * MultiPointCoordinates, which parsePolygon also uses for rings.
     */
    private static MultiPointCoordinates parseMultiPoint( JsonArray array )
    {
        int n = array.length();
        MultiPointCoordinates result = new MultiPointCoordinates( n );
        for( int i = 0; i < n; i++ )
        {
            result.add( GeoJson.parsePoint( array.getArray( i ) ) );
        }
        return result;
    }

    /**
     * Each element is a polygon array of rings, parsed by parsePolygon.
     */
    private static MultiPolygonCoordinates parseMultiPolygon( JsonArray array )
    {
        int n = array.length();
        MultiPolygonCoordinates result = new MultiPolygonCoordinates( n );
        for( int i = 0; i < n; i++ )
        {
            result.add( GeoJson.parsePolygon( array.getArray( i ) ) );
        }
        return result;
    }

    /**
     * Returns a value whose concrete class matches both the requested type and the "type" member,
     * and throws a JsonException naming both when they cannot be reconciled.
     */
    public static DataValue parseObject( JsonObject geo, DataType type )
    {
        int tc = type.getCode();
        // The family of the found code is taken from the requested type, not from the JSON,
        // because GeoJSON type names are the same for geography and geometry.
        String geoType = geo.getString( "type" );
        // Stays 0 when the "type" string is not one of the seven names below, which makes every
        // case in the later switch fall through to the exception.
        int foundTC = 0;
        if( StringOperator.equal( geoType, "Point" ) )
        {
            if( type.isGeography() )
            {
                foundTC = 32;
            }
            else
            {
                foundTC = 42;
            }
        }
        else if( StringOperator.equal( geoType, "MultiPoint" ) )
        {
            if( type.isGeography() )
            {
                foundTC = 33;
            }
            else
            {
                foundTC = 43;
            }
        }
        else if( StringOperator.equal( geoType, "LineString" ) )
        {
            if( type.isGeography() )
            {
                foundTC = 34;
            }
            else
            {
                foundTC = 44;
            }
        }
        else if( StringOperator.equal( geoType, "MultiLineString" ) )
        {
            if( type.isGeography() )
            {
                foundTC = 35;
            }
            else
            {
                foundTC = 45;
            }
        }
        else if( StringOperator.equal( geoType, "Polygon" ) )
        {
            if( type.isGeography() )
            {
                foundTC = 36;
            }
            else
            {
                foundTC = 46;
            }
        }
        else if( StringOperator.equal( geoType, "MultiPolygon" ) )
        {
            if( type.isGeography() )
            {
                foundTC = 37;
            }
            else
            {
                foundTC = 47;
            }
        }
        else if( StringOperator.equal( geoType, "GeometryCollection" ) )
        {
            if( type.isGeography() )
            {
                foundTC = 38;
            }
            else
            {
                foundTC = 48;
            }
        }
        // When the requested code is 31 and a "Point" arrives under a geography request, foundTC
        // is 32 and tc becomes 32, so the point case handles it; a request for a specific shape is
        // never widened.
        if( foundTC != tc )
        {
            // Detail types are compatible with their corresponding general type.
            if( tc == 31 && DataType.forCode( foundTC ).isGeography() )
            {
                tc = foundTC;
            }
            else if( tc == 41 && DataType.forCode( foundTC ).isGeometry() )
            {
                tc = foundTC;
            }
        }
        DataValue value;
        // Each case checks foundTC again because tc may still be a concrete code that differs from
        // it, for example a polygon request with a "Point" member, which breaks out to the
        // exception.
        switch( tc )
        {
        case DataType.GEOGRAPHY_POINT:
            // Breaking out of the switch leads to the exception below, not to a following case.
            if( foundTC != 32 )
            {
                break;
            }
            value = GeoJson.parseGeography( geo, tc, new GeographyPoint() );
            return value;
        case DataType.GEOGRAPHY_LINE_STRING:
            if( foundTC != 34 )
            {
                break;
            }
            value = GeoJson.parseGeography( geo, tc, new GeographyLineString() );
            return value;
        case DataType.GEOGRAPHY_POLYGON:
            if( foundTC != 36 )
            {
                break;
            }
            value = GeoJson.parseGeography( geo, tc, new GeographyPolygon() );
            return value;
        case DataType.GEOGRAPHY_MULTI_POINT:
            if( foundTC != 33 )
            {
                break;
            }
            value = GeoJson.parseGeography( geo, tc, new GeographyMultiPoint() );
            return value;
        case DataType.GEOGRAPHY_MULTI_LINE_STRING:
            if( foundTC != 35 )
            {
                break;
            }
            value = GeoJson.parseGeography( geo, tc, new GeographyMultiLineString() );
            return value;
        case DataType.GEOGRAPHY_MULTI_POLYGON:
            if( foundTC != 37 )
            {
                break;
            }
            value = GeoJson.parseGeography( geo, tc, new GeographyMultiPolygon() );
            return value;
        case DataType.GEOGRAPHY_COLLECTION:
            if( foundTC != 38 )
            {
                break;
            }
            value = GeoJson.parseGeography( geo, tc, new GeographyCollection() );
            return value;
        case DataType.GEOMETRY_POINT:
            if( foundTC != 42 )
            {
                break;
            }
            value = GeoJson.parseGeometry( geo, tc, new GeometryPoint() );
            return value;
        case DataType.GEOMETRY_LINE_STRING:
            if( foundTC != 44 )
            {
                break;
            }
            value = GeoJson.parseGeometry( geo, tc, new GeometryLineString() );
            return value;
        case DataType.GEOMETRY_POLYGON:
            if( foundTC != 46 )
            {
                break;
            }
            value = GeoJson.parseGeometry( geo, tc, new GeometryPolygon() );
            return value;
        case DataType.GEOMETRY_MULTI_POINT:
            if( foundTC != 43 )
            {
                break;
            }
            value = GeoJson.parseGeometry( geo, tc, new GeometryMultiPoint() );
            return value;
        case DataType.GEOMETRY_MULTI_LINE_STRING:
            if( foundTC != 45 )
            {
                break;
            }
            value = GeoJson.parseGeometry( geo, tc, new GeometryMultiLineString() );
            return value;
        case DataType.GEOMETRY_MULTI_POLYGON:
            if( foundTC != 47 )
            {
                break;
            }
            value = GeoJson.parseGeometry( geo, tc, new GeometryMultiPolygon() );
            return value;
        case DataType.GEOMETRY_COLLECTION:
            if( foundTC != 48 )
            {
                break;
            }
            value = GeoJson.parseGeometry( geo, tc, new GeometryCollection() );
            return value;
        }
        // Reached on any mismatch, on an unknown "type" string, and when tc is a code with no case
        // here, such as 31 when the found code is not a geography type.
        throw JsonException.withMessage( CharBuffer.join5(
            "GeoJson.parse: expected type = ", type.getName(), ", found type = ", geoType, "." ) );
    }

    private static PointCoordinates parsePoint( JsonArray array )
    {
        int n = array.length();
        PointCoordinates result = new PointCoordinates( n );
        for( int i = 0; i < n; i++ )
        {
            result.add( JsonValue.toDouble( array.get( i ) ) );
        }
        return result;
    }

    /**
     * Each ring is parsed as an array of point arrays, so a polygon is an array of rings nested
     * three levels down to the numbers.
     */
    private static PolygonCoordinates parsePolygon( JsonArray array )
    {
        int n = array.length();
        PolygonCoordinates result = new PolygonCoordinates( n );
        for( int i = 0; i < n; i++ )
        {
            result.add( GeoJson.parseMultiPoint( array.getArray( i ) ) );
        }
        return result;
    }

    /**
     * Supports only the named CRS form that formatSRID writes: a "crs" object of type "name" whose
     * properties name starts with "EPSG:".
     */
    private static int parseSRID( JsonObject geo, int defaultSRID )
    {
        int result;
        // A missing "crs" member means the family default; getNullableObject returns null here
        // rather than failing.
        JsonObject crs = geo.getNullableObject( "crs" );
        if( crs == null )
        {
            result = defaultSRID;
        }
        else
        {
            String crsType = crs.getString( "type" );
            // Rejects other crs types before looking at "properties", so only the name form is
            // accepted.
            if( StringOperator.notEqual( crsType , "name" ) )
            {
                throw JsonException.withMessage( CharBuffer.join3(
                    "Expected crs type = \"name\", found crs type = \"", crsType, "\"." ) );
            }
            JsonObject properties = crs.getObject( "properties" );
            String crsName = properties.getString( "name" );
            // The name must carry the "EPSG:" prefix, since the code after it is read by position.
            if( !StringFunction.startsWith( crsName, "EPSG:" ) )
            {
                throw JsonException.withMessage( CharBuffer.join3(
                    "Expected crs name with EPSG legacy identifier, found \"", crsName, "\"." ) );
            }
            // Drops the five characters of "EPSG:" and reads the remaining text as an int, so
            // "EPSG:1234" gives 1234.
            result = SchemaFormat.toInt( StringFunction.substring( crsName, 5 ) );
        }
        return result;
    }
}
