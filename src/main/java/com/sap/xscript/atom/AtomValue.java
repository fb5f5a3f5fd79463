/*
 * Turns a parsed Atom entry into an entity value. toEntityValue is the entry point: it picks the
 * actual entity type from the category term, reads the id, etag and links, and finds the
 * properties element, which sits beside the content for a media type and inside it otherwise. It
 * then hands that element to toStructureProperties, which calls toDataValue for each child.
 * toDataValue calls toStructureProperties again for complex values and calls itself for collection
 * items, so nested structures are read depth first. A text that can't be read as its type throws
 * an AtomException, while an element marked null gives null.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.Base64Binary;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.NullableString;
import com.sap.xscript.core.SchemaFormat;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.data.Any_as_data_ComplexType;
import com.sap.xscript.data.Any_as_data_EnumType;
import com.sap.xscript.data.BinaryValue;
import com.sap.xscript.data.BooleanValue;
import com.sap.xscript.data.ByteValue;
import com.sap.xscript.data.CharValue;
import com.sap.xscript.data.ComplexType;
import com.sap.xscript.data.ComplexValue;
import com.sap.xscript.data.ComplexValueList;
import com.sap.xscript.data.DataContext;
import com.sap.xscript.data.DataType;
import com.sap.xscript.data.DataValue;
import com.sap.xscript.data.DataValueList;
import com.sap.xscript.data.DayTimeDuration;
import com.sap.xscript.data.DecimalValue;
import com.sap.xscript.data.DoubleValue;
import com.sap.xscript.data.EntityType;
import com.sap.xscript.data.EntityValue;
import com.sap.xscript.data.FloatValue;
import com.sap.xscript.data.GlobalDateTime;
import com.sap.xscript.data.GuidValue;
import com.sap.xscript.data.IntValue;
import com.sap.xscript.data.IntegerValue;
import com.sap.xscript.data.LocalDate;
import com.sap.xscript.data.LocalDateTime;
import com.sap.xscript.data.LocalTime;
import com.sap.xscript.data.LongValue;
import com.sap.xscript.data.PropertyInfo;
import com.sap.xscript.data.ShortValue;
import com.sap.xscript.data.StringValue;
import com.sap.xscript.data.StructureBase;
import com.sap.xscript.data.StructureType;
import com.sap.xscript.data.UnsignedByte;
import com.sap.xscript.data.UnsignedShort;
import com.sap.xscript.data.YearMonthDuration;
import com.sap.xscript.xml.XmlDuration;
import com.sap.xscript.xml.XmlElement;
import com.sap.xscript.xml.XmlElementList;

/**
 * Reads Atom entries and their properties into entity values, as JsonValue does for JSON.
 * Elements and attributes are matched by local name, so any namespace prefix is accepted.
 */
abstract class AtomValue
{
    /**
     * Gives null for a missing attribute; getRequiredAttribute turns that same null into an error
     * instead.
     */
    static String getOptionalAttribute(XmlElement element, String name)
    {
        return element.getAttribute(name);
    }

    static String getRequiredAttribute(XmlElement element, String name)
    {
        String value = element.getAttribute(name);
        // A null from getAttribute means the attribute is absent. The message names both the
        // attribute and the element, e.g. Missing required attribute 'href' in element 'link'.
        if (value == null)
        {
            throw AtomException.withMessage(CharBuffer.join5("Missing required attribute '", name, "' in element '", element.getName(), "'"));
        }
        return value;
    }

    /**
     * The type named by the entry's category term ("NS.Type" or "#NS.Type"), or the formal type.
     */
    private static EntityType actualEntityType(XmlElement entry, EntityType formalType, DataContext context)
    {
        XmlElement category = entry.getElement("category");
        // With no category element, or a category without a term, the formal type is used as is.
        String term = category == null ? null : category.getAttribute("term");
        if (term == null)
        {
            return formalType;
        }
        // indexOf gives -1 when there is no '#', so the +1 starts at 0 and keeps the whole term.
        // "#NS.Customer" and "NS.Customer" both give "NS.Customer".
        String typeName = StringFunction.substring(term, StringFunction.indexOf(term, "#") + 1);
        // With metadata the name must resolve. Any RuntimeException from the lookup is rethrown as
        // an AtomException with the original as its cause.
        if (context.hasMetadata())
        {
            try
            {
                return context.getEntityType(typeName);
            }
            catch (RuntimeException e)
            {
                throw AtomException.withCause(e);
            }
        }
        // Without metadata the name is searched for relative to the formal type. A name that finds
        // no match falls back to the formal type rather than failing.
        EntityType actualType = DataContext.findActualEntity(formalType, typeName);
        return actualType != null ? actualType : formalType;
    }

    /**
     * A property element marked m:null="true" holds null.
     */
    private static boolean isNull(XmlElement element)
    {
        return NullableString.hasValue(element.getAttribute("null"), "true");
    }

    /**
     * The value of a property (or collection item) element of the given type.
     */
    private static DataValue toDataValue(XmlElement element, DataType type, DataContext context)
    {
        // This is the only path that returns null: every other case either yields a value or
        // throws after the switch, so callers store null only for null-marked elements.
        if (isNull(element))
        {
            return null;
        }
        // Scalar cases parse this text; the geo, complex and list cases read child elements
        // instead.
        String text = element.getText();
        DataValue dv;
        // Each case sets dv. A null dv from any case, including an unlisted type code, is reported
        // once after the switch as cannotParse with the text and the type name.
        switch (type.getCode())
        {
            case DataType.STRING:
                dv = StringValue.of(text);
                break;
            case DataType.BINARY:
                dv = BinaryValue.ofNullable(Base64Binary.parse(text));
                break;
            case DataType.BOOLEAN:
                dv = BooleanValue.ofNullable(SchemaFormat.parseBoolean(text));
                break;
            case DataType.CHAR:
                // A char must be exactly one UTF-16 unit, so "" or "ab" give null and fail the
                // parse.
                dv = text.length() == 1 ? CharValue.of(text.charAt(0)) : null;
                break;
            case DataType.BYTE:
                dv = ByteValue.ofNullable(SchemaFormat.parseByte(text));
                break;
            case DataType.SHORT:
                dv = ShortValue.ofNullable(SchemaFormat.parseShort(text));
                break;
            case DataType.INT:
                dv = IntValue.ofNullable(SchemaFormat.parseInt(text));
                break;
            case DataType.LONG:
                dv = LongValue.ofNullable(SchemaFormat.parseLong(text));
                break;
            case DataType.INTEGER:
                dv = IntegerValue.ofNullable(SchemaFormat.parseInteger(text));
                break;
            case DataType.DECIMAL:
                dv = DecimalValue.ofNullable(SchemaFormat.parseDecimal(text));
                break;
            case DataType.FLOAT:
                dv = FloatValue.ofNullable(SchemaFormat.parseFloat(text));
                break;
            case DataType.DOUBLE:
                dv = DoubleValue.ofNullable(SchemaFormat.parseDouble(text));
                break;
            case DataType.UNSIGNED_BYTE:
                dv = UnsignedByte.ofNullable(SchemaFormat.parseUnsignedByte(text));
                break;
            case DataType.UNSIGNED_SHORT:
                dv = UnsignedShort.ofNullable(SchemaFormat.parseUnsignedShort(text));
                break;
            case DataType.ENUM_VALUE:
                // The enum member is looked up by the element's text on the enum type the cast
                // gives.
                dv = Any_as_data_EnumType.cast(type).findMember(text);
                break;
            case DataType.GUID_VALUE:
                dv = GuidValue.parse(text);
                break;
            case DataType.LOCAL_DATE:
                dv = LocalDate.parse(text);
                break;
            case DataType.LOCAL_TIME:
                // Before OData 4 a time of day is written as an XML duration (PT10H30M).
                if (StringFunction.startsWith(text, "P"))
                {
                    XmlDuration duration = XmlDuration.parse(text);
                    // A duration that can't be parsed gives null and so a parse error; otherwise
                    // it is converted to a time of day.
                    dv = duration == null ? null : duration.toTime();
                }
                else
                {
                    // Text not starting with "P" is taken as an OData 4 time of day.
                    dv = LocalTime.parse(text);
                }
                break;
            case DataType.LOCAL_DATE_TIME:
                dv = LocalDateTime.parse(text);
                break;
            case DataType.GLOBAL_DATE_TIME:
                dv = GlobalDateTime.parse(text);
                break;
            case DataType.DAY_TIME_DURATION:
                dv = DayTimeDuration.parse(text);
                break;
            case DataType.YEAR_MONTH_DURATION:
                dv = YearMonthDuration.parse(text);
                break;
            case DataType.GEOGRAPHY_VALUE: case DataType.GEOGRAPHY_POINT: case DataType.GEOGRAPHY_MULTI_POINT: case DataType.GEOGRAPHY_LINE_STRING: case DataType.GEOGRAPHY_MULTI_LINE_STRING: case DataType.GEOGRAPHY_POLYGON: case DataType.GEOGRAPHY_MULTI_POLYGON: case DataType.GEOGRAPHY_COLLECTION:
            case DataType.GEOMETRY_VALUE: case DataType.GEOMETRY_POINT: case DataType.GEOMETRY_MULTI_POINT: case DataType.GEOMETRY_LINE_STRING: case DataType.GEOMETRY_MULTI_LINE_STRING: case DataType.GEOMETRY_POLYGON: case DataType.GEOMETRY_MULTI_POLYGON: case DataType.GEOMETRY_COLLECTION:
                // Every geography and geometry code goes to GeoAtom, which gets the element itself
                // and the specific type rather than the text.
                dv = GeoAtom.parse(element, type);
                break;
            case DataType.COMPLEX_VALUE:
                {
                    ComplexType complexType = Any_as_data_ComplexType.cast(type);
                    ComplexValue complex = ComplexValue.ofType(complexType);
                    // The complex value starts empty and is filled by toStructureProperties, which
                    // calls back into toDataValue for each child, so a complex value nested in
                    // another recurses here.
                    toStructureProperties(element, complex, complexType, context);
                    dv = complex;
                }
                break;
            case DataType.DATA_VALUE_LIST:
                {
                    DataValueList list = new DataValueList().withType(type);
                    // Items are the child elements named element; each one is read with the list's
                    // item type.
                    XmlElementList items = element.elementsNamed("element");
                    for (int i = 0; i < items.length(); i++)
                    {
                        // A null-marked item gives null, which is passed to addNullable rather
                        // than treated as a failure.
                        list.addNullable(toDataValue(items.get(i), type.getItemType(), context));
                    }
                    dv = list;
                }
                break;
            case DataType.COMPLEX_VALUE_LIST:
                {
                    ComplexValueList list = new ComplexValueList().withType(type);
                    XmlElementList items = element.elementsNamed("element");
                    for (int i = 0; i < items.length(); i++)
                    {
                        // The cast relies on the item type producing a ComplexValue; a null item
                        // passes the cast as null.
                        list.addNullable((ComplexValue) toDataValue(items.get(i), type.getItemType(), context));
                    }
                    dv = list;
                }
                break;
            default:
                // A type code that no case handles leaves dv null and so ends in cannotParse.
                dv = null;
                break;
        }
        if (dv == null)
        {
            throw AtomException.cannotParse(text, type.getName());
        }
        return dv;
    }

    /**
     * Parses one Atom entry: its id, links, etag, media content and properties.
     */
    static EntityValue toEntityValue(XmlElement entry, EntityType formalType, DataContext context)
    {
        // The category term may narrow the formal type; the links and properties below are read
        // against this actual type.
        EntityType type = actualEntityType(entry, formalType, context);
        // The new entity is placed in the entity set that context.topExpected() gives.
        EntityValue entity = EntityValue.ofType(type).inSet(context.topExpected());
        // Flags are cleared before the control information is read from the entry.
        entity.setSystemFlags(0);
        XmlElement id = entry.getElement("id");
        if (id != null)
        {
            // The id, like every href and src below, goes through context.maybeRelative.
            entity.setEntityID(context.maybeRelative(id.getText()));
        }
        // The etag is read from the entry element itself; a missing attribute sets a null tag.
        entity.setEntityTag(entry.getAttribute("etag"));
        XmlElementList links = entry.elementsNamed("link");
        for (int i = 0; i < links.length(); i++)
        {
            XmlElement link = links.get(i);
            String rel = link.getAttribute("rel");
            // href is converted before rel is checked, even for links that are then ignored.
            String href = context.maybeRelative(link.getAttribute("href"));
            // Only the rel values self, edit and edit-media are used; a link with any other rel,
            // or with none, is skipped.
            if (NullableString.hasValue(rel, "self"))
            {
                entity.setReadLink(href);
            }
            else if (NullableString.hasValue(rel, "edit"))
            {
                entity.setEditLink(href);
            }
            else if (NullableString.hasValue(rel, "edit-media") && type.isMedia())
            {
                entity.getMediaStream().setEditLink(href);
                // The media stream takes its etag from this link, apart from the entry's own etag.
                entity.getMediaStream().setEntityTag(link.getAttribute("etag"));
            }
        }
        XmlElement content = entry.getElement("content");
        // Both are looked up directly on the entry; for a type that is not media the properties
        // may instead be nested inside content.
        XmlElement properties = entry.getElement("properties");
        if (type.isMedia())
        {
            // A media entry's content is the media stream; its properties sit beside the content.
            if (content != null)
            {
                // For a media entry, src gives the stream's read link and type gives its media
                // type.
                entity.getMediaStream().setReadLink(context.maybeRelative(content.getAttribute("src")));
                entity.getMediaStream().setMediaType(content.getAttribute("type"));
            }
        }
        else if (properties == null && content != null)
        {
            // A properties element directly on the entry takes precedence; only without one is
            // content searched.
            properties = content.getElement("properties");
        }
        // An entry with no properties element is returned with only its control information set.
        if (properties != null)
        {
            toStructureProperties(properties, entity, type, context);
        }
        // rememberOld runs only after every property is set and after the system flags were
        // cleared.
        entity.rememberOld();
        return entity;
    }

    /**
     * Sets the declared properties of the structure from the child elements. On an open type an
     * unknown name becomes a dynamic property typed by m:type (string without one); on a closed
     * type it is skipped.
     */
    private static void toStructureProperties(XmlElement properties, StructureBase structure, StructureType type, DataContext context)
    {
        XmlElementList children = properties.getElements();
        for (int i = 0; i < children.length(); i++)
        {
            XmlElement child = children.get(i);
            // Local name, so d:Name and Name match the same property.
            String name = child.getLocalName();
            PropertyInfo property = type.getPropertyMap().get(name);
            if (property != null)
            {
                // A declared property is read with its declared type; an m:type on the child is
                // not consulted.
                structure.setDataValue(property, toDataValue(child, property.getType(), context));
            }
            else if (type.isOpenType())
            {
                String typeName = child.getAttribute("type");
                // Without m:type the value is read as a string. With one, the name must resolve
                // through the context, e.g. m:type="Edm.Int32".
                DataType openType = typeName == null ? DataType.forCode(DataType.STRING) : context.resolveAnyType(typeName);
                if (openType == null)
                {
                    // A type name the context can't resolve fails the whole read, e.g. Unknown
                    // data type: NS.Missing.
                    throw AtomException.withMessage(CharBuffer.join3("Unknown data type: ", typeName, "."));
                }
                // The dynamic property is stored under the child's local name.
                structure.getDynamicProperties().set(name, toDataValue(child, openType, context));
            }
        }
    }
}
