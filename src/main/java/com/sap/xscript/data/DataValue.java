/*
 * Base class for typed data values. Each subclass reports its DataType, and equality, hashing and
 * deep copying are defined here in terms of that type and the string form. cloneMutable picks a
 * copy strategy from the type code and recurses through list elements, while equals delegates to
 * DataEquality and hashCode hashes toString.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.PearsonHashing;
import com.sap.xscript.core.UntypedList;
import com.sap.xscript.json.JsonElement;
import com.sap.xscript.json.JsonValue;

public abstract class DataValue {
    /**
     * Produces a copy that can be changed without affecting the original; null comes back as null.
     */
    public static DataValue cloneMutable(DataValue value) {
        if (value == null) {
            value = null;
        } else {
            int tc = value.getTypeCode();
            switch (tc) {
            // Any type code not listed below is copied by a round trip. The value's string form is
            // parsed as JSON and converted back to a value of the same DataType, using a to-string
            // conversion context.
            default:
                {
                    DataType dt = value.getDataType();
                    DataValue clone = JsonValue.toDataValue(JsonElement.parse(value.toString()), dt, DataContext.forConversionToString());
                    value = clone;
                    break;
                }

            // These string, binary, boolean, numeric, enum, GUID, date/time and duration codes
            // return the same instance unchanged.
            case DataType.STRING:
            case DataType.BINARY:
            case DataType.BOOLEAN:
            case DataType.CHAR:
            case DataType.BYTE:
            case DataType.SHORT:
            case DataType.INT:
            case DataType.LONG:
            case DataType.INTEGER:
            case DataType.DECIMAL:
            case DataType.FLOAT:
            case DataType.DOUBLE:
            case DataType.UNSIGNED_BYTE:
            case DataType.UNSIGNED_SHORT:
            case DataType.UNSIGNED_INT:
            case DataType.UNSIGNED_LONG:
            case DataType.ENUM_VALUE:
            case DataType.GUID_VALUE:
            case DataType.LOCAL_DATE:
            case DataType.LOCAL_TIME:
            case DataType.LOCAL_DATE_TIME:
            case DataType.GLOBAL_DATE_TIME:
            case DataType.DAY_TIME_DURATION:
            case DataType.YEAR_MONTH_DURATION:
                break;

            // Stream links, complex values and entity values use their own copy methods.
            case DataType.STREAM_LINK:
                value = Any_as_data_StreamLink.cast(value).copyLink();
                break;

            case DataType.COMPLEX_VALUE:
                value = Any_as_data_ComplexValue.cast(value).copyComplex();
                break;

            case DataType.ENTITY_VALUE:
                value = Any_as_data_EntityValue.cast(value).copyEntity();
                break;

            // Creates a list with the same length and DataType and fills it with recursively
            // cloned elements. getNullable is used so that null elements stay null, since
            // cloneMutable(null) returns null. The complex and entity list cases below repeat this
            // pattern.
            case DataType.DATA_VALUE_LIST:
                {
                    DataValueList list = Any_as_data_DataValueList.cast(value);
                    int n = list.length();
                    DataValueList copy = new DataValueList(n).withType(list.getDataType());
                    UntypedList copyItems = copy.getUntypedList();
                    for (int i = 0; i < n; i ++) {
                        copyItems.add(cloneMutable(list.getNullable(i)));
                    }
                    value = copy;
                    break;
                }

            case DataType.COMPLEX_VALUE_LIST:
                {
                    ComplexValueList list = Any_as_data_ComplexValueList.cast(value);
                    int n = list.length();
                    ComplexValueList copy = new ComplexValueList(n).withType(list.getDataType());
                    UntypedList copyItems = copy.getUntypedList();
                    for (int i = 0; i < n; i ++) {
                        copyItems.add(cloneMutable(list.getNullable(i)));
                    }
                    value = copy;
                    break;
                }

            case DataType.ENTITY_VALUE_LIST:
                {
                    EntityValueList list = Any_as_data_EntityValueList.cast(value);
                    int n = list.length();
                    EntityValueList copy = new EntityValueList(n).withType(list.getDataType());
                    UntypedList copyItems = copy.getUntypedList();
                    for (int i = 0; i < n; i ++) {
                        copyItems.add(cloneMutable(list.getNullable(i)));
                    }
                    value = copy;
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Any argument that is not a DataValue, including null, is unequal; DataValue arguments are
     * compared by DataEquality.
     */
    public boolean equals(Object value) {
        boolean equal;
        if (value instanceof DataValue) {
            DataValue other = (DataValue)value;
            equal = DataEquality.singleton.equal(this, other);
        } else {
            equal = false;
        }
        return equal;
    }

    public abstract DataType getDataType();

    public int getTypeCode() {
        return getDataType().getCode();
    }

    /**
     * Hashes the string form, so two values that DataEquality treats as equal share a hash only
     * when their toString results match.
     */
    public int hashCode() {
        return PearsonHashing.hashString(toString());
    }

    public abstract String toString();

    /**
     * Shared instance of UndefinedValue.
     */
    public static final DataValue undefined = new UndefinedValue();
}
