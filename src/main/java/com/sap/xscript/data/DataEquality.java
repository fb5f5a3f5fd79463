/*
 * Compares two objects for equality, with special handling when both are data values. When both
 * are DataValue instances of the same DataType, it switches on the type code and hands the two
 * cast values to that type's static equal method. It throws a usage error when two data values
 * have different types, and compares other objects by identity. Null equals only null. The class
 * holds no state, and its private constructor leaves the shared singleton as the only instance.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.Equality;
import com.sap.xscript.core.ObjectFunction;
import com.sap.xscript.core.StringOperator;
import com.sap.xscript.core.UsageException;

//
// DataEquality
// Provide equality for instances of data types.
//
public class DataEquality extends Equality {
    /**
     * The single shared instance callers use. The constructor is private, so no other instance can
     * be created.
     */
    public static final Equality singleton = new DataEquality();

    private DataEquality() { }

    /**
     * There are four outcomes. Two nulls are equal, and one null is never equal to a non-null
     * value. Two data values of the same type go through the type switch. Any other pair of
     * non-null objects is equal only when both are the same reference.
     */
    @Override
    public boolean equal(Object left, Object right) {
        boolean result;

        // Both must be non-null before type-specific checks, because the casts and getDataType
        // calls below would fail on null.
        if (left != null && right != null) {
            // Both non-null move to type specific checks.
            if (left instanceof DataValue && right instanceof DataValue) {
                DataValue leftValue = (DataValue)left;
                DataValue rightValue = (DataValue)right;
                // The types are read from the values themselves, not from their static class, so
                // subclass values still dispatch on their declared data type.
                DataType t = leftValue.getDataType();
                DataType u = rightValue.getDataType();
                // DataType objects are compared by reference, not by name or code. For example,
                // comparing an int value with a long value throws, with a message naming both
                // types. Two distinct DataType objects that share a name would throw as well.
                if (t != u) {
                    throw UsageException.withMessage(
                        CharBuffer.join5("DataEquality: cannot apply to types '", t.getName(), "' and '", u.getName(), "'.")
                    );
                }

                // Dispatch on the data type code.
                switch (t.getCode()) {
                    // Because t and u are the same object at this point, both casts in each case
                    // target the same value class, so each per-type equal method sees two values
                    // of its own kind.
                    case DataType.STRING:
                        result = StringValue.equal(Any_as_data_StringValue.cast(leftValue), Any_as_data_StringValue.cast(rightValue));
                        break;
                    case DataType.BINARY:
                        result = BinaryValue.equal(Any_as_data_BinaryValue.cast(leftValue), Any_as_data_BinaryValue.cast(rightValue));
                        break;
                    case DataType.BOOLEAN:
                        result = BooleanValue.equal(Any_as_data_BooleanValue.cast(leftValue), Any_as_data_BooleanValue.cast(rightValue));
                        break;
                    case DataType.CHAR:
                        result = CharValue.equal(Any_as_data_CharValue.cast(leftValue), Any_as_data_CharValue.cast(rightValue));
                        break;
                    case DataType.BYTE:
                        result = ByteValue.equal(Any_as_data_ByteValue.cast(leftValue), Any_as_data_ByteValue.cast(rightValue));
                        break;
                    case DataType.SHORT:
                        result = ShortValue.equal(Any_as_data_ShortValue.cast(leftValue), Any_as_data_ShortValue.cast(rightValue));
                        break;
                    case DataType.INT:
                        result = IntValue.equal(Any_as_data_IntValue.cast(leftValue), Any_as_data_IntValue.cast(rightValue));
                        break;
                    case DataType.LONG:
                        result = LongValue.equal(Any_as_data_LongValue.cast(leftValue), Any_as_data_LongValue.cast(rightValue));
                        break;
                    case DataType.INTEGER:
                        result = IntegerValue.equal(Any_as_data_IntegerValue.cast(leftValue), Any_as_data_IntegerValue.cast(rightValue));
                        break;
                    case DataType.DECIMAL:
                        result = DecimalValue.equal(Any_as_data_DecimalValue.cast(leftValue), Any_as_data_DecimalValue.cast(rightValue));
                        break;
                    case DataType.FLOAT:
                        result = FloatValue.equal(Any_as_data_FloatValue.cast(leftValue), Any_as_data_FloatValue.cast(rightValue));
                        break;
                    case DataType.DOUBLE:
                        result = DoubleValue.equal(Any_as_data_DoubleValue.cast(leftValue), Any_as_data_DoubleValue.cast(rightValue));
                        break;
                    case DataType.UNSIGNED_BYTE:
                        result = UnsignedByte.equal(Any_as_data_UnsignedByte.cast(leftValue), Any_as_data_UnsignedByte.cast(rightValue));
                        break;
                    case DataType.UNSIGNED_SHORT:
                        result = UnsignedShort.equal(Any_as_data_UnsignedShort.cast(leftValue), Any_as_data_UnsignedShort.cast(rightValue));
                        break;
                    case DataType.ENUM_VALUE:
                        result = EnumValue.equal(Any_as_data_EnumValue.cast(leftValue), Any_as_data_EnumValue.cast(rightValue));
                        break;
                    case DataType.GUID_VALUE:
                        result = GuidValue.equal(Any_as_data_GuidValue.cast(leftValue), Any_as_data_GuidValue.cast(rightValue));
                        break;
                    case DataType.STREAM_LINK:
                        result = StreamLink.equal(Any_as_data_StreamLink.cast(leftValue), Any_as_data_StreamLink.cast(rightValue));
                        break;
                    case DataType.LOCAL_DATE:
                        result = LocalDate.equal(Any_as_data_LocalDate.cast(leftValue), Any_as_data_LocalDate.cast(rightValue));
                        break;
                    case DataType.LOCAL_TIME:
                        result = LocalTime.equal(Any_as_data_LocalTime.cast(leftValue), Any_as_data_LocalTime.cast(rightValue));
                        break;
                    case DataType.LOCAL_DATE_TIME:
                        result = LocalDateTime.equal(Any_as_data_LocalDateTime.cast(leftValue), Any_as_data_LocalDateTime.cast(rightValue));
                        break;
                    case DataType.GLOBAL_DATE_TIME:
                        result = GlobalDateTime.equal(Any_as_data_GlobalDateTime.cast(leftValue), Any_as_data_GlobalDateTime.cast(rightValue));
                        break;
                    case DataType.DAY_TIME_DURATION:
                        result = DayTimeDuration.equal(Any_as_data_DayTimeDuration.cast(leftValue), Any_as_data_DayTimeDuration.cast(rightValue));
                        break;
                    case DataType.YEAR_MONTH_DURATION:
                        result = YearMonthDuration.equal(Any_as_data_YearMonthDuration.cast(leftValue), Any_as_data_YearMonthDuration.cast(rightValue));
                        break;
                    // Structured Values.
                    case DataType.COMPLEX_VALUE:
                        // Structured values are compared by ComplexValue.equal and
                        // EntityValue.equal, so how properties are matched is decided there, not
                        // here.
                        result = ComplexValue.equal(Any_as_data_ComplexValue.cast(leftValue), Any_as_data_ComplexValue.cast(rightValue));
                        break;
                    case DataType.ENTITY_VALUE:
                        result = EntityValue.equal(Any_as_data_EntityValue.cast(leftValue), Any_as_data_EntityValue.cast(rightValue));
                        break;
                    // List Types.
                    case DataType.DATA_VALUE_LIST:
                        // All three list kinds delegate to their own list class's equal method,
                        // each chosen by the list's type code.
                        result = DataValueList.equal(Any_as_data_DataValueList.cast(leftValue), Any_as_data_DataValueList.cast(rightValue));
                        break;
                    case DataType.COMPLEX_VALUE_LIST:
                        result = ComplexValueList.equal(Any_as_data_ComplexValueList.cast(leftValue), Any_as_data_ComplexValueList.cast(rightValue));
                        break;
                    case DataType.ENTITY_VALUE_LIST:
                        result = EntityValueList.equal(Any_as_data_EntityValueList.cast(leftValue), Any_as_data_EntityValueList.cast(rightValue));
                        break;
                    // Unhandled type, try instead to do a string compare.
                    default:
                        // Any type code not listed above falls back to comparing text forms. For
                        // example, two values of an unlisted type that print the same string count
                        // as equal, even if other state differs.
                        String s1 = ObjectFunction.toString(leftValue);
                        String s2 = ObjectFunction.toString(rightValue);
                        result = StringOperator.equal(s1, s2);
                        break;
                }
            }
            else {
                // For objects which are not data values just do an identity compare.
                result = left == right;
            }
        }
        else {
            // At least one is null; if one is null they both have to be for the same to work.
            result = (left == null) == (right == null);
        }

        // Every path above assigns result exactly once, either in a switch case, the identity
        // branch or the null branch. The only path that does not reach here is the mismatched-type
        // throw.
        return result;
    }
}
