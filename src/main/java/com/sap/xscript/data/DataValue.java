package com.sap.xscript.data;

import com.sap.xscript.core.PearsonHashing;
import com.sap.xscript.core.UntypedList;
import com.sap.xscript.json.JsonElement;
import com.sap.xscript.json.JsonValue;

/**
 * Base of all data values. equals delegates to DataEquality, and hashCode derives from toString.
 */
public abstract class DataValue {
    /**
     * A null input returns null. The type codes listed in the no-op case return the same instance.
     * Codes 21, 51 and 52 use the value's own copy method. Codes 61 to 63 rebuild the list element
     * by element and keep the list's data type. Any other code is rebuilt from its JSON text.
     */
    public static DataValue cloneMutable(DataValue value) {
        if (value == null) {
            value = null;
        } else {
            int tc = value.getTypeCode();
            switch (tc) {
            default:
                {
                    DataType dt = value.getDataType();
                    // This path needs toString to produce text that JsonElement.parse accepts and
                    // that converts back to the same DataType.
                    DataValue clone = JsonValue.toDataValue(JsonElement.parse(value.toString()), dt, DataContext.forConversionToString());
                    value = clone;
                    break;
                }

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                break;

            case 21:
                value = Any_as_data_StreamLink.cast(value).copyLink();
                break;

            case 51:
                value = Any_as_data_ComplexValue.cast(value).copyComplex();
                break;

            case 52:
                value = Any_as_data_EntityValue.cast(value).copyEntity();
                break;

            case 61:
                {
                    DataValueList list = Any_as_data_DataValueList.cast(value);
                    int n = list.length();
                    DataValueList copy = new DataValueList(n).withType(list.getDataType());
                    UntypedList copyItems = copy.getUntypedList();
                    for (int i = 0; i < n; i ++) {
                        // getNullable keeps null items as null. Each non-null item is cloned
                        // recursively through this method.
                        copyItems.add(cloneMutable(list.getNullable(i)));
                    }
                    value = copy;
                    break;
                }

            case 62:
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

            case 63:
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
     * The hash is consistent with equals only while values that DataEquality treats as equal also
     * produce the same toString.
     */
    public int hashCode() {
        return PearsonHashing.hashString(toString());
    }

    public abstract String toString();

    public static final DataValue undefined = new UndefinedValue();
}
