/*
 * Tests geography and geometry values between GeoJSON and GML. A point is parsed from GeoJSON,
 * written into an XML element as GML by GeoAtom.format, and read back with GeoAtom.parse. Each
 * round trip is checked by comparing GeoJSON text, and a polygon with a hole and a line string are
 * tested the same way.
 */
package com.sap.xscript.atom;

import static org.junit.Assert.assertEquals;

import com.sap.xscript.data.DataType;
import com.sap.xscript.data.DataValue;
import com.sap.xscript.data.GeographyPoint;
import com.sap.xscript.json.GeoJson;
import com.sap.xscript.xml.XmlElement;

import org.junit.Test;

public class GeoTest
{
    @Test
    public void geoValuesAsGeoJsonAndGml()
    {
        GeographyPoint point = (GeographyPoint) GeoJson.parse("{\"type\":\"Point\",\"coordinates\":[8.5,49.25]}", DataType.forCode(DataType.GEOGRAPHY_POINT));
        assertEquals(8.5, point.getCoordinates().getLongitude(), 0);
        assertEquals(49.25, point.getCoordinates().getLatitude(), 0);
        // The GeoJSON has no crs member, and the parsed point reports SRS code 4326.
        assertEquals(4326, point.getSrsCode());
        XmlElement gml = XmlElement.withName("d:Location");
        GeoAtom.format(gml, point);
        // GML writes a position as latitude, then longitude.
        assertEquals("<d:Location><g:Point g:srsName=\"http://www.opengis.net/def/crs/EPSG/0/4326\"><g:pos>"
            + "4.9250000000000000e+01 8.5000000000000000e+00</g:pos></g:Point></d:Location>", gml.toString());
        // Comparing the GeoJSON text of the original and of the reparsed value checks the whole
        // GML round trip, including the swapped coordinate order.
        assertEquals(GeoJson.format(point), GeoJson.format(GeoAtom.parse(XmlElement.parse(gml.toString()), DataType.forCode(DataType.GEOGRAPHY_POINT))));
        // The second ring lies inside the first, and both rings must survive the trip through GML.
        DataValue polygon = GeoJson.parse("{\"type\":\"Polygon\",\"coordinates\":[[[0,0],[4,0],[4,4],[0,0]],[[1,1],[2,1],[2,2],[1,1]]]}",
            DataType.forCode(DataType.GEOMETRY_POLYGON));
        XmlElement area = XmlElement.withName("d:Area");
        GeoAtom.format(area, polygon);
        DataValue back = GeoAtom.parse(XmlElement.parse(area.toString()), DataType.forCode(DataType.GEOMETRY_POLYGON));
        assertEquals(GeoJson.format(polygon), GeoJson.format(back));
        DataValue line = GeoJson.parse("{\"type\":\"LineString\",\"coordinates\":[[0,0],[1,2]]}", DataType.forCode(DataType.GEOMETRY_LINE_STRING));
        // Here the zeros print as 0, while 1 and 2 use the exponent form, and the coordinates
        // member is written before type.
        assertEquals("{\"coordinates\":[[0,0],[1.0000000000000000e+00,2.0000000000000000e+00]],\"type\":\"LineString\"}", GeoJson.format(line));
    }
}
