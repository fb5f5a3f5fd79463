/*
 * Converts spatial data values to and from GML-style XML elements, in both geography and geometry
 * variants: points, multipoints, line strings, multi line strings, polygons, multi polygons and
 * collections. format picks a writer by the value's type code, and each writer builds a
 * "g:"-prefixed element tree that puts srsName only on the outermost shape; collections recurse
 * back into format for each member. parse takes the shape type from a "type" attribute or from the
 * first child's element name, checks it against the requested type, creates an empty value and has
 * parseGeography or parseGeometry fill it through the shape-specific parsers. Those parsers locate
 * coordinate text with findAll or findOne, split it with parseList and record the reference system
 * on the value through parseSRS. Every method is static and no state is kept between calls.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CharFunction;
import com.sap.xscript.core.DoubleFunction;
import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.NullableInt;
import com.sap.xscript.core.NullableString;
import com.sap.xscript.core.ObjectFunction;
import com.sap.xscript.core.SchemaFormat;
import com.sap.xscript.core.StringDefault;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.StringOperator;
import com.sap.xscript.core.UndefinedException;
import com.sap.xscript.core.UsageException;
import com.sap.xscript.data.Any_as_data_GeographyCollection;
import com.sap.xscript.data.Any_as_data_GeographyLineString;
import com.sap.xscript.data.Any_as_data_GeographyMultiLineString;
import com.sap.xscript.data.Any_as_data_GeographyMultiPoint;
import com.sap.xscript.data.Any_as_data_GeographyMultiPolygon;
import com.sap.xscript.data.Any_as_data_GeographyPoint;
import com.sap.xscript.data.Any_as_data_GeographyPolygon;
import com.sap.xscript.data.Any_as_data_GeometryCollection;
import com.sap.xscript.data.Any_as_data_GeometryLineString;
import com.sap.xscript.data.Any_as_data_GeometryMultiLineString;
import com.sap.xscript.data.Any_as_data_GeometryMultiPoint;
import com.sap.xscript.data.Any_as_data_GeometryMultiPolygon;
import com.sap.xscript.data.Any_as_data_GeometryPoint;
import com.sap.xscript.data.Any_as_data_GeometryPolygon;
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
import com.sap.xscript.data.StringList;
import com.sap.xscript.xml.XmlElement;
import com.sap.xscript.xml.XmlElementList;
import com.sap.xscript.xml.XmlNode;
import com.sap.xscript.xml.XmlNodeList;

/**
 * Holds only static helpers and is abstract, so it cannot be instantiated itself.
 */
public abstract class GeoAtom {
    /**
     * Local names of GML elements and of the srsName attribute, in their mixed-case spelling.
     */
    private static final String EXTERIOR = "exterior";
    private static final String COORDINATES = "coordinates";
    private static final String POS = "pos";
    private static final String POS_LIST = "posList";
    private static final String SRS_NAME = "srsName";
    private static final String POINT = "Point";
    private static final String LINE_STRING = "LineString";
    private static final String POLYGON = "Polygon";
    private static final String MULTI_POINT = "MultiPoint";
    private static final String MULTI_CURVE = "MultiCurve";
    private static final String MULTI_LINE_STRING = "MultiLineString";
    private static final String MULTI_SURFACE = "MultiSurface";
    private static final String MULTI_POLYGON = "MultiPolygon";
    private static final String MULTI_GEOMETRY = "MultiGeometry";
    private static final String LINEAR_RING = "LinearRing";
    private static final String GEOMETRY_MEMBERS = "geometryMembers";
    private static final String GEOMETRY_MEMBER = "geometryMember";
    /**
     * The same element names spelled all in lowercase.
     */
    private static final String POINT_LC = "point";
    private static final String LINE_STRING_LC = "linestring";
    private static final String POLYGON_LC = "polygon";
    private static final String MULTI_POINT_LC = "multipoint";
    private static final String MULTI_CURVE_LC = "multicurve";
    private static final String MULTI_SURFACE_LC = "multisurface";
    private static final String MULTI_GEOMETRY_LC = "multigeometry";
    private static final String GEOMETRY_MEMBERS_LC = "geometrymembers";
    private static final String GEOMETRY_MEMBER_LC = "geometrymember";

    /**
     * Builds the error for unreadable coordinates but does not throw it, so callers write throw
     * cannotParse(...) and the compiler sees that path end. The message embeds the element's
     * string form, so the offending fragment appears in the error.
     */
    private static AtomException cannotParse(XmlElement element) {
        return AtomException.withMessage(CharBuffer.join2("Cannot parse coordinates from GML element: ", ObjectFunction.toString(element)));
    }

    /**
     * Collects every element at or below element whose local name equals name, depth first and in
     * document order, appending to list. The comparison is exact and case-sensitive, and the
     * namespace prefix is ignored. The element itself is tested first, so a call on a LinearRing
     * with name LinearRing adds that ring. Text and other non-element children are skipped. The
     * recursion continues past a match, so matches nested inside other matches are collected too.
     */
    private static void findAll(XmlElement element, String name, XmlElementList list) {
        if (StringOperator.equal(element.getLocalName(), name))
            list.add(element);
        XmlNodeList child_list = element.getChildNodes();
        int child_count = child_list.length();
        for (int child_index = 0; child_index < child_count; child_index++) {
            XmlNode child = child_list.get(child_index);
            if (child instanceof XmlElement) {
                XmlElement child_element = (XmlElement) child;
                findAll(child_element, name, list);
            }
        }
    }

    /**
     * Returns the first element, in the same depth-first pre-order as findAll, whose local name
     * equals name, or null when none exists. The do/while(false) only gives the breaks a block to
     * leave. A match on element itself stops the search before its children are visited, and the
     * first child subtree that yields a match ends the loop.
     */
    private static XmlElement findOne(XmlElement element, String name) {
        XmlElement result = null;
        do {
            if (StringOperator.equal(element.getLocalName(), name)) {
                result = element;
                break;
            }
            XmlNodeList child_list = element.getChildNodes();
            int child_count = child_list.length();
            for (int child_index = 0; child_index < child_count; child_index++) {
                XmlNode child = child_list.get(child_index);
                if (child instanceof XmlElement) {
                    XmlElement child_element = (XmlElement) child;
                    XmlElement temp = findOne(child_element, name);
                    if (temp != null) {
                        result = temp;
                        break;
                    }
                }
            }
        } while (false);
        return result;
    }

    /**
     * Appends to geo one child element that represents value. Geography types are tried first,
     * then geometry types. Each case casts to the concrete class and hands the coordinates, srs
     * code and srs name to the matching writer with isNested false, so a top-level shape other
     * than a collection carries a srsName attribute. Collections go through formatMultiGeography
     * or formatMultiGeometry, which call back into this method for each member.
     */
    public static void format(XmlElement geo, DataValue value) {
        DataType type = value.getDataType();
        int tc = type.getCode();
        if (type.isGeography()) {
            switch (tc) {
                case DataType.GEOGRAPHY_POINT: {
                    {
                        GeographyPoint value2 = Any_as_data_GeographyPoint.cast(value);
                        formatPoint(geo, value2.getCoordinates(), value2.getSrsCode(), value2.getSrsName(), false);
                        return;
                    }
                }
                case DataType.GEOGRAPHY_MULTI_POINT: {
                    {
                        GeographyMultiPoint value2 = Any_as_data_GeographyMultiPoint.cast(value);
                        formatMultiPoint(geo, value2.getCoordinates(), value2.getSrsCode(), value2.getSrsName(), false);
                        return;
                    }
                }
                case DataType.GEOGRAPHY_LINE_STRING: {
                    {
                        GeographyLineString value2 = Any_as_data_GeographyLineString.cast(value);
                        formatLineString(geo, value2.getCoordinates(), value2.getSrsCode(), value2.getSrsName(), false);
                        return;
                    }
                }
                case DataType.GEOGRAPHY_MULTI_LINE_STRING: {
                    {
                        GeographyMultiLineString value2 = Any_as_data_GeographyMultiLineString.cast(value);
                        formatMultiLineString(geo, value2.getCoordinates(), value2.getSrsCode(), value2.getSrsName(), false);
                        return;
                    }
                }
                case DataType.GEOGRAPHY_POLYGON: {
                    {
                        GeographyPolygon value2 = Any_as_data_GeographyPolygon.cast(value);
                        formatPolygon(geo, value2.getCoordinates(), value2.getSrsCode(), value2.getSrsName(), false);
                        return;
                    }
                }
                case DataType.GEOGRAPHY_MULTI_POLYGON: {
                    {
                        GeographyMultiPolygon value2 = Any_as_data_GeographyMultiPolygon.cast(value);
                        formatMultiPolygon(geo, value2.getCoordinates(), value2.getSrsCode(), value2.getSrsName(), false);
                        return;
                    }
                }
                case DataType.GEOGRAPHY_COLLECTION: {
                    {
                        GeographyCollection value2 = Any_as_data_GeographyCollection.cast(value);
                        formatMultiGeography(geo, value2.getGeographies());
                        return;
                    }
                }
            }
        }
        if (type.isGeometry()) {
            switch (tc) {
                case DataType.GEOMETRY_POINT: {
                    {
                        GeometryPoint value2 = Any_as_data_GeometryPoint.cast(value);
                        formatPoint(geo, value2.getCoordinates(), value2.getSrsCode(), value2.getSrsName(), false);
                        return;
                    }
                }
                case DataType.GEOMETRY_MULTI_POINT: {
                    {
                        GeometryMultiPoint value2 = Any_as_data_GeometryMultiPoint.cast(value);
                        formatMultiPoint(geo, value2.getCoordinates(), value2.getSrsCode(), value2.getSrsName(), false);
                        return;
                    }
                }
                case DataType.GEOMETRY_LINE_STRING: {
                    {
                        GeometryLineString value2 = Any_as_data_GeometryLineString.cast(value);
                        formatLineString(geo, value2.getCoordinates(), value2.getSrsCode(), value2.getSrsName(), false);
                        return;
                    }
                }
                case DataType.GEOMETRY_MULTI_LINE_STRING: {
                    {
                        GeometryMultiLineString value2 = Any_as_data_GeometryMultiLineString.cast(value);
                        formatMultiLineString(geo, value2.getCoordinates(), value2.getSrsCode(), value2.getSrsName(), false);
                        return;
                    }
                }
                case DataType.GEOMETRY_POLYGON: {
                    {
                        GeometryPolygon value2 = Any_as_data_GeometryPolygon.cast(value);
                        formatPolygon(geo, value2.getCoordinates(), value2.getSrsCode(), value2.getSrsName(), false);
                        return;
                    }
                }
                case DataType.GEOMETRY_MULTI_POLYGON: {
                    {
                        GeometryMultiPolygon value2 = Any_as_data_GeometryMultiPolygon.cast(value);
                        formatMultiPolygon(geo, value2.getCoordinates(), value2.getSrsCode(), value2.getSrsName(), false);
                        return;
                    }
                }
                case DataType.GEOMETRY_COLLECTION: {
                    {
                        GeometryCollection value2 = Any_as_data_GeometryCollection.cast(value);
                        formatMultiGeometry(geo, value2.getGeometries());
                        return;
                    }
                }
            }
        }
        // Reached only when no case returned: a type outside both families, or a family type whose
        // code has no case. The message names the rejected type.
        throw UsageException.withMessage(CharBuffer.join2("GeoAtom.format: unexpected type = ", type.getName()));
    }

    /**
     * Writes the points of a line string as one g:posList whose text is each point's formatPosText
     * output, joined by single spaces. For points with latitude/longitude 1/2 and 3/4, the text is
     * those four numbers in that order, separated by spaces. The layout matches formatPosList,
     * only over a CurveCoordinates.
     */
    private static XmlElement formatCurve(CurveCoordinates curve, int srsCode) {
        CharBuffer posText = new CharBuffer();
        int pc_count = curve.length();
        for (int pc_index = 0; pc_index < pc_count; pc_index++) {
            PointCoordinates pc = curve.get(pc_index);
            do {
                // A separator goes only before the second and later points, so the text has no
                // leading or trailing space.
                if (posText.getLength() != 0)
                    posText.add(' ');
                posText.append(formatPosText(pc, srsCode));
            } while (false);
        }
        return XmlElement.withName("g:posList").addText(posText.toString());
    }

    /**
     * Writes a g:LineString holding one g:posList. isNested is true when it is called for a member
     * of a MultiCurve; the srsName attribute is then left to the enclosing element.
     */
    private static void formatLineString(XmlElement geo, CurveCoordinates value, int srsCode, String srsName, boolean isNested) {
        XmlElement lineString = XmlElement.withName("g:LineString");
        if (!isNested)
            lineString.addAttribute("g:srsName", formatSRS(srsCode, srsName));
        XmlElement posList = formatCurve(value, srsCode);
        lineString.addElement(posList);
        geo.addElement(lineString);
    }

    /**
     * Writes a g:MultiGeometry with one g:geometryMembers wrapper and recurses into format for
     * each member in list order. Every member therefore becomes a complete shape element with its
     * own srsName attribute, while the collection element gets none. An empty list yields an empty
     * geometryMembers element.
     */
    private static void formatMultiGeography(XmlElement geo, GeographyValueList value) {
        XmlElement multiGeography = XmlElement.withName("g:MultiGeometry");
        XmlElement geometryMembers = XmlElement.withName("g:geometryMembers");
        int gv_count = value.length();
        for (int gv_index = 0; gv_index < gv_count; gv_index++) {
            GeographyValue gv = value.get(gv_index);
            format(geometryMembers, gv);
        }
        multiGeography.addElement(geometryMembers);
        geo.addElement(multiGeography);
    }

    /**
     * Geometry counterpart of formatMultiGeography with the same layout: the public format method
     * writes each member, in list order, into one g:geometryMembers child.
     */
    private static void formatMultiGeometry(XmlElement geo, GeometryValueList value) {
        XmlElement multiGeometry = XmlElement.withName("g:MultiGeometry");
        XmlElement geometryMembers = XmlElement.withName("g:geometryMembers");
        int gv_count = value.length();
        for (int gv_index = 0; gv_index < gv_count; gv_index++) {
            GeometryValue gv = value.get(gv_index);
            format(geometryMembers, gv);
        }
        multiGeometry.addElement(geometryMembers);
        geo.addElement(multiGeometry);
    }

    /**
     * Writes a g:MultiCurve whose g:curveMembers child holds one nested g:LineString per curve, in
     * order. Members are written with isNested true, so only the MultiCurve carries srsName, and
     * parseMultiLineString reads it back from there.
     */
    private static void formatMultiLineString(XmlElement geo, MultiCurveCoordinates value, int srsCode, String srsName, boolean isNested) {
        XmlElement multiCurve = XmlElement.withName("g:MultiCurve");
        if (!isNested)
            multiCurve.addAttribute("g:srsName", formatSRS(srsCode, srsName));
        XmlElement curveMembers = XmlElement.withName("g:curveMembers");
        int curve_count = value.length();
        for (int curve_index = 0; curve_index < curve_count; curve_index++) {
            CurveCoordinates curve = value.get(curve_index);
            formatLineString(curveMembers, curve, srsCode, srsName, true);
        }
        multiCurve.addElement(curveMembers);
        geo.addElement(multiCurve);
    }

    /**
     * Writes a g:MultiPoint with a g:pointMembers child that contains one nested g:Point per
     * coordinate pair, each with a single g:pos. parseMultiPoint reads these back by collecting
     * every pos below the MultiPoint.
     */
    private static void formatMultiPoint(XmlElement geo, MultiPointCoordinates value, int srsCode, String srsName, boolean isNested) {
        XmlElement multiPoint = XmlElement.withName("g:MultiPoint");
        if (!isNested)
            multiPoint.addAttribute("g:srsName", formatSRS(srsCode, srsName));
        XmlElement pointMembers = XmlElement.withName("g:pointMembers");
        int pc_count = value.length();
        for (int pc_index = 0; pc_index < pc_count; pc_index++) {
            PointCoordinates pc = value.get(pc_index);
            formatPoint(pointMembers, pc, srsCode, srsName, true);
        }
        multiPoint.addElement(pointMembers);
        geo.addElement(multiPoint);
    }

    /**
     * Writes a g:MultiSurface whose g:surfaceMembers child holds one nested g:Polygon per polygon.
     * formatPolygon is called with isNested true, so the members omit srsName.
     */
    private static void formatMultiPolygon(XmlElement geo, MultiPolygonCoordinates value, int srsCode, String srsName, boolean isNested) {
        XmlElement multiSurface = XmlElement.withName("g:MultiSurface");
        if (!isNested)
            multiSurface.addAttribute("g:srsName", formatSRS(srsCode, srsName));
        XmlElement surfaceMembers = XmlElement.withName("g:surfaceMembers");
        int polygon_count = value.length();
        for (int polygon_index = 0; polygon_index < polygon_count; polygon_index++) {
            PolygonCoordinates polygon = value.get(polygon_index);
            formatPolygon(surfaceMembers, polygon, srsCode, srsName, true);
        }
        multiSurface.addElement(surfaceMembers);
        geo.addElement(multiSurface);
    }

    /**
     * Writes a g:Point holding a single g:pos with the point's two coordinates.
     */
    private static void formatPoint(XmlElement geo, PointCoordinates value, int srsCode, String srsName, boolean isNested) {
        XmlElement point = XmlElement.withName("g:Point");
        if (!isNested)
            point.addAttribute("g:srsName", formatSRS(srsCode, srsName));
        XmlElement pos = formatPos(value, srsCode);
        point.addElement(pos);
        geo.addElement(point);
    }

    /**
     * Writes a g:Polygon from a list of rings. Ring 0 becomes g:exterior/g:LinearRing. Rings 1
     * onward each become a separate g:LinearRing, and all of them go inside a single g:interior
     * element. The do/while(false) lets the breaks stop early: zero rings leave an empty Polygon,
     * and one ring writes only the exterior. With three rings the output is one exterior plus one
     * interior holding two rings.
     */
    private static void formatPolygon(XmlElement geo, PolygonCoordinates value, int srsCode, String srsName, boolean isNested) {
        XmlElement polygon = XmlElement.withName("g:Polygon");
        if (!isNested)
            polygon.addAttribute("g:srsName", formatSRS(srsCode, srsName));
        do {
            int count = value.length();
            if (count < 1)
                break;
            MultiPointCoordinates mpc = value.get(0);
            XmlElement exterior = XmlElement.withName("g:exterior");
            XmlElement linearRing = XmlElement.withName("g:LinearRing");
            XmlElement posList = formatPosList(mpc, srsCode);
            linearRing.addElement(posList);
            exterior.addElement(linearRing);
            polygon.addElement(exterior);
            // With only the exterior ring there is nothing more to write, so no empty g:interior
            // element is emitted.
            if (count < 2)
                break;
            XmlElement interior = XmlElement.withName("g:interior");
            for (int index = 1; index < count; index++) {
                MultiPointCoordinates interiorMpc = value.get(index);
                XmlElement interiorRing = XmlElement.withName("g:LinearRing");
                XmlElement interiorPosList = formatPosList(interiorMpc, srsCode);
                interiorRing.addElement(interiorPosList);
                interior.addElement(interiorRing);
            }
            polygon.addElement(interior);
        } while (false);
        geo.addElement(polygon);
    }

    /**
     * Wraps the formatPosText output in a g:pos element.
     */
    private static XmlElement formatPos(PointCoordinates pc, int srsCode) {
        String posText = formatPosText(pc, srsCode);
        return XmlElement.withName("g:pos").addText(posText);
    }

    /**
     * Joins points the same way as formatCurve, but over MultiPointCoordinates, for polygon rings:
     * each point's text, separated by single spaces, in one g:posList.
     */
    private static XmlElement formatPosList(MultiPointCoordinates mpc, int srsCode) {
        CharBuffer posText = new CharBuffer();
        int pc_count = mpc.length();
        for (int pc_index = 0; pc_index < pc_count; pc_index++) {
            PointCoordinates pc = mpc.get(pc_index);
            do {
                if (posText.getLength() != 0)
                    posText.add(' ');
                posText.append(formatPosText(pc, srsCode));
            } while (false);
        }
        return XmlElement.withName("g:posList").addText(posText.toString());
    }

    /**
     * Produces the position text as latitude, a single space, then longitude, each formatted by
     * DoubleFunction.toString. The parsers read the first number of each pair into Y and the
     * second into X, so writers and readers have to keep this order.
     */
    private static String formatPosText(PointCoordinates pc, int srsCode) {
        // srsCode does not affect the text
        Ignore.valueOf_int(srsCode);
        return CharBuffer.join3(DoubleFunction.toString(pc.getLatitude()), " ", DoubleFunction.toString(pc.getLongitude()));
    }

    /**
     * Returns the value for the srsName attribute. When the stored srsName is non-null it is used
     * as is; otherwise the result is a fixed EPSG CRS URI prefix followed by the decimal srsCode,
     * so code 4326 gives a URI ending in "/4326". parseSRS recovers the code from such a URI by
     * reading its trailing digits.
     */
    private static String formatSRS(int srsCode, String srsName) {
        return srsName != null ? NullableString.getValue(srsName) : CharBuffer.join2("http://www.opengis.net/def/crs/EPSG/0/", IntFunction.toString(srsCode));
    }

    /**
     * Reads one spatial value from geo, whose first child is expected to be the shape element. The
     * result has the requested type, which may be a concrete shape type or one of the family types
     * GEOGRAPHY_VALUE and GEOMETRY_VALUE. Any mismatch between the found type and the requested
     * one ends in an AtomException that names both.
     */
    public static DataValue parse(XmlElement geo, DataType type) {
        DataValue result = null;
        int tc = type.getCode();
        // An explicit type attribute takes precedence over the element name.
        String geoType = AtomValue.getOptionalAttribute(geo, "type");
        if (geoType == null) {
            // Without the attribute, the type is read from the first child node, which must
            // therefore be the shape element itself.
            XmlNode firstChild = geo.getChildNodes().first();
            geoType = parseType(firstChild, type);
        }
        // Drops the four-character "Edm." prefix, so "Edm.GeographyPoint" becomes "GeographyPoint"
        // before the lookup.
        if (StringFunction.startsWith(geoType, "Edm."))
            geoType = StringFunction.substring(geoType, 4);
        // The resolved type's code drives both the validity check and the choice of value class
        // below.
        DataType foundType = DataType.forName(geoType);
        int foundCode = foundType.getCode();
        do {
            // Accepts the found type when it equals the requested one, or when a family type was
            // requested and the found type belongs to that family. For example, requesting
            // GEOGRAPHY_VALUE and finding GeographyPolygon is valid and switches tc to the polygon
            // code. A GeometryPoint found for a GEOGRAPHY_VALUE request is invalid; it leaves
            // result null and triggers the error below.
            boolean valid = true;
            if (foundCode != type.getCode()) {
                valid = false;
                if (type.getCode() == DataType.GEOGRAPHY_VALUE && foundType.isGeography()) {
                    valid = true;
                    tc = foundCode;
                }
                else if (type.getCode() == DataType.GEOMETRY_VALUE && foundType.isGeometry()) {
                    valid = true;
                    tc = foundCode;
                }
            }
            if (!valid)
                break;
            // Creates an empty value of the found concrete class and lets parseGeography or
            // parseGeometry fill it. tc equals foundCode on every valid path, so the fill switch
            // picks the same shape.
            switch (foundCode) {
                case DataType.GEOGRAPHY_POINT: {
                    {
                        result = parseGeography(geo, tc, new GeographyPoint());
                        break;
                    }
                }
                case DataType.GEOGRAPHY_MULTI_POINT: {
                    {
                        result = parseGeography(geo, tc, new GeographyMultiPoint());
                        break;
                    }
                }
                case DataType.GEOGRAPHY_LINE_STRING: {
                    {
                        result = parseGeography(geo, tc, new GeographyLineString());
                        break;
                    }
                }
                case DataType.GEOGRAPHY_MULTI_LINE_STRING: {
                    {
                        result = parseGeography(geo, tc, new GeographyMultiLineString());
                        break;
                    }
                }
                case DataType.GEOGRAPHY_POLYGON: {
                    {
                        result = parseGeography(geo, tc, new GeographyPolygon());
                        break;
                    }
                }
                case DataType.GEOGRAPHY_MULTI_POLYGON: {
                    {
                        result = parseGeography(geo, tc, new GeographyMultiPolygon());
                        break;
                    }
                }
                case DataType.GEOGRAPHY_COLLECTION: {
                    {
                        result = parseGeography(geo, tc, new GeographyCollection());
                        break;
                    }
                }
                case DataType.GEOMETRY_POINT: {
                    {
                        result = parseGeometry(geo, tc, new GeometryPoint());
                        break;
                    }
                }
                case DataType.GEOMETRY_MULTI_POINT: {
                    {
                        result = parseGeometry(geo, tc, new GeometryMultiPoint());
                        break;
                    }
                }
                case DataType.GEOMETRY_LINE_STRING: {
                    {
                        result = parseGeometry(geo, tc, new GeometryLineString());
                        break;
                    }
                }
                case DataType.GEOMETRY_MULTI_LINE_STRING: {
                    {
                        result = parseGeometry(geo, tc, new GeometryMultiLineString());
                        break;
                    }
                }
                case DataType.GEOMETRY_POLYGON: {
                    {
                        result = parseGeometry(geo, tc, new GeometryPolygon());
                        break;
                    }
                }
                case DataType.GEOMETRY_MULTI_POLYGON: {
                    {
                        result = parseGeometry(geo, tc, new GeometryMultiPolygon());
                        break;
                    }
                }
                case DataType.GEOMETRY_COLLECTION: {
                    {
                        result = parseGeometry(geo, tc, new GeometryCollection());
                        break;
                    }
                }
                // Any found type outside the fourteen concrete spatial types leaves result null,
                // which becomes the error below.
                default: {
                    result = null;
                    break;
                }
            }
        } while (false);
        // Covers both the rejected-type case and the default branch; shape parsers that fail throw
        // their own exceptions before this point.
        if (result == null)
            throw AtomException.withMessage(CharBuffer.join4("GeoAtom.parse: expected type = ", type.getName(), ", found type = ", geoType));
        return result;
    }

    /**
     * Fills gv in place according to tc and returns the same object. gv is passed to each shape
     * parser so that parseSRS can store the srs code and name on it. The collection case instead
     * reads its members without setting gv's srs. A code outside the seven geography shapes throws
     * UndefinedException.
     */
    private static GeographyValue parseGeography(XmlElement geo, int tc, GeographyValue gv) {
        do {
            switch (tc) {
                case DataType.GEOGRAPHY_POINT: {
                    {
                        Any_as_data_GeographyPoint.cast(gv).setCoordinates(parsePoint(geo, gv));
                        break;
                    }
                }
                case DataType.GEOGRAPHY_MULTI_POINT: {
                    {
                        Any_as_data_GeographyMultiPoint.cast(gv).setCoordinates(parseMultiPoint(geo, gv));
                        break;
                    }
                }
                case DataType.GEOGRAPHY_LINE_STRING: {
                    {
                        Any_as_data_GeographyLineString.cast(gv).setCoordinates(parseLineString(geo, gv));
                        break;
                    }
                }
                case DataType.GEOGRAPHY_MULTI_LINE_STRING: {
                    {
                        Any_as_data_GeographyMultiLineString.cast(gv).setCoordinates(parseMultiLineString(geo, gv));
                        break;
                    }
                }
                case DataType.GEOGRAPHY_POLYGON: {
                    {
                        Any_as_data_GeographyPolygon.cast(gv).setCoordinates(parsePolygon(geo, gv));
                        break;
                    }
                }
                case DataType.GEOGRAPHY_MULTI_POLYGON: {
                    {
                        Any_as_data_GeographyMultiPolygon.cast(gv).setCoordinates(parseMultiPolygon(geo, gv));
                        break;
                    }
                }
                case DataType.GEOGRAPHY_COLLECTION: {
                    {
                        Any_as_data_GeographyCollection.cast(gv).setGeographies(parseGeographyValueList(geo));
                        break;
                    }
                }
                default: {
                    throw new UndefinedException();
                }
            }
        } while (false);
        return gv;
    }

    /**
     * Reads collection members from the MultiGeometry child of geo. Within it, only children whose
     * lowercased local name is geometrymember or geometrymembers are examined, and each child node
     * of those is treated as one member shape. A missing MultiGeometry yields an empty list rather
     * than an error.
     */
    private static GeographyValueList parseGeographyValueList(XmlElement geo) {
        GeographyValueList list;
        XmlElement multiElement = geo.getElement("MultiGeometry");
        if (multiElement != null) {
            list = new GeographyValueList();

            XmlElementList innerElement_list = multiElement.getElements();
            int innerElement_count = innerElement_list.length();
            for (int innerElement_index = 0; innerElement_index < innerElement_count; innerElement_index++) {
                XmlElement innerElement = innerElement_list.get(innerElement_index);
                do {
                    String innerElementName = StringFunction.toLowerCase(innerElement.getLocalName());
                    // The lowercase comparison makes the test case-insensitive; other children of
                    // MultiGeometry are ignored.
                    if (StringOperator.equal(innerElementName, "geometrymember") || StringOperator.equal(innerElementName, "geometrymembers")) {
                        XmlNodeList childNode_list = innerElement.getChildNodes();
                        int childNode_count = childNode_list.length();
                        for (int childNode_index = 0; childNode_index < childNode_count; childNode_index++) {
                            XmlNode childNode = childNode_list.get(childNode_index);
                            do {
                                // Every child node is cast to an element, so members are expected
                                // to contain only elements. The member goes under a temporary
                                // "wrapper" element because parse infers the type from its
                                // argument's first child, and the shape parsers look the shape up
                                // by name under their argument.
                                XmlElement childXmlElement = Any_as_xml_XmlElement.cast(childNode);
                                XmlElement wrapped = XmlElement.withName("wrapper").addElement(childXmlElement);
                                // Requesting the family type GEOGRAPHY_VALUE lets a member be any
                                // geography shape. That includes a nested collection, which
                                // recurses back into this method.
                                DataValue gv = parse(wrapped, DataType.forCode(DataType.GEOGRAPHY_VALUE));
                                if (!(gv instanceof GeographyValue))
                                    throw new UndefinedException();
                                GeographyValue geographyMember = (GeographyValue)gv;
                                list.add(geographyMember);
                            } while (false);
                        }
                    }
                } while (false);
            }
        }
        else {
            list = new GeographyValueList();
        }
        return list;
    }

    /**
     * Geometry twin of parseGeography: fills gv in place by tc, lets the shape parsers set its
     * srs, and returns it. Codes outside the seven geometry shapes throw UndefinedException.
     */
    private static GeometryValue parseGeometry(XmlElement geo, int tc, GeometryValue gv) {
        do {
            switch (tc) {
                case DataType.GEOMETRY_POINT: {
                    {
                        Any_as_data_GeometryPoint.cast(gv).setCoordinates(parsePoint(geo, gv));
                        break;
                    }
                }
                case DataType.GEOMETRY_MULTI_POINT: {
                    {
                        Any_as_data_GeometryMultiPoint.cast(gv).setCoordinates(parseMultiPoint(geo, gv));
                        break;
                    }
                }
                case DataType.GEOMETRY_LINE_STRING: {
                    {
                        Any_as_data_GeometryLineString.cast(gv).setCoordinates(parseLineString(geo, gv));
                        break;
                    }
                }
                case DataType.GEOMETRY_MULTI_LINE_STRING: {
                    {
                        Any_as_data_GeometryMultiLineString.cast(gv).setCoordinates(parseMultiLineString(geo, gv));
                        break;
                    }
                }
                case DataType.GEOMETRY_POLYGON: {
                    {
                        Any_as_data_GeometryPolygon.cast(gv).setCoordinates(parsePolygon(geo, gv));
                        break;
                    }
                }
                case DataType.GEOMETRY_MULTI_POLYGON: {
                    {
                        Any_as_data_GeometryMultiPolygon.cast(gv).setCoordinates(parseMultiPolygon(geo, gv));
                        break;
                    }
                }
                case DataType.GEOMETRY_COLLECTION: {
                    {
                        Any_as_data_GeometryCollection.cast(gv).setGeometries(parseGeometryValueList(geo));
                        break;
                    }
                }
                default: {
                    throw new UndefinedException();
                }
            }
        } while (false);
        return gv;
    }

    /**
     * Geometry twin of parseGeographyValueList. Members under the geometryMember(s) children of
     * MultiGeometry are parsed with the GEOMETRY_VALUE family request, so any geometry shape is
     * accepted; with no MultiGeometry child the list is empty.
     */
    private static GeometryValueList parseGeometryValueList(XmlElement geo) {
        GeometryValueList list;
        XmlElement multiElement = geo.getElement("MultiGeometry");
        if (multiElement != null) {
            list = new GeometryValueList();

            XmlElementList innerElement_list = multiElement.getElements();
            int innerElement_count = innerElement_list.length();
            for (int innerElement_index = 0; innerElement_index < innerElement_count; innerElement_index++) {
                XmlElement innerElement = innerElement_list.get(innerElement_index);
                do {
                    String innerElementName = StringFunction.toLowerCase(innerElement.getLocalName());
                    if (StringOperator.equal(innerElementName, "geometrymember") || StringOperator.equal(innerElementName, "geometrymembers")) {
                        XmlNodeList childNode_list = innerElement.getChildNodes();
                        int childNode_count = childNode_list.length();
                        for (int childNode_index = 0; childNode_index < childNode_count; childNode_index++) {
                            XmlNode childNode = childNode_list.get(childNode_index);
                            do {
                                XmlElement childXmlElement = Any_as_xml_XmlElement.cast(childNode);
                                // The wrapper gives parse a parent whose first child is the member
                                // shape, matching the layout parse expects for a top-level value.
                                XmlElement wrapped = XmlElement.withName("wrapper").addElement(childXmlElement);
                                DataValue gv = parse(wrapped, DataType.forCode(DataType.GEOMETRY_VALUE));
                                if (!(gv instanceof GeometryValue))
                                    throw new UndefinedException();
                                GeometryValue geometryMember = (GeometryValue)gv;
                                list.add(geometryMember);
                            } while (false);
                        }
                    }
                } while (false);
            }
        }
        else {
            list = new GeometryValueList();
        }
        return list;
    }

    /**
     * Reads a LineString under geo into a flat list of points. Coordinate text is gathered in
     * three passes over everything below the LineString: every pos, then every posList, then every
     * coordinates element. Points are therefore appended grouped by tag kind rather than
     * interleaved by document position. Each text must split into an even number of numbers, and
     * each pair becomes one point with the first number as Y and the second as X.
     */
    private static CurveCoordinates parseLineString(XmlElement geo, DataValue dv) {
        CurveCoordinates result;
        XmlElement element = geo.getElement("LineString");
        // A geo without a LineString child cannot be read; the error quotes geo.
        if (element == null)
            throw cannotParse(geo);
        CurveCoordinates list = new CurveCoordinates();
        // dv is null when this is called for a member from parseMultiLineString, so the srs step
        // is skipped and the value set from the enclosing MultiCurve stays.
        parseSRS(element, dv);
        for (int pass = 1; pass <= 3; pass++) {
            String tag;
            if (pass == 1)
                tag = "pos";
            else if (pass == 2)
                tag = "posList";
            else
                tag = "coordinates";
            XmlElementList positions = new XmlElementList();
            findAll(element, tag, positions);
            int pos_count = positions.length();
            for (int pos_index = 0; pos_index < pos_count; pos_index++) {
                XmlElement pos = positions.get(pos_index);
                do {
                    String text = pos.getText();
                    StringList parts = parseList(text);
                    do {
                        int n = parts.length();
                        // An odd count leaves a dangling coordinate, as in "1 2 3", and is
                        // rejected with the offending element. The text "1 2 3 4" or "1,2 3,4"
                        // gives two points, (Y=1, X=2) and (Y=3, X=4).
                        if (n % 2 != 0)
                            throw cannotParse(pos);
                        for (int i = 0; i < n; i += 2) {
                            PointCoordinates pc = new PointCoordinates(2);
                            pc.setY(SchemaFormat.toDouble(parts.get(i)));
                            pc.setX(SchemaFormat.toDouble(parts.get(i + 1)));
                            list.add(pc);
                        }
                    } while (false);
                } while (false);
            }
        }
        result = list;
        return result;
    }

    private static StringList parseList(String text) {
        String cleaned = StringFunction.replaceAll(text, ",", " ");
        return StringList.split(cleaned, " ").dropEmpty();
    }

    /**
     * Reads a MultiCurve under geo into one curve per LineString found anywhere below it, in
     * document order. Each LineString is placed alone under a scratch parent element and parsed
     * with parseLineString, which looks the LineString up as a child of its argument. The null dv
     * keeps members from touching the srs, which is recorded only from the MultiCurve.
     */
    private static MultiCurveCoordinates parseMultiLineString(XmlElement geo, DataValue dv) {
        MultiCurveCoordinates result;
        XmlElement element = geo.getElement("MultiCurve");
        if (element == null)
            throw cannotParse(geo);
        MultiCurveCoordinates list = new MultiCurveCoordinates();
        parseSRS(element, dv);
        // The scratch parent takes the MultiCurve's qualified name; parseLineString only uses its
        // child.
        XmlElement parent = XmlElement.withName(element.getName());
        XmlElementList children = new XmlElementList();
        findAll(element, "LineString", children);
        int child_count = children.length();
        for (int child_index = 0; child_index < child_count; child_index++) {
            XmlElement child = children.get(child_index);
            // The scratch parent is reused, so it is emptied first and holds exactly one
            // LineString when parseLineString looks it up.
            parent.getChildNodes().clear();
            parent.getChildNodes().add(child);
            CurveCoordinates item = parseLineString(parent, null);
            list.add(item);
        }
        result = list;
        return result;
    }

    /**
     * Reads a MultiPoint into a flat point list using the same three-pass pos, posList,
     * coordinates scan as parseLineString. Because findAll searches every depth, how members are
     * nested (pointMember, pointMembers, Point) does not change the result; only the coordinate
     * elements below the MultiPoint are read.
     */
    private static MultiPointCoordinates parseMultiPoint(XmlElement geo, DataValue dv) {
        MultiPointCoordinates result;
        XmlElement element = geo.getElement("MultiPoint");
        if (element == null)
            throw cannotParse(geo);
        MultiPointCoordinates list = new MultiPointCoordinates();
        parseSRS(element, dv);
        for (int pass = 1; pass <= 3; pass++) {
            String tag;
            if (pass == 1)
                tag = "pos";
            else if (pass == 2)
                tag = "posList";
            else
                tag = "coordinates";
            XmlElementList positions = new XmlElementList();
            findAll(element, tag, positions);
            int pos_count = positions.length();
            for (int pos_index = 0; pos_index < pos_count; pos_index++) {
                XmlElement pos = positions.get(pos_index);
                do {
                    String text = pos.getText();
                    StringList parts = parseList(text);
                    do {
                        int n = parts.length();
                        // Every text must contain whole pairs; an odd token count aborts the whole
                        // MultiPoint with an error quoting that element.
                        if (n % 2 != 0)
                            throw cannotParse(pos);
                        for (int i = 0; i < n; i += 2) {
                            PointCoordinates pc = new PointCoordinates(2);
                            pc.setY(SchemaFormat.toDouble(parts.get(i)));
                            pc.setX(SchemaFormat.toDouble(parts.get(i + 1)));
                            list.add(pc);
                        }
                    } while (false);
                } while (false);
            }
        }
        result = list;
        return result;
    }

    /**
     * Reads a MultiSurface into one polygon per Polygon element found below it, in document order.
     * It uses the same single-child scratch parent as parseMultiLineString and a null dv, so only
     * the MultiSurface's srsName is recorded.
     */
    private static MultiPolygonCoordinates parseMultiPolygon(XmlElement geo, DataValue dv) {
        MultiPolygonCoordinates result;
        XmlElement element = geo.getElement("MultiSurface");
        if (element == null)
            throw cannotParse(geo);
        MultiPolygonCoordinates list = new MultiPolygonCoordinates();
        parseSRS(element, dv);
        XmlElement parent = XmlElement.withName(element.getName());
        XmlElementList children = new XmlElementList();
        findAll(element, "Polygon", children);
        int child_count = children.length();
        for (int child_index = 0; child_index < child_count; child_index++) {
            XmlElement child = children.get(child_index);
            // Emptied before each add, so parsePolygon sees only the current Polygon.
            parent.getChildNodes().clear();
            parent.getChildNodes().add(child);
            PolygonCoordinates item = parsePolygon(parent, null);
            list.add(item);
        }
        result = list;
        return result;
    }

    /**
     * Reads the single point of a Point under geo. The Point must exist. The position comes from
     * the first pos element found depth first from geo, or failing that from the first coordinates
     * element; a posList is not consulted. The text must yield exactly two numbers, so "10 20"
     * gives Y=10, X=20. Every other outcome falls through the do/while(false) to the final throw.
     */
    private static PointCoordinates parsePoint(XmlElement geo, DataValue dv) {
        PointCoordinates result;
        XmlElement element = geo.getElement("Point");
        do {
            if (element != null) {
                parseSRS(element, dv);
                // The search starts at geo rather than at the Point element, so it covers
                // everything under geo.
                XmlElement pos = findOne(geo, "pos");
                if (pos == null)
                    pos = findOne(geo, "coordinates");
                if (pos != null) {
                    String text = pos.getText();
                    StringList parts = parseList(text);
                    do {
                        int n = parts.length();
                        // More or fewer than two numbers leave the block without a result and
                        // reach the error below.
                        if (n != 2)
                            break;
                        PointCoordinates pc = new PointCoordinates(2);
                        pc.setY(SchemaFormat.toDouble(parts.get(0)));
                        pc.setX(SchemaFormat.toDouble(parts.get(1)));
                        result = pc;
                        return result;
                    } while (false);
                }
            }
        } while (false);
        throw cannotParse(geo);
    }

    /**
     * Reads a Polygon under geo as a list of rings, one per LinearRing found below it, in document
     * order. formatPolygon writes the first ring as the exterior, so ring order has to be
     * preserved. Within each ring, points come from its pos, then posList, then coordinates
     * elements, and each text splits into pairs (first number Y, second X).
     */
    private static PolygonCoordinates parsePolygon(XmlElement geo, DataValue dv) {
        PolygonCoordinates result;
        XmlElement element = geo.getElement("Polygon");
        if (element == null)
            throw cannotParse(geo);
        PolygonCoordinates list = new PolygonCoordinates();
        parseSRS(element, dv);
        XmlElementList rings = new XmlElementList();
        findAll(element, "LinearRing", rings);
        // A Polygon without any LinearRing is rejected.
        if (rings.length() == 0)
            throw cannotParse(geo);
        int ring_count = rings.length();
        for (int ring_index = 0; ring_index < ring_count; ring_index++) {
            XmlElement ring = rings.get(ring_index);
            MultiPointCoordinates mpc = new MultiPointCoordinates();
            // Each ring gets its own three-pass scan, so points of different rings never mix, even
            // when rings use different tags.
            for (int pass = 1; pass <= 3; pass++) {
                String tag;
                if (pass == 1)
                    tag = "pos";
                else if (pass == 2)
                    tag = "posList";
                else
                    tag = "coordinates";
                XmlElementList positions = new XmlElementList();
                findAll(ring, tag, positions);
                int pos_count = positions.length();
                for (int pos_index = 0; pos_index < pos_count; pos_index++) {
                    XmlElement pos = positions.get(pos_index);
                    do {
                        String text = pos.getText();
                        StringList parts = parseList(text);
                        do {
                            int n = parts.length();
                            if (n % 2 != 0)
                                throw cannotParse(pos);
                            for (int i = 0; i < n; i += 2) {
                                PointCoordinates pc = new PointCoordinates(2);
                                pc.setY(SchemaFormat.toDouble(parts.get(i)));
                                pc.setX(SchemaFormat.toDouble(parts.get(i + 1)));
                                mpc.add(pc);
                            }
                        } while (false);
                    } while (false);
                }
            }
            // The ring is added even when no coordinate element was found in it, which gives an
            // empty ring.
            list.add(mpc);
        }
        result = list;
        return result;
    }

    /**
     * Records srsName, and the code derived from it, on dv when dv is a GeographyValue or
     * GeometryValue. Nothing happens when dv is null (member parsing) or when the attribute value
     * is null or empty. The code is the run of digits at the end of the name, so a name ending in
     * "/4326" yields 4326, and a name made only of digits, such as "4326", is converted whole. Any
     * runtime failure while deriving the code is replaced by an AtomException that quotes the
     * element.
     */
    private static void parseSRS(XmlElement element, DataValue dv) {
        do {
            if (dv != null) {
                String srsName = StringDefault.emptyIfNull(element.getAttribute("srsName"));
                if (srsName.length() != 0) {
                    // -1 marks that the backward scan reached the start without meeting a
                    // non-digit.
                    int srsCode = -1;
                    do {
                        try {
                            // Parse the trailing digits of srsName as the code
                            int n = srsName.length();
                            int i = n - 1;
                            // Walks back over the trailing digits and, at the first non-digit,
                            // parses the digits after it. For "crs/4326", i stops at '/' and the
                            // substring from i + 1 is "4326".
                            while (i >= 0) {
                                char c = srsName.charAt(i);
                                if (CharFunction.isDigit(c)) {
                                    i--;
                                    continue;
                                }
                                Integer srsCodeNullable = SchemaFormat.parseInt(StringFunction.substring(srsName, i + 1));
                                // A null from parseInt throws here; the catch below rewrites this,
                                // like any other failure, into the Invalid srsName error.
                                if (srsCodeNullable == null)
                                    throw AtomException.withMessage("CODE!");
                                int parsedCode = NullableInt.getValue(srsCodeNullable);
                                srsCode = parsedCode;
                                break;
                            }
                            // Reached only when every character is a digit, so the whole name is
                            // the code.
                            if (srsCode == -1)
                                srsCode = SchemaFormat.toInt(srsName);
                        } catch (RuntimeException ex) {
                            Ignore.valueOf_error(ex);
                            throw AtomException.withMessage(CharBuffer.join2("Invalid srsName (cannot determine srsCode): ", ObjectFunction.toString(element)));
                        }
                    } while (false);
                    // The raw srsName is stored alongside the derived code, so format later passes
                    // it to formatSRS, which writes it back unchanged instead of rebuilding the
                    // URI.
                    if (dv instanceof GeographyValue) {
                        GeographyValue geographyDv = (GeographyValue)dv;
                        geographyDv.setSrsCode(srsCode);
                        geographyDv.setSrsName(srsName);
                    }
                    else if (dv instanceof GeometryValue) {
                        GeometryValue geometryDv = (GeometryValue)dv;
                        geometryDv.setSrsCode(srsCode);
                        geometryDv.setSrsName(srsName);
                    }
                }
            }
        } while (false);
    }

    /**
     * Maps the shape element's local name, compared in lowercase, to a concrete type name in the
     * requested family. For example, "Polygon" with a geography type gives "GeographyPolygon", and
     * "MultiCurve" with a geometry type gives "GeometryMultiLineString". Because the family comes
     * from type, the same element name yields different types for geography and geometry requests.
     * Unknown names, or a type in neither family, end in an AtomException that quotes the tag and
     * the expected type.
     */
    public static String parseType(XmlNode geoNode, DataType type) {
        do {
            // geoNode must be an element; parse passes the first child node of its argument here.
            XmlElement geoXmlElement = Any_as_xml_XmlElement.cast(geoNode);
            String geoXmlElementName = StringFunction.toLowerCase(geoXmlElement.getLocalName());
            if (type.isGeography()) {
                if (StringOperator.equal(geoXmlElementName, "point"))
                    return "GeographyPoint";
                if (StringOperator.equal(geoXmlElementName, "multipoint"))
                    return "GeographyMultiPoint";
                if (StringOperator.equal(geoXmlElementName, "linestring"))
                    return "GeographyLineString";
                if (StringOperator.equal(geoXmlElementName, "multicurve"))
                    return "GeographyMultiLineString";
                if (StringOperator.equal(geoXmlElementName, "polygon"))
                    return "GeographyPolygon";
                if (StringOperator.equal(geoXmlElementName, "multisurface"))
                    return "GeographyMultiPolygon";
                if (StringOperator.equal(geoXmlElementName, "multigeometry"))
                    return "GeographyCollection";
            }
            else if (type.isGeometry()) {
                if (StringOperator.equal(geoXmlElementName, "point"))
                    return "GeometryPoint";
                if (StringOperator.equal(geoXmlElementName, "multipoint"))
                    return "GeometryMultiPoint";
                if (StringOperator.equal(geoXmlElementName, "linestring"))
                    return "GeometryLineString";
                if (StringOperator.equal(geoXmlElementName, "multicurve"))
                    return "GeometryMultiLineString";
                if (StringOperator.equal(geoXmlElementName, "polygon"))
                    return "GeometryPolygon";
                if (StringOperator.equal(geoXmlElementName, "multisurface"))
                    return "GeometryMultiPolygon";
                if (StringOperator.equal(geoXmlElementName, "multigeometry"))
                    return "GeometryCollection";
            }
            // The do/while(false) never loops; every path either returns a name or throws here.
            throw AtomException.withMessage(CharBuffer.join6("GeoAtom.parseType: The xml tag \"", geoXmlElement.getName(),
                "\" could not be parsed to any meaningful GeoAtom type. ", "The expected type was \"", type.getName(), "\""));
        } while (false);
    }
}
