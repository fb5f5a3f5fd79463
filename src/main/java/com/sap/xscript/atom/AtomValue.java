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
    static String getOptionalAttribute(XmlElement element, String name)
    {
        return element.getAttribute(name);
    }

    static String getRequiredAttribute(XmlElement element, String name)
    {
        String value = element.getAttribute(name);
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
        String term = category == null ? null : category.getAttribute("term");
        if (term == null)
        {
            return formalType;
        }
        String typeName = StringFunction.substring(term, StringFunction.indexOf(term, "#") + 1);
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
        if (isNull(element))
        {
            return null;
        }
        String text = element.getText();
        DataValue dv;
        switch (type.getCode())
        {
            case 1:
                dv = StringValue.of(text);
                break;
            case 2:
                dv = BinaryValue.ofNullable(Base64Binary.parse(text));
                break;
            case 3:
                dv = BooleanValue.ofNullable(SchemaFormat.parseBoolean(text));
                break;
            case 4:
                dv = text.length() == 1 ? CharValue.of(text.charAt(0)) : null;
                break;
            case 5:
                dv = ByteValue.ofNullable(SchemaFormat.parseByte(text));
                break;
            case 6:
                dv = ShortValue.ofNullable(SchemaFormat.parseShort(text));
                break;
            case 7:
                dv = IntValue.ofNullable(SchemaFormat.parseInt(text));
                break;
            case 8:
                dv = LongValue.ofNullable(SchemaFormat.parseLong(text));
                break;
            case 9:
                dv = IntegerValue.ofNullable(SchemaFormat.parseInteger(text));
                break;
            case 10:
                dv = DecimalValue.ofNullable(SchemaFormat.parseDecimal(text));
                break;
            case 11:
                dv = FloatValue.ofNullable(SchemaFormat.parseFloat(text));
                break;
            case 12:
                dv = DoubleValue.ofNullable(SchemaFormat.parseDouble(text));
                break;
            case 13:
                dv = UnsignedByte.ofNullable(SchemaFormat.parseUnsignedByte(text));
                break;
            case 14:
                dv = UnsignedShort.ofNullable(SchemaFormat.parseUnsignedShort(text));
                break;
            case 17:
                dv = Any_as_data_EnumType.cast(type).findMember(text);
                break;
            case 18:
                dv = GuidValue.parse(text);
                break;
            case 22:
                dv = LocalDate.parse(text);
                break;
            case 23:
                // Before OData 4 a time of day is written as an XML duration (PT10H30M).
                if (StringFunction.startsWith(text, "P"))
                {
                    XmlDuration duration = XmlDuration.parse(text);
                    dv = duration == null ? null : duration.toTime();
                }
                else
                {
                    dv = LocalTime.parse(text);
                }
                break;
            case 24:
                dv = LocalDateTime.parse(text);
                break;
            case 25:
                dv = GlobalDateTime.parse(text);
                break;
            case 26:
                dv = DayTimeDuration.parse(text);
                break;
            case 27:
                dv = YearMonthDuration.parse(text);
                break;
            case 31: case 32: case 33: case 34: case 35: case 36: case 37: case 38:
            case 41: case 42: case 43: case 44: case 45: case 46: case 47: case 48:
                dv = GeoAtom.parse(element, type);
                break;
            case 51:
                {
                    ComplexType complexType = Any_as_data_ComplexType.cast(type);
                    ComplexValue complex = ComplexValue.ofType(complexType);
                    toStructureProperties(element, complex, complexType, context);
                    dv = complex;
                }
                break;
            case 61:
                {
                    DataValueList list = new DataValueList().withType(type);
                    XmlElementList items = element.elementsNamed("element");
                    for (int i = 0; i < items.length(); i++)
                    {
                        list.addNullable(toDataValue(items.get(i), type.getItemType(), context));
                    }
                    dv = list;
                }
                break;
            case 62:
                {
                    ComplexValueList list = new ComplexValueList().withType(type);
                    XmlElementList items = element.elementsNamed("element");
                    for (int i = 0; i < items.length(); i++)
                    {
                        list.addNullable((ComplexValue) toDataValue(items.get(i), type.getItemType(), context));
                    }
                    dv = list;
                }
                break;
            default:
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
        EntityType type = actualEntityType(entry, formalType, context);
        EntityValue entity = EntityValue.ofType(type).inSet(context.topExpected());
        // Flags are cleared before the control information is read from the entry.
        entity.setSystemFlags(0);
        XmlElement id = entry.getElement("id");
        if (id != null)
        {
            entity.setEntityID(context.maybeRelative(id.getText()));
        }
        entity.setEntityTag(entry.getAttribute("etag"));
        XmlElementList links = entry.elementsNamed("link");
        for (int i = 0; i < links.length(); i++)
        {
            XmlElement link = links.get(i);
            String rel = link.getAttribute("rel");
            String href = context.maybeRelative(link.getAttribute("href"));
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
                entity.getMediaStream().setEntityTag(link.getAttribute("etag"));
            }
        }
        XmlElement content = entry.getElement("content");
        XmlElement properties = entry.getElement("properties");
        if (type.isMedia())
        {
            // A media entry's content is the media stream; its properties sit beside the content.
            if (content != null)
            {
                entity.getMediaStream().setReadLink(context.maybeRelative(content.getAttribute("src")));
                entity.getMediaStream().setMediaType(content.getAttribute("type"));
            }
        }
        else if (properties == null && content != null)
        {
            properties = content.getElement("properties");
        }
        if (properties != null)
        {
            toStructureProperties(properties, entity, type, context);
        }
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
            String name = child.getLocalName();
            PropertyInfo property = type.getPropertyMap().get(name);
            if (property != null)
            {
                structure.setDataValue(property, toDataValue(child, property.getType(), context));
            }
            else if (type.isOpenType())
            {
                String typeName = child.getAttribute("type");
                DataType openType = typeName == null ? DataType.forCode(1) : context.resolveAnyType(typeName);
                if (openType == null)
                {
                    throw AtomException.withMessage(CharBuffer.join3("Unknown data type: ", typeName, "."));
                }
                structure.getDynamicProperties().set(name, toDataValue(child, openType, context));
            }
        }
    }
}
