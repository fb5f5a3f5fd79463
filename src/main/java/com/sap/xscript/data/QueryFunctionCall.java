/*
 * Represents one call of a query function and computes its value against a structure. The
 * constructor stores the function and its argument list, and it rejects an argument count outside
 * the function's inclusive arity range. evaluate switches on the function's numeric code and
 * evaluates only the arguments that case reads, through DataQuery. It then builds a boolean,
 * integer, string, decimal, double or date/time value from them. When a needed argument evaluates
 * to null, or to a type the case's instanceof checks do not match, the result is null; an unknown
 * code throws DataQueryException.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.DecimalFunction;
import com.sap.xscript.core.DecimalMath;
import com.sap.xscript.core.DecimalOperator;
import com.sap.xscript.core.DoubleMath;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.ObjectFunction;
import com.sap.xscript.core.StringFunction;

import java.math.BigDecimal;

/**
 * Extends DataValue, so a call can be held wherever a DataValue is expected, and it reports its
 * own DataType through getDataType.
 */
public class QueryFunctionCall extends DataValue
    {

    /**
     * Nanoseconds per second: case 17 divides a nanosecond count by it to express the value in
     * seconds.
     */
    private final static BigDecimal DECIMAL_POSITIVE_1000000000 = new BigDecimal("1000000000");



    /**
     * Both setters run before the arity check so that the error message can read the function back
     * through getQueryFunction. A null queryFunction_ or callArguments_ fails at the first method
     * call made on it.
     */
    public QueryFunctionCall(QueryFunction queryFunction_, DataValueList callArguments_)
        {
        setQueryFunction(queryFunction_);
        setCallArguments(callArguments_);

        // The arity bounds come from the function descriptor, so every call built for that
        // function must fit them.
        int minArity = queryFunction_.getMinArity();
        int maxArity = queryFunction_.getMaxArity();
        int count = callArguments_.length();

        // Both bounds are inclusive: with minArity 2 and maxArity 3, counts 2 and 3 pass, while a
        // count of 1 throws with a message of the form "Bad argument count (1) for ... (expected
        // 2..3)".
        if (count < minArity || count > maxArity)
            {
            throw DataQueryException.withMessage("Bad argument count ("
                + IntFunction.toString(count) + ") for "
                + ObjectFunction.toString(getQueryFunction()) + " (expected "
                + IntFunction.toString(minArity) + ".." + IntFunction.toString(maxArity) + ")");
            }
        }



    /**
     * Each case evaluates its own arguments in context, so arguments a case does not use are never
     * evaluated. The same call object can be evaluated many times against different structures,
     * because nothing is cached between calls.
     */
    public DataValue evaluate(StructureBase context)
        {
        // This stays null unless a case recognises its inputs, so null is the answer for missing
        // or mismatched arguments.
        DataValue result = null;

        QueryFunction fn = getQueryFunction();
        int code = fn.getCode();

        DataValueList arguments = getCallArguments();

        switch (code)
            {
            // Codes 1 to 3 test the first string against the second for containment, suffix and
            // prefix. If either operand is null, the result is null rather than false.
            case 1:
                {
                StringValue value = DataQuery.evaluateString(arguments.getNullable(0), context);
                StringValue searchValue = DataQuery.evaluateString(arguments.getNullable(1), context);
                if (value != null && searchValue != null)
                    {
                    result = BooleanValue.of(StringFunction.includes(value.getValue(), searchValue.getValue()));
                    }
                }
                break;
            case 2:
                {
                StringValue value = DataQuery.evaluateString(arguments.getNullable(0), context);
                StringValue searchValue = DataQuery.evaluateString(arguments.getNullable(1), context);
                if (value != null && searchValue != null)
                    {
                    result = BooleanValue.of(StringFunction.endsWith(value.getValue(), searchValue.getValue()));
                    }
                }
                break;
            case 3:
                {
                StringValue value = DataQuery.evaluateString(arguments.getNullable(0), context);
                StringValue searchValue = DataQuery.evaluateString(arguments.getNullable(1), context);
                if (value != null && searchValue != null)
                    {
                    result = BooleanValue.of(StringFunction.startsWith(value.getValue(), searchValue.getValue()));
                    }
                }
                break;
            // Code 4 gives the length of the first argument: the char count of a string, the byte
            // count of binary data, or the element count of any ListBase. Any other type gives
            // null.
            case 4:
                {
                DataValue value = DataQuery.evaluate(arguments.getNullable(0), context);
                // instanceof is false for null, so a null argument falls through every branch and
                // leaves the result null.
                if (value instanceof StringValue)
                    {
                    StringValue stringValue = (StringValue) value;
                    result = IntValue.of(stringValue.getValue().length());
                    }
                else
                    {
                    if (value instanceof BinaryValue)
                        {
                        BinaryValue binaryValue = (BinaryValue) value;
                        result = IntValue.of(binaryValue.getValue().length);
                        }
                    else
                        {
                        if (value instanceof ListBase)
                            {
                            ListBase listValue = (ListBase) value;
                            result = IntValue.of(listValue.length());
                            }
                        }
                    }
                }
                break;
            // Code 5 gives the position of the second string within the first, as
            // StringFunction.indexOf reports it.
            case 5:
                {
                StringValue value = DataQuery.evaluateString(arguments.getNullable(0), context);
                StringValue searchValue = DataQuery.evaluateString(arguments.getNullable(1), context);
                if (value != null && searchValue != null)
                    {
                    result = IntValue.of(StringFunction.indexOf(value.getValue(), searchValue.getValue()));
                    }
                }
                break;
            // Code 6 takes a substring. The start is the second argument converted with
            // QueryNumber.getInt, and a length is used only when a third argument is present.
            case 6:
                {
                StringValue value = DataQuery.evaluateString(arguments.getNullable(0), context);
                DataValue startValue = DataQuery.evaluate(arguments.getNullable(1), context);
                if (value != null && startValue != null)
                    {
                    int start = QueryNumber.getInt(startValue);
                    
                    // With three arguments, a null length yields null. With two, the shorter
                    // StringFunction.substr form is used.
                    if (arguments.length() >= 3)
                        {
                        DataValue lengthValue = DataQuery.evaluate(arguments.getNullable(2), context);

                        if (lengthValue != null)
                            {
                            int length = QueryNumber.getInt(lengthValue);
                            result = StringValue.of(StringFunction.substr(value.getValue(), start, length));
                            }
                        }
                    else
                        {
                        result = StringValue.of(StringFunction.substr(value.getValue(), start));
                        }
                    }
                }
                break;
            // Codes 7 to 9 transform one string (lower case, upper case, trim), and a null input
            // gives null.
            case 7:
                {
                StringValue value = DataQuery.evaluateString(arguments.getNullable(0), context);
                if (value != null)
                    {
                    result = StringValue.of(StringFunction.toLowerCase(value.getValue()));
                    }
                }
                break;
            case 8:
                {
                StringValue value = DataQuery.evaluateString(arguments.getNullable(0), context);
                if (value != null)
                    {
                    result = StringValue.of(StringFunction.toUpperCase(value.getValue()));
                    }
                }
                break;
            case 9:
                {
                StringValue value = DataQuery.evaluateString(arguments.getNullable(0), context);
                if (value != null)
                    {
                    result = StringValue.of(StringFunction.trim(value.getValue()));
                    }
                }
                break;
            // Code 10 concatenates two strings. If either is null, the whole result is null, not
            // the other string alone.
            case 10:
                {
                StringValue left = DataQuery.evaluateString(arguments.getNullable(0), context);
                StringValue right = DataQuery.evaluateString(arguments.getNullable(1), context);
                if (left != null && right != null)
                    {
                    result = StringValue.of(CharBuffer.join2(left.getValue(), right.getValue()));
                    }
                }
                break;
            // Codes 11 to 13 read the year, month and day from a LocalDate, LocalDateTime or
            // GlobalDateTime. A LocalTime carries no date, so it yields null.
            case 11:
                {
                DataValue value = DataQuery.evaluate(arguments.getNullable(0), context);
                if (value instanceof LocalDate)
                    {
                    LocalDate localDate = (LocalDate) value;
                    result = IntValue.of(localDate.getYear());
                    }
                else
                    {
                    if (value instanceof LocalDateTime)
                        {
                        LocalDateTime localDateTime = (LocalDateTime) value;
                        result = IntValue.of(localDateTime.getYear());
                        }
                    else
                        {
                        if (value instanceof GlobalDateTime)
                            {
                            GlobalDateTime globalDateTime = (GlobalDateTime) value;
                            result = IntValue.of(globalDateTime.getYear());
                            }
                        }
                    }
                }
                break;
            case 12:
                {
                DataValue value = DataQuery.evaluate(arguments.getNullable(0), context);
                if (value instanceof LocalDate)
                    {
                    LocalDate localDate = (LocalDate) value;
                    result = IntValue.of(localDate.getMonth());
                    }
                else
                    {
                    if (value instanceof LocalDateTime)
                        {
                        LocalDateTime localDateTime = (LocalDateTime) value;
                        result = IntValue.of(localDateTime.getMonth());
                        }
                    else
                        {
                        if (value instanceof GlobalDateTime)
                            {
                            GlobalDateTime globalDateTime = (GlobalDateTime) value;
                            result = IntValue.of(globalDateTime.getMonth());
                            }
                        }
                    }
                }
                break;
            case 13:
                {
                DataValue value = DataQuery.evaluate(arguments.getNullable(0), context);
                if (value instanceof LocalDate)
                    {
                    LocalDate localDate = (LocalDate) value;
                    result = IntValue.of(localDate.getDay());
                    }
                else
                    {
                    if (value instanceof LocalDateTime)
                        {
                        LocalDateTime localDateTime = (LocalDateTime) value;
                        result = IntValue.of(localDateTime.getDay());
                        }
                    else
                        {
                        if (value instanceof GlobalDateTime)
                            {
                            GlobalDateTime globalDateTime = (GlobalDateTime) value;
                            result = IntValue.of(globalDateTime.getDay());
                            }
                        }
                    }
                }
                break;
            // Codes 14 to 16 read the hour, minute and second. Here LocalTime is accepted, and a
            // LocalDate, which has no time, yields null.
            case 14:
                {
                DataValue value = DataQuery.evaluate(arguments.getNullable(0), context);
                if (value instanceof LocalTime)
                    {
                    LocalTime localTime = (LocalTime) value;
                    result = IntValue.of(localTime.getHour());
                    }
                else
                    {
                    if (value instanceof LocalDateTime)
                        {
                        LocalDateTime localDateTime = (LocalDateTime) value;
                        result = IntValue.of(localDateTime.getHour());
                        }
                    else
                        {
                        if (value instanceof GlobalDateTime)
                            {
                            GlobalDateTime globalDateTime = (GlobalDateTime) value;
                            result = IntValue.of(globalDateTime.getHour());
                            }
                        }
                    }
                }
                break;
            case 15:
                {
                DataValue value = DataQuery.evaluate(arguments.getNullable(0), context);
                if (value instanceof LocalTime)
                    {
                    LocalTime localTime = (LocalTime) value;
                    result = IntValue.of(localTime.getMinute());
                    }
                else
                    {
                    if (value instanceof LocalDateTime)
                        {
                        LocalDateTime localDateTime = (LocalDateTime) value;
                        result = IntValue.of(localDateTime.getMinute());
                        }
                    else
                        {
                        if (value instanceof GlobalDateTime)
                            {
                            GlobalDateTime globalDateTime = (GlobalDateTime) value;
                            result = IntValue.of(globalDateTime.getMinute());
                            }
                        }
                    }
                }
                break;
            case 16:
                {
                DataValue value = DataQuery.evaluate(arguments.getNullable(0), context);
                if (value instanceof LocalTime)
                    {
                    LocalTime localTime = (LocalTime) value;
                    result = IntValue.of(localTime.getSecond());
                    }
                else
                    {
                    if (value instanceof LocalDateTime)
                        {
                        LocalDateTime localDateTime = (LocalDateTime) value;
                        result = IntValue.of(localDateTime.getSecond());
                        }
                    else
                        {
                        if (value instanceof GlobalDateTime)
                            {
                            GlobalDateTime globalDateTime = (GlobalDateTime) value;
                            result = IntValue.of(globalDateTime.getSecond());
                            }
                        }
                    }
                }
                break;
            // Code 17 gives the nanosecond field as a decimal. The field is rounded to 9 places
            // and divided by one billion, so a field of 250000000 gives 0.25.
            case 17:
                {
                DataValue value = DataQuery.evaluate(arguments.getNullable(0), context);

                BigDecimal decimalBillion = DECIMAL_POSITIVE_1000000000;
                if (value instanceof LocalTime)
                    {
                    LocalTime localTime = (LocalTime) value;
                    result = DecimalValue.of(DecimalOperator.divide(DecimalMath.round(DecimalFunction.fromInt(localTime.getNano()), 9), decimalBillion));
                    }
                else
                    {
                    if (value instanceof LocalDateTime)
                        {
                        LocalDateTime localDateTime = (LocalDateTime) value;
                        result = DecimalValue.of(DecimalOperator.divide(DecimalMath.round(DecimalFunction.fromInt(localDateTime.getNano()), 9), decimalBillion));
                        }
                    else
                        {
                        if (value instanceof GlobalDateTime)
                            {
                            GlobalDateTime globalDateTime = (GlobalDateTime) value;
                            result = DecimalValue.of(DecimalOperator.divide(DecimalMath.round(DecimalFunction.fromInt(globalDateTime.getNano()), 9), decimalBillion));
                            }
                        }
                    }
                }
                break;
            // Code 18 gives the date part: a LocalDate is returned unchanged, while the two
            // date-time types give their date component.
            case 18:
                {
                DataValue value = DataQuery.evaluate(arguments.getNullable(0), context);
                if (value instanceof LocalDate)
                    {
                    LocalDate localDate = (LocalDate) value;
                    result = localDate;
                    }
                else
                    {
                    if (value instanceof LocalDateTime)
                        {
                        LocalDateTime localDateTime = (LocalDateTime) value;
                        result = localDateTime.getDate();
                        }
                    else
                        {
                        if (value instanceof GlobalDateTime)
                            {
                            GlobalDateTime globalDateTime = (GlobalDateTime) value;
                            result = globalDateTime.getDate();
                            }
                        }
                    }
                }
                break;
            // Code 19 mirrors code 18 for the time part: a LocalTime is returned unchanged.
            case 19:
                {
                DataValue value = DataQuery.evaluate(arguments.getNullable(0), context);
                if (value instanceof LocalTime)
                    {
                    LocalTime localTime = (LocalTime) value;
                    result = localTime;
                    }
                else
                    {
                    if (value instanceof LocalDateTime)
                        {
                        LocalDateTime localDateTime = (LocalDateTime) value;
                        result = localDateTime.getTime();
                        }
                    else
                        {
                        if (value instanceof GlobalDateTime)
                            {
                            GlobalDateTime globalDateTime = (GlobalDateTime) value;
                            result = globalDateTime.getTime();
                            }
                        }
                    }
                }
                break;
            // Code 20 gives the offset only for a GlobalDateTime. Local types have no offset and
            // yield null.
            case 20:
                {
                DataValue value = DataQuery.evaluate(arguments.getNullable(0), context);
                if (value instanceof GlobalDateTime)
                    {
                    GlobalDateTime globalDateTime = (GlobalDateTime) value;
                    result = IntValue.of(globalDateTime.getOffset());
                    }
                }
                break;
            // Codes 21 to 23 read no arguments. They return the current moment and two constant
            // GlobalDateTime values, one built with year 0 and the other with year 9999 and the
            // highest time fields.
            case 21:
                {
                result = GlobalDateTime.now();
                }
                break;
            case 22:
                {
                result = GlobalDateTime.of(0, 1, 1, 0, 0, 0, 0);
                }
                break;
            case 23:
                {
                result = GlobalDateTime.of(9999, 12, 31, 23, 59, 59, 999999999);
                }
                break;
            // Codes 24 to 26 round, floor and ceil. Float and double inputs stay in binary
            // floating point and come back as DoubleValue. Every other non-null input, integers
            // included, goes through QueryNumber.getDecimal and comes back as DecimalValue, so
            // rounding an int 3 gives a decimal 3.
            case 24:
                {
                DataValue value = DataQuery.evaluate(arguments.getNullable(0), context);
                // Null must be excluded here, because it fails both instanceof tests and would
                // otherwise reach QueryNumber.getDecimal.
                if (value != null)
                    {
                    if (value instanceof FloatValue || value instanceof DoubleValue)
                        {
                        result = DoubleValue.of(DoubleMath.round(QueryNumber.getDouble(value)));
                        }
                    else
                        {
                        result = DecimalValue.of(DecimalMath.round(QueryNumber.getDecimal(value)));
                        }
                    }
                }
                break;
            case 25:
                {
                DataValue value = DataQuery.evaluate(arguments.getNullable(0), context);
                if (value != null)
                    {
                    if (value instanceof FloatValue || value instanceof DoubleValue)
                        {
                        result = DoubleValue.of(DoubleMath.floor(QueryNumber.getDouble(value)));
                        }
                    else
                        {
                        result = DecimalValue.of(DecimalMath.floor(QueryNumber.getDecimal(value)));
                        }
                    }
                }
                break;
            case 26:
                {
                DataValue value = DataQuery.evaluate(arguments.getNullable(0), context);
                if (value != null)
                    {
                    if (value instanceof FloatValue || value instanceof DoubleValue)
                        {
                        result = DoubleValue.of(DoubleMath.ceil(QueryNumber.getDouble(value)));
                        }
                    else
                        {
                        result = DecimalValue.of(DecimalMath.ceil(QueryNumber.getDecimal(value)));
                        }
                    }
                }
                break;
            // Codes outside the handled range throw, naming the function, instead of returning
            // null.
            default:
                throw DataQueryException.withMessage(CharBuffer.join2("Unsupported function call: ",
                    ObjectFunction.toString(fn)));
            }

        // A null here means the inputs were absent or of an unhandled type, not that an error
        // occurred.
        return result;
        }





    /// Implementation



    private DataValueList callArguments_;

    /**
     * Returns the arguments in call order as stored, after CheckProperty.isDefined has checked
     * them, as getQueryFunction does for the function.
     */
    public DataValueList getCallArguments()
        {
        return (DataValueList) CheckProperty.isDefined(this, "QueryFunctionCall.callArguments", callArguments_);
        }

    /**
     * Every call reports the same shared TYPE, whatever its function is or whatever type evaluate
     * returns.
     */
    @Override
    public DataType getDataType()
        {
        return TYPE;
        }

    public QueryFunction getQueryFunction()
        {
        return (QueryFunction) CheckProperty.isDefined(this, "QueryFunctionCall.queryFunction", queryFunction_);
        }

    /**
     * Stores the list as given, because the arity check runs only in the constructor.
     */
    public void setCallArguments(DataValueList value)
        {
        callArguments_ = value;
        }

    /**
     * Replacing the function changes which case evaluate runs, and the new function is not checked
     * against the current arguments.
     */
    public void setQueryFunction(QueryFunction value)
        {
        queryFunction_ = value;
        }

    @Override
    public String toString()
        {
        return CharBuffer.join2(
                CharBuffer.join4("{\"@type\":\"QueryFunctionCall\",\"queryFunction\":\"",
                        getQueryFunction().getName(),
                        "\",\"callArguments\":",
                        ObjectFunction.toString(getCallArguments())),
                "}");
        }

    private QueryFunction queryFunction_;


    /**
     * A type descriptor shared by all instances and returned by getDataType.
     */
    private static final DataType TYPE = DataType.getBasic(92, "QueryFunctionCall");
    }
