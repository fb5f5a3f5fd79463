/*
 * Describes a data type by a numeric code, a name, an optional base type and, for list types, an
 * item type. The is* predicates classify a type by testing its code against ranges of the
 * constants. Basic types are looked up by code or name through BasicTypes.singleton, and listOf
 * builds a new list type around an item type. The package-private set_ accessors fill fields after
 * construction. getBaseType and getItemType throw UsageException when their field is unset.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.UndefinedException;
import com.sap.xscript.core.UsageException;

public class DataType {

    /**
     * Related kinds occupy consecutive codes, and the range tests below rely on that grouping, so
     * a new code must be placed inside the right range.
     */
    public static final int ANNOTATION_PATH = 82;
    public static final int BINARY = 2;
    public static final int BOOLEAN = 3;
    public static final int BYTE = 5;
    public static final int BYTE_STREAM = 19;
    public static final int CHAR = 4;
    public static final int CHAR_STREAM = 20;
    public static final int CODE_UNKNOWN = 0;
    public static final int COMPLEX_VALUE = 51;
    public static final int COMPLEX_VALUE_LIST = 62;
    public static final int DATA_VALUE_LIST = 61;
    public static final int DAY_TIME_DURATION = 26;
    public static final int DECIMAL = 10;
    public static final int DOUBLE = 12;
    public static final int DYNAMIC_PATH = 86;
    public static final int EDM_PRIMITIVE = 49;
    public static final int ENTITY_VALUE = 52;
    public static final int ENTITY_VALUE_LIST = 63;
    public static final int ENUM_VALUE = 17;
    public static final int FLOAT = 11;
    public static final int GEOGRAPHY_COLLECTION = 38;
    public static final int GEOGRAPHY_LINE_STRING = 34;
    public static final int GEOGRAPHY_MULTI_LINE_STRING = 35;
    public static final int GEOGRAPHY_MULTI_POINT = 33;
    public static final int GEOGRAPHY_MULTI_POLYGON = 37;
    public static final int GEOGRAPHY_POINT = 32;
    public static final int GEOGRAPHY_POLYGON = 36;
    public static final int GEOGRAPHY_VALUE = 31;
    public static final int GEOMETRY_COLLECTION = 48;
    public static final int GEOMETRY_LINE_STRING = 44;
    public static final int GEOMETRY_MULTI_LINE_STRING = 45;
    public static final int GEOMETRY_MULTI_POINT = 43;
    public static final int GEOMETRY_MULTI_POLYGON = 47;
    public static final int GEOMETRY_POINT = 42;
    public static final int GEOMETRY_POLYGON = 46;
    public static final int GEOMETRY_VALUE = 41;
    public static final int GLOBAL_DATE_TIME = 25;
    public static final int GUID_VALUE = 18;
    public static final int INT = 7;
    public static final int INTEGER = 9;
    public static final int LIST = 60;
    public static final int LOCAL_DATE = 22;
    public static final int LOCAL_DATE_TIME = 24;
    public static final int LOCAL_TIME = 23;
    public static final int LONG = 8;
    /**
     * Package-private bound above every public code here; the highest is QUERY_OPERATOR_CALL at
     * 93.
     */
    static final int MAX_CODE = 96;
    public static final int NAVIGATION_PATH = 84;
    public static final int OBJECT = 50;
    public static final int PATH = 80;
    public static final int PATH_EXPRESSION = 81;
    public static final int QUERY_ALIAS = 90;
    public static final int QUERY_FILTER = 91;
    public static final int QUERY_FUNCTION_CALL = 92;
    public static final int QUERY_OPERATOR_CALL = 93;
    public static final int SHORT = 6;
    public static final int STREAM_LINK = 21;
    public static final int STRING = 1;
    public static final int STRUCTURAL_PATH = 83;
    public static final int TARGET_PATH = 85;
    public static final int UNSIGNED_BYTE = 13;
    public static final int UNSIGNED_INT = 15;
    public static final int UNSIGNED_LONG = 16;
    public static final int UNSIGNED_SHORT = 14;
    public static final int YEAR_MONTH_DURATION = 27;

    private static DataType createBasic(String name, int code) {
            DataType type = new DataType();
            type.set_name(name);
            type.set_code(code);
            return type;
    }

    public static DataType forCode(int code) {
        // A null lookup becomes an UndefinedException whose message ends with the code; forName
        // does the same with the name.
        DataType dt = BasicTypes.singleton.byCode(code);
        if (dt == null) {
            throw UndefinedException.withMessage(CharBuffer.join2("DataType not found for code: ", IntFunction.toString(code)));
        }
        return dt;
    }

    public static DataType forName(String name) {
        DataType dt = BasicTypes.singleton.byName(name);
        if (dt == null) {
            throw UndefinedException.withMessage(CharBuffer.join2("DataType not found for name: ", name));
        }
        return dt;
    }

    public DataType getBaseType() {
            DataType base = get_base();
            if (base == null) {
                throw UsageException.withMessage(CharBuffer.join3("Type '", getName(), "' does not have a base type."));
            }
            return base;
    }

    /**
     * Takes code then name, the reverse of createBasic's order, and builds a fresh object on each
     * call.
     */
    static DataType getBasic(int code, String name) {
            return DataType.createBasic(name, code);
    }

    public int getCode() {
            return get_code();
    }

    public DataType getItemType() {
            DataType item = get_item();
            if (item == null) {
                throw UsageException.withMessage(CharBuffer.join3("Type '", getName(), "' does not have an item type."));
            }
            return item;
    }

    static DataType getList(int code, DataType item) {
            // The list name is the item name plus "*"; for example, an item named "Customer" gives
            // "Customer*".
            return DataType.createList(CharBuffer.join2(item.getName(), "*"), code, item);
    }

    public String getName() {
            return get_name();
    }

    DataType get_base() {
            return _base_;
    }

    int get_code() {
            return _code_;
    }

    DataType get_item() {
            return _item_;
    }

    String get_name() {
            return _name_;
    }

    public boolean isBasic() {
            // Basic spans STRING (1) to GEOMETRY_COLLECTION (48). For example, LOCAL_DATE (22) and
            // GEOGRAPHY_POINT (32) are basic, while CODE_UNKNOWN (0), EDM_PRIMITIVE (49) and every
            // list code are not.
            int c = getCode();
            // Stream types (19..21) are not basic.
            return (c >= 1 && c <= 48) && (c < 19 || c > 21);
    }

    public boolean isBasicList() {
            // getItemType throws UsageException for a list code whose item was never set, so this
            // and the other *List tests can throw rather than return false. The && keeps the call
            // away from non-lists.
            return isList() && getItemType().isBasic();
    }

    public boolean isCalendar() {
            int c = getCode();
            // Covers LOCAL_DATE through YEAR_MONTH_DURATION, so GLOBAL_DATE_TIME and both duration
            // kinds count as calendar types.
            return c >= 22 && c <= 27;
    }

    public boolean isComplex() {
            return getCode() == COMPLEX_VALUE;
    }

    public boolean isComplexList() {
            return isList() && getItemType().isComplex();
    }

    public boolean isDerived() {
            // True only after set_base has stored a base; createBasic and createList never set
            // one.
            return get_base() != null;
    }

    public boolean isEntity() {
            return getCode() == ENTITY_VALUE;
    }

    public boolean isEntityList() {
            return isList() && getItemType().isEntity();
    }

    public boolean isEnum() {
            return getCode() == ENUM_VALUE;
    }

    public boolean isEnumList() {
            return isList() && getItemType().isEnum();
    }

    public boolean isGeography() {
            int c = getCode();
            // Includes the generic GEOGRAPHY_VALUE (31) as well as the point-to-collection kinds;
            // isGeometry follows the same pattern from 41.
            return c >= 31 && c <= 38;
    }

    public boolean isGeometry() {
            int c = getCode();
            return c >= 41 && c <= 48;
    }

    public boolean isGuid() {
            return getCode() == GUID_VALUE;
    }

    public boolean isList() {
            int c = getCode();
            // Includes plain LIST (60) as well as the data, complex and entity value lists.
            return c >= 60 && c <= 63;
    }

    public boolean isNumber() {
            int c = getCode();
            // Runs from BYTE (5) to UNSIGNED_LONG (16), so DECIMAL, FLOAT and DOUBLE are numbers,
            // but CHAR (4) and BOOLEAN (3) are not.
            return c >= 5 && c <= 16;
    }

    public boolean isPath() {
            int c = getCode();
            return c >= 80 && c <= 86;
    }

    public boolean isStream() {
            int c = getCode();
            // Only BYTE_STREAM and CHAR_STREAM count; STREAM_LINK (21) does not, although isBasic
            // also excludes it.
            return c == 19 || c == 20;
    }

    public boolean isUnsigned() {
            // UNSIGNED_BYTE to UNSIGNED_LONG lie inside isNumber's range, so every unsigned type
            // is also a number.
            int c = getCode();
            return c >= 13 && c <= 16;
    }

    public static DataType listOf(DataType item) {
            int typeCode = item.getCode();
            DataType list;
        // Complex items map to COMPLEX_VALUE_LIST (62) and entity items to ENTITY_VALUE_LIST (63).
        // Every other item code, including another list, maps to DATA_VALUE_LIST (61). Each call
        // creates a new DataType, so two listOf results for the same item are distinct objects.
        switch (typeCode) {
            case COMPLEX_VALUE:
                list = getList(62, item);
                break;
            case ENTITY_VALUE:
                list = getList(63, item);
                break;
            default:
                list = getList(61, item);
        }
            return list;
    }

    void set_base(DataType value) {
            _base_ = value;
    }

    void set_code(int value) {
            _code_ = value;
    }

    void set_item(DataType value) {
            _item_ = value;
    }

    void set_name(String value) {
            _name_ = value;
    }

    @Override
    public String toString() {
            return getName();
    }

    /**
     * _name_ starts empty and _code_ starts at 0, so a bare new DataType() reads as code 0 until
     * set_code runs.
     */
    private String _name_ = "";

    private DataType _base_;

    private int _code_ = 0;

    private DataType _item_;

    /**
     * Named "unknown" with code 0 (CODE_UNKNOWN); every is* predicate returns false for it.
     */
    public static final DataType unknown = createBasic("unknown", 0);

    private static DataType createList(String name, int code, DataType item) {
            DataType type = new DataType();
            type.set_name(name);
            type.set_code(code);
            type.set_item(item);
            return type;
    }

}
