/*
 * Orders two values with a stateless comparer shared through one instance. Two data values of the
 * same DataType go to that type's own static compare, picked by type code. Mixed or non-data
 * operands are ordered by their text. Nulls are ordered by a fixed rule before any of that. Two
 * data values of different types raise UsageException instead of giving an order.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.Comparer;
import com.sap.xscript.core.ObjectFunction;
import com.sap.xscript.core.StringOperator;
import com.sap.xscript.core.UsageException;

//
// DataComparer
// Provide ordering for instances of data types: the default comparer of typed lists, and of the
// query operators gt, ge, lt and le on non-numeric operands.
//
public class DataComparer extends Comparer {
    /**
     * The class keeps no state, so this one instance can serve every caller; the private
     * constructor below stops any other instance from being made.
     */
    public static final Comparer singleton = new DataComparer();

    private DataComparer() { }

    /**
     * Negative, zero or positive as left sorts before, with or after right. Null sorts first.
     */
    @Override
    public int compare(Object left, Object right) {
        // Each branch below assigns result exactly once, and it is returned unchanged at the end.
        int result;

        // Non-null operands are checked here because the null case needs no type lookup and is
        // settled by the fixed rule in the else branch.
        if (left != null && right != null) {
            if (left instanceof DataValue && right instanceof DataValue) {
                DataValue leftValue = (DataValue)left;
                DataValue rightValue = (DataValue)right;
                // The two types are compared with != below, so they must be the same DataType
                // object, not just have equal names.
                DataType t = leftValue.getDataType();
                DataType u = rightValue.getDataType();
                // As in DataEquality, values of different types cannot be compared.
                if (t != u) {
                    // The message names both types, in the form DataComparer: cannot apply to
                    // types 'a' and 'b'.
                    throw UsageException.withMessage(
                        CharBuffer.join5("DataComparer: cannot apply to types '", t.getName(), "' and '", u.getName(), "'.")
                    );
                }

                // Dispatch on the data type code.
                switch (t.getCode()) {
                    // Each case casts both operands through its Any_as_data helper, which throws
                    // CastException if an object is not of that class even though its type code
                    // matched.
                    case DataType.STRING:
                        result = StringValue.compare(Any_as_data_StringValue.cast(leftValue), Any_as_data_StringValue.cast(rightValue));
                        break;
                    case DataType.BINARY:
                        result = BinaryValue.compare(Any_as_data_BinaryValue.cast(leftValue), Any_as_data_BinaryValue.cast(rightValue));
                        break;
                    case DataType.BOOLEAN:
                        result = BooleanValue.compare(Any_as_data_BooleanValue.cast(leftValue), Any_as_data_BooleanValue.cast(rightValue));
                        break;
                    case DataType.CHAR:
                        result = CharValue.compare(Any_as_data_CharValue.cast(leftValue), Any_as_data_CharValue.cast(rightValue));
                        break;
                    // The numeric cases compare within one type only: an IntValue and a LongValue
                    // never reach here, because their DataTypes differ and the check above throws
                    // first.
                    case DataType.BYTE:
                        result = ByteValue.compare(Any_as_data_ByteValue.cast(leftValue), Any_as_data_ByteValue.cast(rightValue));
                        break;
                    case DataType.SHORT:
                        result = ShortValue.compare(Any_as_data_ShortValue.cast(leftValue), Any_as_data_ShortValue.cast(rightValue));
                        break;
                    case DataType.INT:
                        result = IntValue.compare(Any_as_data_IntValue.cast(leftValue), Any_as_data_IntValue.cast(rightValue));
                        break;
                    case DataType.LONG:
                        result = LongValue.compare(Any_as_data_LongValue.cast(leftValue), Any_as_data_LongValue.cast(rightValue));
                        break;
                    case DataType.INTEGER:
                        result = IntegerValue.compare(Any_as_data_IntegerValue.cast(leftValue), Any_as_data_IntegerValue.cast(rightValue));
                        break;
                    case DataType.DECIMAL:
                        result = DecimalValue.compare(Any_as_data_DecimalValue.cast(leftValue), Any_as_data_DecimalValue.cast(rightValue));
                        break;
                    case DataType.FLOAT:
                        result = FloatValue.compare(Any_as_data_FloatValue.cast(leftValue), Any_as_data_FloatValue.cast(rightValue));
                        break;
                    case DataType.DOUBLE:
                        result = DoubleValue.compare(Any_as_data_DoubleValue.cast(leftValue), Any_as_data_DoubleValue.cast(rightValue));
                        break;
                    case DataType.UNSIGNED_BYTE:
                        result = UnsignedByte.compare(Any_as_data_UnsignedByte.cast(leftValue), Any_as_data_UnsignedByte.cast(rightValue));
                        break;
                    case DataType.UNSIGNED_SHORT:
                        result = UnsignedShort.compare(Any_as_data_UnsignedShort.cast(leftValue), Any_as_data_UnsignedShort.cast(rightValue));
                        break;
                    // Enum values, GUIDs, dates, times and durations are ordered by their own
                    // compare, not by their text, so the text order of their JSON forms does not
                    // decide here.
                    case DataType.ENUM_VALUE:
                        result = EnumValue.compare(Any_as_data_EnumValue.cast(leftValue), Any_as_data_EnumValue.cast(rightValue));
                        break;
                    case DataType.GUID_VALUE:
                        result = GuidValue.compare(Any_as_data_GuidValue.cast(leftValue), Any_as_data_GuidValue.cast(rightValue));
                        break;
                    case DataType.LOCAL_DATE:
                        result = LocalDate.compare(Any_as_data_LocalDate.cast(leftValue), Any_as_data_LocalDate.cast(rightValue));
                        break;
                    case DataType.LOCAL_TIME:
                        result = LocalTime.compare(Any_as_data_LocalTime.cast(leftValue), Any_as_data_LocalTime.cast(rightValue));
                        break;
                    case DataType.LOCAL_DATE_TIME:
                        result = LocalDateTime.compare(Any_as_data_LocalDateTime.cast(leftValue), Any_as_data_LocalDateTime.cast(rightValue));
                        break;
                    case DataType.GLOBAL_DATE_TIME:
                        result = GlobalDateTime.compare(Any_as_data_GlobalDateTime.cast(leftValue), Any_as_data_GlobalDateTime.cast(rightValue));
                        break;
                    case DataType.DAY_TIME_DURATION:
                        result = DayTimeDuration.compare(Any_as_data_DayTimeDuration.cast(leftValue), Any_as_data_DayTimeDuration.cast(rightValue));
                        break;
                    case DataType.YEAR_MONTH_DURATION:
                        result = YearMonthDuration.compare(Any_as_data_YearMonthDuration.cast(leftValue), Any_as_data_YearMonthDuration.cast(rightValue));
                        break;
                    // Other types are ordered by their text.
                    default:
                        // Type codes with no case, such as UNSIGNED_LONG or the query and
                        // geography values, fall through to text comparison of their toString
                        // output through ObjectFunction.toString.
                        result = StringOperator.compare(ObjectFunction.toString(leftValue), ObjectFunction.toString(rightValue));
                        break;
                }
            }
            else {
                // At least one operand is not a DataValue, so no type check applies: a String and
                // an IntValue are compared by text without an error.
                result = StringOperator.compare(ObjectFunction.toString(left), ObjectFunction.toString(right));
            }
        }
        else {
            // Both null gives 0, only left null gives -1 and only right null gives 1, so
            // compare(null, x) is -1 and compare(x, null) is 1.
            result = left == null ? (right == null ? 0 : -1) : 1;
        }

        return result;
    }
}
