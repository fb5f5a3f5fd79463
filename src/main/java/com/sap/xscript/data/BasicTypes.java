/*
 * Holds one shared registry of built-in data types that can be looked up by numeric code or by
 * name. myInit fills a list in which each type sits at the index equal to its code. It then
 * derives a name map from the non-null entries, and _new1 stores both through the private setters.
 * The static singleton is built this way once, when the class initializes, and the lookups read
 * both fields through CheckProperty.isDefined with their property names.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

class BasicTypes {

    /**
     * Set by myInit during class initialization; each call to myInit builds a separate instance,
     * so later calls leave this one unchanged.
     */
    public static final BasicTypes singleton = myInit();

    /**
     * Indexed by type code; codes that no type was assigned to hold null.
     */
    private DataTypeList my_list_;

    /**
     * Keyed by each registered type's getName(), built from the list entries.
     */
    private DataTypeMap my_map_;

    /**
     * Private, so instances come only from _new1, which sets both fields before returning.
     */
    private BasicTypes() {
    }

    /**
     * Codes below zero, or at or beyond the list length, give null rather than an error, as do
     * in-range codes that myInit never assigns, such as 17 or 85.
     */
    public DataType byCode(int code) {
        DataTypeList list = getMy_list();
        return ((code >= 0) && (code < list.length()) ? list.getNullable(code) : null);
    }

    public DataType byName(String name) {
        return getMy_map().get(name);
    }

    private DataTypeList getMy_list() {
        return (DataTypeList) CheckProperty.isDefined(this, "BasicTypes.my_list", my_list_);
    }

    private DataTypeMap getMy_map() {
        return (DataTypeMap) CheckProperty.isDefined(this, "BasicTypes.my_map", my_map_);
    }

    public static BasicTypes myInit() {
        DataTypeList list = new DataTypeList();
        // Pre-fills codes 0 through MAX_CODE inclusive with null, giving MAX_CODE + 1 slots, so
        // the set calls below can place each type at its code in any order; they need MAX_CODE to
        // be at least 86, the largest code used.
        for (int i = 0; i <= DataType.MAX_CODE; i++) {
            list.getUntypedList().add(null);
        }
        // Each type is created with a code and stored at that same index, so the order of these
        // calls does not matter; codes never set here, for example 17, 28 to 30 or 61 to 79, stay
        // null.
        list.set(0, DataType.getBasic(0, "unknown"));
        list.set(50, DataType.getBasic(50, "object"));
        list.set(1, DataType.getBasic(1, "string"));
        list.set(2, DataType.getBasic(2, "binary"));
        list.set(3, DataType.getBasic(3, "boolean"));
        list.set(4, DataType.getBasic(4, "char"));
        list.set(5, DataType.getBasic(5, "byte"));
        list.set(6, DataType.getBasic(6, "short"));
        list.set(7, DataType.getBasic(7, "int"));
        list.set(8, DataType.getBasic(8, "long"));
        list.set(9, DataType.getBasic(9, "integer"));
        list.set(10, DataType.getBasic(10, "decimal"));
        list.set(11, DataType.getBasic(11, "float"));
        list.set(12, DataType.getBasic(12, "double"));
        list.set(13, DataType.getBasic(13, "unsignedByte"));
        list.set(14, DataType.getBasic(14, "unsignedShort"));
        list.set(15, DataType.getBasic(15, "unsignedInt"));
        list.set(16, DataType.getBasic(16, "unsignedLong"));
        list.set(18, DataType.getBasic(18, "GuidValue"));
        list.set(19, DataType.getBasic(19, "ByteStream"));
        list.set(20, DataType.getBasic(20, "CharStream"));
        list.set(21, DataType.getBasic(21, "StreamLink"));
        list.set(60, DataType.getBasic(60, "List"));
        list.set(22, DataType.getBasic(22, "LocalDate"));
        list.set(23, DataType.getBasic(23, "LocalTime"));
        list.set(24, DataType.getBasic(24, "LocalDateTime"));
        list.set(25, DataType.getBasic(25, "GlobalDateTime"));
        list.set(26, DataType.getBasic(26, "DayTimeDuration"));
        list.set(27, DataType.getBasic(27, "YearMonthDuration"));
        list.set(31, DataType.getBasic(31, "GeographyValue"));
        list.set(32, DataType.getBasic(32, "GeographyPoint"));
        list.set(34, DataType.getBasic(34, "GeographyLineString"));
        list.set(36, DataType.getBasic(36, "GeographyPolygon"));
        list.set(33, DataType.getBasic(33, "GeographyMultiPoint"));
        list.set(35, DataType.getBasic(35, "GeographyMultiLineString"));
        list.set(37, DataType.getBasic(37, "GeographyMultiPolygon"));
        list.set(38, DataType.getBasic(38, "GeographyCollection"));
        list.set(41, DataType.getBasic(41, "GeometryValue"));
        list.set(42, DataType.getBasic(42, "GeometryPoint"));
        list.set(44, DataType.getBasic(44, "GeometryLineString"));
        list.set(46, DataType.getBasic(46, "GeometryPolygon"));
        list.set(43, DataType.getBasic(43, "GeometryMultiPoint"));
        list.set(45, DataType.getBasic(45, "GeometryMultiLineString"));
        list.set(47, DataType.getBasic(47, "GeometryMultiPolygon"));
        list.set(48, DataType.getBasic(48, "GeometryCollection"));
        list.set(49, DataType.getBasic(49, "Edm.PrimitiveType"));
        list.set(80, DataType.getBasic(80, "DataPath"));
        list.set(81, DataType.getBasic(81, "PathExpression"));
        list.set(82, DataType.getBasic(82, "AnnotationPath"));
        list.set(84, DataType.getBasic(84, "NavigationPath"));
        list.set(83, DataType.getBasic(83, "StructuralPath"));
        list.set(86, DataType.getBasic(86, "DynamicPath"));
        DataTypeMap map = new DataTypeMap();
        {
            // Walks every slot and maps each non-null type by its getName(), so every type
            // registered above can also be found by name; this must run after all the list
            // assignments.
            int n = list.length();
            for (int i = 0; i < n; i++) {
                DataType dt = list.getNullable(i);
                if (dt != null) {
                    map.set(dt.getName(), dt);
                }
            }
        }
        return _new1(list, map);
    }

    private void setMy_list(final DataTypeList value) {
        my_list_ = value;
    }

    private void setMy_map(final DataTypeMap value) {
        my_map_ = value;
    }

    /**
     * Assigns both fields before the instance is returned, so the getters see the list and map
     * built in myInit.
     */
    private static BasicTypes _new1(final DataTypeList arg_list, final DataTypeMap arg_map) {
        BasicTypes x = new BasicTypes();
        x.setMy_list(arg_list);
        x.setMy_map(arg_map);
        return x;
    }

}
