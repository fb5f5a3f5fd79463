/*
 * Converts numeric DataValue objects during query evaluation. Each getter first rejects null
 * through notNull, then reads the value's DataType code, unwraps the matching wrapper and converts
 * the result to one target type: a Java primitive, BigInteger or BigDecimal. Ten codes are
 * accepted: byte, short, int, long, integer, decimal, float, double, unsigned byte and unsigned
 * short. Any other code raises a DataQueryException that wraps a CastException naming the target.
 * Narrowing to a primitive uses plain Java casts, so it wraps or truncates rather than failing,
 * and negate follows the same dispatch but returns a new DataValue.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.DecimalFunction;
import com.sap.xscript.core.DecimalOperator;
import com.sap.xscript.core.IntegerFunction;
import com.sap.xscript.core.IntegerOperator;
import com.sap.xscript.core.ObjectFunction;
import com.sap.xscript.core.SchemaFormat;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Declared abstract and holds only static members, so callers use it without creating instances.
 */
abstract class QueryNumber
{
    public static byte getByte(final DataValue value_in)
    {
        // notNull turns a null argument into a DataQueryException before getDataType is ever
        // called.
        DataValue value = notNull(value_in);
        final DataType type = value.getDataType();
        byte result;
        switch(type.getCode())
        {
        case DataType.BYTE:
            result = ByteValue.unwrap(value);
            break;
        case DataType.SHORT:
            // Java narrowing keeps the low eight bits, so a short of 300 becomes 44 and -129
            // becomes 127.
            result = (byte) ShortValue.unwrap(value);
            break;
        case DataType.INT:
            result = (byte) IntValue.unwrap(value);
            break;
        case DataType.LONG:
            result = (byte) LongValue.unwrap(value);
            break;
        case DataType.INTEGER:
            // INTEGER and DECIMAL values are narrowed by IntegerFunction and DecimalFunction
            // rather than by a Java cast.
            result = IntegerFunction.toByte(IntegerValue.unwrap(value));
            break;
        case DataType.DECIMAL:
            result = DecimalFunction.toByte(DecimalValue.unwrap(value));
            break;
        case DataType.FLOAT:
            // A float goes first to int by truncation toward zero and then to byte, so 300.7f
            // gives 300 and then 44; NaN gives 0.
            result = (byte) FloatValue.unwrap(value);
            break;
        case DataType.DOUBLE:
            result = (byte) DoubleValue.unwrap(value);
            break;
        case DataType.UNSIGNED_BYTE:
            // An unsigned byte above 127 wraps negative, so 200 becomes -56.
            result = (byte) UnsignedByte.unwrap(value);
            break;
        case DataType.UNSIGNED_SHORT:
            result = (byte) UnsignedShort.unwrap(value);
            break;
        default:
            // The CastException names the target type "byte" and is wrapped in a
            // DataQueryException, so callers see a single exception type for unsupported input.
            throw DataQueryException.withCause(CastException.cannotCast(value, "byte"));
        }
        return result;
    }

    public static BigDecimal getDecimal(final DataValue value_in)
    {
        DataValue value = notNull(value_in);
        final DataType type = value.getDataType();
        BigDecimal result;
        switch(type.getCode())
        {
        case DataType.BYTE:
            result = DecimalFunction.fromByte(ByteValue.unwrap(value));
            break;
        case DataType.SHORT:
            result = DecimalFunction.fromShort(ShortValue.unwrap(value));
            break;
        case DataType.INT:
            result = DecimalFunction.fromInt(IntValue.unwrap(value));
            break;
        case DataType.LONG:
            result = DecimalFunction.fromLong(LongValue.unwrap(value));
            break;
        case DataType.INTEGER:
            // An INTEGER is printed with IntegerFunction.toString and parsed back by
            // SchemaFormat.toDecimal, so it reaches BigDecimal through its text form rather than a
            // numeric conversion.
            result = SchemaFormat.toDecimal(IntegerFunction.toString(IntegerValue.unwrap(value)));
            break;
        case DataType.DECIMAL:
            result = DecimalValue.unwrap(value);
            break;
        case DataType.FLOAT:
            result = DecimalFunction.fromFloat(FloatValue.unwrap(value));
            break;
        case DataType.DOUBLE:
            result = DecimalFunction.fromDouble(DoubleValue.unwrap(value));
            break;
        case DataType.UNSIGNED_BYTE:
            // Unsigned byte and unsigned short values go through the int overload, since their
            // values are ints.
            result = DecimalFunction.fromInt(UnsignedByte.unwrap(value));
            break;
        case DataType.UNSIGNED_SHORT:
            result = DecimalFunction.fromInt(UnsignedShort.unwrap(value));
            break;
        default:
            throw DataQueryException.withCause(CastException.cannotCast(value, "decimal"));
        }
        return result;
    }

    public static double getDouble(final DataValue value_in)
    {
        DataValue value = notNull(value_in);
        final DataType type = value.getDataType();
        double result;
        switch(type.getCode())
        {
        case DataType.BYTE:
            // byte, short and int widen to double without any loss.
            result = ByteValue.unwrap(value);
            break;
        case DataType.SHORT:
            result = ShortValue.unwrap(value);
            break;
        case DataType.INT:
            result = IntValue.unwrap(value);
            break;
        case DataType.LONG:
            // long to double rounds to the nearest double once the magnitude passes 2^53, so
            // 9007199254740993 becomes 9007199254740992.0.
            result = LongValue.unwrap(value);
            break;
        case DataType.INTEGER:
            result = IntegerFunction.toDouble(IntegerValue.unwrap(value));
            break;
        case DataType.DECIMAL:
            result = DecimalFunction.toDouble(DecimalValue.unwrap(value));
            break;
        case DataType.FLOAT:
            result = FloatValue.unwrap(value);
            break;
        case DataType.DOUBLE:
            result = DoubleValue.unwrap(value);
            break;
        case DataType.UNSIGNED_BYTE:
            result = UnsignedByte.unwrap(value);
            break;
        case DataType.UNSIGNED_SHORT:
            result = UnsignedShort.unwrap(value);
            break;
        default:
            throw DataQueryException.withCause(CastException.cannotCast(value, "double"));
        }
        return result;
    }

    public static float getFloat(final DataValue value_in)
    {
        DataValue value = notNull(value_in);
        final DataType type = value.getDataType();
        float result;
        switch(type.getCode())
        {
        case DataType.BYTE:
            result = ByteValue.unwrap(value);
            break;
        case DataType.SHORT:
            result = ShortValue.unwrap(value);
            break;
        case DataType.INT:
            // int and long widen to float with rounding once the magnitude passes 2^24, so
            // 16777217 becomes 16777216.0f.
            result = IntValue.unwrap(value);
            break;
        case DataType.LONG:
            result = LongValue.unwrap(value);
            break;
        case DataType.INTEGER:
            result = IntegerFunction.toFloat(IntegerValue.unwrap(value));
            break;
        case DataType.DECIMAL:
            result = DecimalFunction.toFloat(DecimalValue.unwrap(value));
            break;
        case DataType.FLOAT:
            result = FloatValue.unwrap(value);
            break;
        case DataType.DOUBLE:
            // Narrowing double to float rounds to the nearest float, and values beyond the float
            // range become infinity.
            result = (float) DoubleValue.unwrap(value);
            break;
        case DataType.UNSIGNED_BYTE:
            result = UnsignedByte.unwrap(value);
            break;
        case DataType.UNSIGNED_SHORT:
            result = UnsignedShort.unwrap(value);
            break;
        default:
            throw DataQueryException.withCause(CastException.cannotCast(value, "float"));
        }
        return result;
    }

    public static int getInt(final DataValue value_in)
    {
        DataValue value = notNull(value_in);
        final DataType type = value.getDataType();
        int result;
        switch(type.getCode())
        {
        case DataType.BYTE:
            result = ByteValue.unwrap(value);
            break;
        case DataType.SHORT:
            result = ShortValue.unwrap(value);
            break;
        case DataType.INT:
            result = IntValue.unwrap(value);
            break;
        case DataType.LONG:
            // Keeps the low 32 bits, so 4294967297L (2^32 + 1) becomes 1.
            result = (int) LongValue.unwrap(value);
            break;
        case DataType.INTEGER:
            result = IntegerFunction.toInt(IntegerValue.unwrap(value));
            break;
        case DataType.DECIMAL:
            result = DecimalFunction.toInt(DecimalValue.unwrap(value));
            break;
        case DataType.FLOAT:
            // Float and double are truncated toward zero and clamped to Integer.MIN_VALUE or
            // Integer.MAX_VALUE when out of range, so 3.9 gives 3 and 1e10 gives 2147483647; NaN
            // gives 0.
            result = (int) FloatValue.unwrap(value);
            break;
        case DataType.DOUBLE:
            result = (int) DoubleValue.unwrap(value);
            break;
        case DataType.UNSIGNED_BYTE:
            // Unsigned values are assigned without a cast because they already fit in int.
            result = UnsignedByte.unwrap(value);
            break;
        case DataType.UNSIGNED_SHORT:
            result = UnsignedShort.unwrap(value);
            break;
        default:
            throw DataQueryException.withCause(CastException.cannotCast(value, "int"));
        }
        return result;
    }

    public static BigInteger getInteger(final DataValue value_in)
    {
        DataValue value = notNull(value_in);
        final DataType type = value.getDataType();
        BigInteger result;
        switch(type.getCode())
        {
        case DataType.BYTE:
            result = IntegerFunction.fromByte(ByteValue.unwrap(value));
            break;
        case DataType.SHORT:
            result = IntegerFunction.fromShort(ShortValue.unwrap(value));
            break;
        case DataType.INT:
            result = IntegerFunction.fromInt(IntValue.unwrap(value));
            break;
        case DataType.LONG:
            result = IntegerFunction.fromLong(LongValue.unwrap(value));
            break;
        case DataType.INTEGER:
            result = IntegerValue.unwrap(value);
            break;
        case DataType.DECIMAL:
            // A DECIMAL goes through its string form into SchemaFormat.toInteger instead of a
            // direct BigDecimal-to-BigInteger conversion.
            result = SchemaFormat.toInteger(DecimalFunction.toString(DecimalValue.unwrap(value)));
            break;
        case DataType.FLOAT:
            result = IntegerFunction.fromFloat(FloatValue.unwrap(value));
            break;
        case DataType.DOUBLE:
            result = IntegerFunction.fromDouble(DoubleValue.unwrap(value));
            break;
        case DataType.UNSIGNED_BYTE:
            result = IntegerFunction.fromInt(UnsignedByte.unwrap(value));
            break;
        case DataType.UNSIGNED_SHORT:
            result = IntegerFunction.fromInt(UnsignedShort.unwrap(value));
            break;
        default:
            throw DataQueryException.withCause(CastException.cannotCast(value, "integer"));
        }
        return result;
    }

    public static long getLong(final DataValue value_in)
    {
        DataValue value = notNull(value_in);
        final DataType type = value.getDataType();
        long result;
        switch(type.getCode())
        {
        case DataType.BYTE:
            result = ByteValue.unwrap(value);
            break;
        case DataType.SHORT:
            result = ShortValue.unwrap(value);
            break;
        case DataType.INT:
            result = IntValue.unwrap(value);
            break;
        case DataType.LONG:
            result = LongValue.unwrap(value);
            break;
        case DataType.INTEGER:
            result = IntegerFunction.toLong(IntegerValue.unwrap(value));
            break;
        case DataType.DECIMAL:
            result = DecimalFunction.toLong(DecimalValue.unwrap(value));
            break;
        case DataType.FLOAT:
            // Truncated toward zero and clamped to the long range, so -2.5 gives -2; NaN gives 0.
            result = (long) FloatValue.unwrap(value);
            break;
        case DataType.DOUBLE:
            result = (long) DoubleValue.unwrap(value);
            break;
        case DataType.UNSIGNED_BYTE:
            result = UnsignedByte.unwrap(value);
            break;
        case DataType.UNSIGNED_SHORT:
            result = UnsignedShort.unwrap(value);
            break;
        default:
            throw DataQueryException.withCause(CastException.cannotCast(value, "long"));
        }
        return result;
    }

    public static short getShort(final DataValue value_in)
    {
        DataValue value = notNull(value_in);
        final DataType type = value.getDataType();
        short result;
        switch(type.getCode())
        {
        case DataType.BYTE:
            result = (short) ByteValue.unwrap(value);
            break;
        case DataType.SHORT:
            result = ShortValue.unwrap(value);
            break;
        case DataType.INT:
            // Keeps the low 16 bits, so an int of 70000 becomes 4464.
            result = (short) IntValue.unwrap(value);
            break;
        case DataType.LONG:
            result = (short) LongValue.unwrap(value);
            break;
        case DataType.INTEGER:
            result = IntegerFunction.toShort(IntegerValue.unwrap(value));
            break;
        case DataType.DECIMAL:
            result = DecimalFunction.toShort(DecimalValue.unwrap(value));
            break;
        case DataType.FLOAT:
            result = (short) FloatValue.unwrap(value);
            break;
        case DataType.DOUBLE:
            result = (short) DoubleValue.unwrap(value);
            break;
        case DataType.UNSIGNED_BYTE:
            result = (short) UnsignedByte.unwrap(value);
            break;
        case DataType.UNSIGNED_SHORT:
            // Unsigned shorts above 32767 wrap negative, so 40000 becomes -25536.
            result = (short) UnsignedShort.unwrap(value);
            break;
        default:
            throw DataQueryException.withCause(CastException.cannotCast(value, "short"));
        }
        return result;
    }

    /**
     * byte, short, int and both unsigned types all produce an IntValue because Java's unary minus
     * promotes its operand to int.
     */
    static DataValue negate(final DataValue value_in)
    {
        DataValue value = notNull(value_in);
        final DataType type = value.getDataType();
        DataValue result;
        switch(type.getCode())
        {
        case DataType.BYTE:
            // Negating in int means a byte of -128 gives 128 instead of wrapping back to -128.
            result = IntValue.of(-(ByteValue.unwrap(value)));
            break;
        case DataType.SHORT:
            result = IntValue.of(-ShortValue.unwrap(value));
            break;
        case DataType.INT:
            // int and long negation wrap at the bottom of their ranges, so negating
            // Integer.MIN_VALUE yields Integer.MIN_VALUE.
            result = IntValue.of(-IntValue.unwrap(value));
            break;
        case DataType.LONG:
            result = LongValue.of(-LongValue.unwrap(value));
            break;
        case DataType.INTEGER:
            // INTEGER and DECIMAL are negated through IntegerOperator and DecimalOperator and stay
            // in their own types.
            result = IntegerValue.of(IntegerOperator.negate(IntegerValue.unwrap(value)));
            break;
        case DataType.DECIMAL:
            result = DecimalValue.of(DecimalOperator.negate(DecimalValue.unwrap(value)));
            break;
        case DataType.FLOAT:
            result = FloatValue.of(-FloatValue.unwrap(value));
            break;
        case DataType.DOUBLE:
            result = DoubleValue.of(-DoubleValue.unwrap(value));
            break;
        case DataType.UNSIGNED_BYTE:
            result = IntValue.of(-UnsignedByte.unwrap(value));
            break;
        case DataType.UNSIGNED_SHORT:
            result = IntValue.of(-UnsignedShort.unwrap(value));
            break;
        default:
            // An unsupported type is reported as "Cannot negate " followed by ObjectFunction's
            // text for the data type; this is a plain message, not a wrapped CastException.
            throw DataQueryException.withMessage(CharBuffer.join2("Cannot negate ", ObjectFunction.toString(type)));
        }
        return result;
    }

    /**
     * Returns the argument unchanged when it is present. Every conversion above calls it first, so
     * none of them sees null.
     */
    static DataValue notNull(final DataValue value)
    {
        if(value != null)
        {
            return value;
        }
        throw DataQueryException.withMessage("Unexpected null number value.");
    }

}
