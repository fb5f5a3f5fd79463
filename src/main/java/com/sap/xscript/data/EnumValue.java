/*
 * Enum member that holds a numeric value, a name and its EnumType. The number can be read at
 * several integer widths, and getValue wraps it in the data value class that matches the enum's
 * base type. compare and equal look only at the number. Annotations start as the shared empty list
 * and map until they are replaced.
 */
package com.sap.xscript.data;

public class EnumValue extends DataValue
{
    private long my_number = 0L;
    private String my_string = "";
    private EnumType my_type_;

    private AnnotationList annotationList_ = AnnotationList.empty;
    private AnnotationMap annotationMap_ = AnnotationMap.empty;

    public EnumValue(long num, String str, EnumType type)
    {
        my_number = num;
        my_string = str;
        setMy_type(type);
    }

    public byte byteValue()
    {
        // The narrowing cast keeps the low eight bits; a number of 300 reads as 44.
        return (byte) my_number;
    }

    public static EnumValue castOptional(com.sap.xscript.data.DataValue value)
    {
        return Any_asNullable_data_EnumValue.cast(value);
    }

    public static EnumValue castRequired(com.sap.xscript.data.DataValue value)
    {
        return Any_as_data_EnumValue.cast(value);
    }

    public static int compare(EnumValue x, EnumValue y)
    {
        // Turns the sign of the difference into -1, 0 or 1; numbers 3 and 5 give -2 and therefore
        // -1.
        final long c = x.longValue() - y.longValue();
        return (c < 0L) ? -1 : (c == 0L) ? 0 : 1;
    }

    public static boolean equal(EnumValue x, EnumValue y)
    {
        // Two non-null values are equal when their numbers match, whatever their names or types.
        // Two nulls are equal, and a single null is not equal to a value.
        if ((x != null) && (y != null))
        {
            return x.longValue() == y.longValue();
        }
        else
        {
            return (x == null) == (y == null);
        }
    }

    public Annotation getAnnotation(java.lang.String term)
    {
        // Looks up the term in the annotation map and passes this value as the caller.
        return getAnnotationMap().getRequiredForCaller(term, this);
    }

    public AnnotationList getAnnotationList()
    {
        return annotationList_;
    }

    public AnnotationMap getAnnotationMap()
    {
        return annotationMap_;
    }

    @Override
    public com.sap.xscript.data.DataType getDataType()
    {
        return getMy_type();
    }

    public EnumType getEnumType()
    {
        return getMy_type();
    }

    private EnumType getMy_type()
    {
        // Reads the type through CheckProperty.isDefined, labelled with the property name, before
        // casting it.
        return (EnumType) com.sap.xscript.core.CheckProperty.isDefined(this, "EnumValue.my_type", my_type_);
    }

    public java.lang.String getName()
    {
        return my_string;
    }

    public DataValue getValue()
    {
        DataValue value;
        // Dispatch on the type code of the enum's integral base type.
        switch (getMy_type().getBaseType().getCode())
        {
        case DataType.BYTE:
            value = ByteValue.of(byteValue());
            break;
        case DataType.SHORT:
            value = ShortValue.of(shortValue());
            break;
        case DataType.INT:
            value = IntValue.of(intValue());
            break;
        case DataType.LONG:
            value = LongValue.of(longValue());
            break;
        case DataType.UNSIGNED_BYTE:
            // The unsigned kinds are built from intValue(), so the number is first cut to 32 bits.
            value = UnsignedByte.of(intValue());
            break;
        case DataType.UNSIGNED_SHORT:
            value = UnsignedShort.of(intValue());
            break;
        default:
            // Any other base type code throws UndefinedException with a message that names that
            // base type.
            throw com.sap.xscript.core.UndefinedException.withMessage(com.sap.xscript.core.CharBuffer.join2("getValue: base type = ",
                    com.sap.xscript.core.ObjectFunction.toString(getMy_type().getBaseType())));
        }
        return value;
    }

    public int intValue()
    {
        return (int) my_number;
    }

    public long longValue()
    {
        return my_number;
    }

    public void setAnnotationList(AnnotationList value)
    {
        annotationList_ = value;
    }

    public void setAnnotationMap(AnnotationMap value)
    {
        annotationMap_ = value;
    }

    private void setMy_type(EnumType value)
    {
        my_type_ = value;
    }

    public short shortValue()
    {
        // Keeps the low 16 bits; 70000 reads as 4464.
        return (short) my_number;
    }

    @Override
    public java.lang.String toString()
    {
        // Prints the member name, not its number.
        return my_string;
    }
}
