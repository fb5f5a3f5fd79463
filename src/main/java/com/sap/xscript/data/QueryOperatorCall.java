/*
 * Models one query operator applied to its argument expressions as a DataValue, and evaluates it
 * against a StructureBase. The constructor stores the operator and the arguments, and it throws
 * when the argument count differs from the operator's arity, so evaluate can treat every call that
 * is not unary as having two arguments. evaluate runs each argument through DataQuery.evaluate and
 * then switches on the operator code. Unary codes give boolean or numeric negation. Binary codes
 * give three-valued and/or, equality, ordering and arithmetic. The numeric type used for a binary
 * operation comes from the type codes of the two operands.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.DecimalOperator;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.IntegerOperator;
import com.sap.xscript.core.ObjectFunction;

public class QueryOperatorCall extends DataValue
{
   /**
    * Both fields are set before the count check, so the error message can read the operator back
    * through getQueryOperator.
    */
   public QueryOperatorCall(QueryOperator queryOperator, DataValueList callArguments)
   {
      setQueryOperator(queryOperator);
      setCallArguments(callArguments);

      int arity = queryOperator.getArity();
      int count = callArguments.length();

      // For an arity of 2 and one argument the message is "Bad argument count (1) for " plus the
      // operator text plus " (expected 2)". When the counts match, including zero for both,
      // nothing is thrown.
      if (count != arity) throw DataQueryException.withMessage(CharBuffer.join2(CharBuffer.join3(CharBuffer.join3(CharBuffer.join2("Bad argument count (", IntFunction.toString(count)), ") for ", ObjectFunction.toString(getQueryOperator())), " (expected ", IntFunction.toString(arity)), ")"));
   }

   /**
    * Returns true when at least one non-null operand's type code equals code. A null operand is
    * skipped, so two nulls give false. For example, operands with codes 9 and 12 give true for 12
    * and for 9, and false for 11.
    */
   private boolean eitherIs(int code, DataValue a, DataValue b)
   {
      boolean result = false;

      if (a != null)
      {
         result = result || a.getDataType().getCode() == code;
      }

      if (b != null)
      {
         result = result || b.getDataType().getCode() == code;
      }

      return result;
   }

   /**
    * Asks eitherIs about type code 17 on both operands. The binary branch of evaluate uses it to
    * decide whether to unwrap an operand before the switch.
    */
   private boolean eitherIsEnum(DataValue a, DataValue b)
   {
      return eitherIs(17, a, b);
   }

   /**
    * Produces the call's value, or null, from the evaluated arguments. Unknown operator codes
    * throw a DataQueryException instead of returning.
    */
   public DataValue evaluate(StructureBase tree)
   {
      DataValue result;
      QueryOperator op = getQueryOperator();
      int code = op.getCode();
      DataValueList arguments = getCallArguments();

      // This branch relies on the constructor's arity check. Any length other than one is read as
      // exactly two arguments through getNullable(0) and getNullable(1).
      if (arguments.length() == 1)
      {
         DataValue argument = arguments.getNullable(0);
         // The argument is evaluated before the switch, so an unsupported unary code still
         // evaluates its argument before it throws.
         DataValue v = DataQuery.evaluate(argument, tree);

         switch (code)
         {
            // A null operand stays null. Otherwise the value is unwrapped as a boolean and
            // inverted.
            case 9:

               if (v == null)
                  result = (DataValue) null;
               else
               {
                  boolean value = BooleanValue.unwrap(v);
                  result = BooleanValue.of(! value);
               }

               break;

            // The runtime class is tested with instanceof in a fixed order. A value that matches
            // none of the four classes is read through QueryNumber.getLong and returned as a
            // LongValue. For example, 5 becomes LongValue -5.
            case 10:

               if (v == null)
                  result = (DataValue) null;
               else if (v instanceof DoubleValue)
               {
                  DoubleValue doubleV = (DoubleValue) v;
                  double d = DoubleValue.unwrap(doubleV);
                  result = DoubleValue.of(- d);
               }
               else if (v instanceof FloatValue)
               {
                  FloatValue floatV = (FloatValue) v;
                  float f = FloatValue.unwrap(floatV);
                  result = FloatValue.of(- f);
               }
               else if (v instanceof DecimalValue)
               {
                  DecimalValue decimalV = (DecimalValue) v;
                  result = DecimalValue.of(DecimalOperator.negate(DecimalValue.unwrap(decimalV)));
               }
               else if (v instanceof IntegerValue)
               {
                  IntegerValue integerV = (IntegerValue) v;
                  result = IntegerValue.of(IntegerOperator.negate(IntegerValue.unwrap(integerV)));
               }
               else
               {
                  long i = QueryNumber.getLong(v);
                  result = LongValue.of(- i);
               }

               break;

            // Any other code on a one-argument call ends here with the message "Unexpected " plus
            // the operator plus " call".
            default:

               throw DataQueryException.withMessage(CharBuffer.join2(CharBuffer.join2("Unexpected ", ObjectFunction.toString(op)), " call"));
         }
      }
      else
      {
         DataValue leftArgument = arguments.getNullable(0);
         DataValue rightArgument = arguments.getNullable(1);

         // Both sides are always evaluated, left then right, before any operator logic. The and/or
         // cases therefore do not skip evaluating the right side.
         DataValue a = DataQuery.evaluate(leftArgument, tree);
         DataValue b = DataQuery.evaluate(rightArgument, tree);

         // Compare an enum against a number by its underlying value.
         if (eitherIsEnum(a, b))
         {
            // If the left operand is a number, the right one must be an EnumValue and is replaced
            // by its underlying value; the else branch mirrors this for the right side.
            // getEnumValue throws when the other side is not an EnumValue. When neither side is a
            // number, both operands reach the switch unchanged.
            if (a != null && a.getDataType().isNumber())
            {
               EnumValue enumValue = getEnumValue(b);
               b = enumValue.getValue();
            }
            else if (b != null && b.getDataType().isNumber())
            {
               EnumValue enumValue = getEnumValue(a);
               a = enumValue.getValue();
            }
         }

         switch (code)
         {
            // Three-valued and. Two values give their conjunction. With one null, a false operand
            // forces false, so null and false is false. null and true, and two nulls, give null.
            case 7:

               if (a != null && b != null)
                  result = BooleanValue.of(BooleanValue.unwrap(a) && BooleanValue.unwrap(b));
               else if ((a != null && (! BooleanValue.unwrap(a))) || (b != null && (! BooleanValue.unwrap(b))))
                  result = BooleanValue.of(false);
               else
                  result = (DataValue) null;

               break;

            // Three-valued or, mirroring case 7. With one null, a true operand forces true, so
            // null or true is true. null or false, and two nulls, give null.
            case 8:

               if (a != null && b != null)
                  result = BooleanValue.of(BooleanValue.unwrap(a) || BooleanValue.unwrap(b));
               else if ((a != null && BooleanValue.unwrap(a)) || (b != null && BooleanValue.unwrap(b)))
                  result = BooleanValue.of(true);
               else
                  result = (DataValue) null;

               break;

            // The numeric path runs when either side reports isNumber. Type codes are checked in
            // the order 12, 11, 10, 9, and the first code found on either side picks double,
            // float, decimal or integer reads; otherwise both sides are read as longs. For
            // example, codes 9 and 12 compare through getDouble, because 12 is checked first.
            // Other values go through DataEquality. With any null, the result is true only when
            // both sides are null.
            case 1:

               if (a != null && b != null)
               {
                  if (a.getDataType().isNumber() || b.getDataType().isNumber())
                  {
                     if (eitherIs(12, a, b))
                     {
                        result = BooleanValue.of(QueryNumber.getDouble(a) == QueryNumber.getDouble(b));
                     }
                     else if (eitherIs(11, a, b))
                     {
                        result = BooleanValue.of(QueryNumber.getFloat(a) == QueryNumber.getFloat(b));
                     }
                     else if (eitherIs(10, a, b))
                     {
                        result = BooleanValue.of(DecimalOperator.equal(QueryNumber.getDecimal(a), QueryNumber.getDecimal(b)));
                     }
                     else if (eitherIs(9, a, b))
                     {
                        result = BooleanValue.of(IntegerOperator.equal(QueryNumber.getInteger(a), QueryNumber.getInteger(b)));
                     }
                     else
                     {
                        result = BooleanValue.of(QueryNumber.getLong(a) == QueryNumber.getLong(b));
                     }
                  }
                  else
                  {
                     result = BooleanValue.of(DataEquality.singleton.equal(a, b));
                  }
               }
               else
                  result = BooleanValue.of((a == null) == (b == null));

               break;

            // Same dispatch as case 1 with the result negated. One null gives true, and two nulls
            // give false.
            case 2:

               if (a != null && b != null)
               {
                  if (a.getDataType().isNumber() || b.getDataType().isNumber())
                  {
                     if (eitherIs(12, a, b))
                     {
                        result = BooleanValue.of(QueryNumber.getDouble(a) != QueryNumber.getDouble(b));
                     }
                     else if (eitherIs(11, a, b))
                     {
                        result = BooleanValue.of(QueryNumber.getFloat(a) != QueryNumber.getFloat(b));
                     }
                     else if (eitherIs(10, a, b))
                     {
                        result = BooleanValue.of(DecimalOperator.notEqual(QueryNumber.getDecimal(a), QueryNumber.getDecimal(b)));
                     }
                     else if (eitherIs(9, a, b))
                     {
                        result = BooleanValue.of(IntegerOperator.notEqual(QueryNumber.getInteger(a), QueryNumber.getInteger(b)));
                     }
                     else
                     {
                        result = BooleanValue.of(QueryNumber.getLong(a) != QueryNumber.getLong(b));
                     }
                  }
                  else
                  {
                     result = BooleanValue.of(! DataEquality.singleton.equal(a, b));
                  }
               }
               else
                  result = BooleanValue.of((a == null) != (b == null));

               break;

            // Uses the same numeric dispatch as equality. Other values are compared by the sign of
            // DataComparer.singleton.compare. Any null operand gives false rather than null, so
            // both null > 1 and 1 > null are false.
            case 3:

               if (a != null && b != null)
               {
                  if (a.getDataType().isNumber() || b.getDataType().isNumber())
                  {
                     if (eitherIs(12, a, b))
                     {
                        result = BooleanValue.of(QueryNumber.getDouble(a) > QueryNumber.getDouble(b));
                     }
                     else if (eitherIs(11, a, b))
                     {
                        result = BooleanValue.of(QueryNumber.getFloat(a) > QueryNumber.getFloat(b));
                     }
                     else if (eitherIs(10, a, b))
                     {
                        result = BooleanValue.of(DecimalOperator.greaterThan(QueryNumber.getDecimal(a), QueryNumber.getDecimal(b)));
                     }
                     else if (eitherIs(9, a, b))
                     {
                        result = BooleanValue.of(IntegerOperator.greaterThan(QueryNumber.getInteger(a), QueryNumber.getInteger(b)));
                     }
                     else
                     {
                        result = BooleanValue.of(QueryNumber.getLong(a) > QueryNumber.getLong(b));
                     }
                  }
                  else
                  {
                     int cmp = DataComparer.singleton.compare(a, b);
                     result = BooleanValue.of(cmp > 0);
                  }
               }
               else
                  result = BooleanValue.of(false);

               break;

            // Unlike equality, two nulls give false here, even though case 1 reports them equal.
            case 4:

               if (a != null && b != null)
               {
                  if (a.getDataType().isNumber() || b.getDataType().isNumber())
                  {
                     if (eitherIs(12, a, b))
                     {
                        result = BooleanValue.of(QueryNumber.getDouble(a) >= QueryNumber.getDouble(b));
                     }
                     else if (eitherIs(11, a, b))
                     {
                        result = BooleanValue.of(QueryNumber.getFloat(a) >= QueryNumber.getFloat(b));
                     }
                     else if (eitherIs(10, a, b))
                     {
                        result = BooleanValue.of(DecimalOperator.greaterEqual(QueryNumber.getDecimal(a), QueryNumber.getDecimal(b)));
                     }
                     else if (eitherIs(9, a, b))
                     {
                        result = BooleanValue.of(IntegerOperator.greaterEqual(QueryNumber.getInteger(a), QueryNumber.getInteger(b)));
                     }
                     else
                     {
                        result = BooleanValue.of(QueryNumber.getLong(a) >= QueryNumber.getLong(b));
                     }
                  }
                  else
                  {
                     int cmp = DataComparer.singleton.compare(a, b);
                     result = BooleanValue.of(cmp >= 0);
                  }
               }
               else
                  result = BooleanValue.of(false);

               break;

            // Follows case 3 with the comparison reversed, and it also gives false whenever either
            // side is null.
            case 5:

               if (a != null && b != null)
               {
                  if (a.getDataType().isNumber() || b.getDataType().isNumber())
                  {
                     if (eitherIs(12, a, b))
                     {
                        result = BooleanValue.of(QueryNumber.getDouble(a) < QueryNumber.getDouble(b));
                     }
                     else if (eitherIs(11, a, b))
                     {
                        result = BooleanValue.of(QueryNumber.getFloat(a) < QueryNumber.getFloat(b));
                     }
                     else if (eitherIs(10, a, b))
                     {
                        result = BooleanValue.of(DecimalOperator.lessThan(QueryNumber.getDecimal(a), QueryNumber.getDecimal(b)));
                     }
                     else if (eitherIs(9, a, b))
                     {
                        result = BooleanValue.of(IntegerOperator.lessThan(QueryNumber.getInteger(a), QueryNumber.getInteger(b)));
                     }
                     else
                     {
                        result = BooleanValue.of(QueryNumber.getLong(a) < QueryNumber.getLong(b));
                     }
                  }
                  else
                  {
                     int cmp = DataComparer.singleton.compare(a, b);
                     result = BooleanValue.of(cmp < 0);
                  }
               }
               else
                  result = BooleanValue.of(false);

               break;

            // Follows case 4 with the comparison reversed, and it also gives false whenever either
            // side is null.
            case 6:

               if (a != null && b != null)
               {
                  if (a.getDataType().isNumber() || b.getDataType().isNumber())
                  {
                     if (eitherIs(12, a, b))
                     {
                        result = BooleanValue.of(QueryNumber.getDouble(a) <= QueryNumber.getDouble(b));
                     }
                     else if (eitherIs(11, a, b))
                     {
                        result = BooleanValue.of(QueryNumber.getFloat(a) <= QueryNumber.getFloat(b));
                     }
                     else if (eitherIs(10, a, b))
                     {
                        result = BooleanValue.of(DecimalOperator.lessEqual(QueryNumber.getDecimal(a), QueryNumber.getDecimal(b)));
                     }
                     else if (eitherIs(9, a, b))
                     {
                        result = BooleanValue.of(IntegerOperator.lessEqual(QueryNumber.getInteger(a), QueryNumber.getInteger(b)));
                     }
                     else
                     {
                        result = BooleanValue.of(QueryNumber.getLong(a) <= QueryNumber.getLong(b));
                     }
                  }
                  else
                  {
                     int cmp = DataComparer.singleton.compare(a, b);
                     result = BooleanValue.of(cmp <= 0);
                  }
               }
               else
                  result = BooleanValue.of(false);

               break;

            // A null operand makes the result null. Both the arithmetic and the result class
            // follow the code order 12, 11, 10, 9. For example, codes 9 and 10 give a DecimalValue
            // sum, and operands matching none of the four codes give a LongValue.
            case 11:

               if (a != null && b != null)
               {
                  if (eitherIs(12, a, b))
                  {
                     result = DoubleValue.of(QueryNumber.getDouble(a) + QueryNumber.getDouble(b));
                  }
                  else if (eitherIs(11, a, b))
                  {
                     result = FloatValue.of(QueryNumber.getFloat(a) + QueryNumber.getFloat(b));
                  }
                  else if (eitherIs(10, a, b))
                  {
                     result = DecimalValue.of(DecimalOperator.add(QueryNumber.getDecimal(a), QueryNumber.getDecimal(b)));
                  }
                  else if (eitherIs(9, a, b))
                  {
                     result = IntegerValue.of(IntegerOperator.add(QueryNumber.getInteger(a), QueryNumber.getInteger(b)));
                  }
                  else
                  {
                     result = LongValue.of(QueryNumber.getLong(a) + QueryNumber.getLong(b));
                  }
               }
               else
                  result = (DataValue) null;

               break;

            // Subtracts the right operand from the left with the same null rule and type order as
            // addition.
            case 12:

               if (a != null && b != null)
               {
                  if (eitherIs(12, a, b))
                  {
                     result = DoubleValue.of(QueryNumber.getDouble(a) - QueryNumber.getDouble(b));
                  }
                  else if (eitherIs(11, a, b))
                  {
                     result = FloatValue.of(QueryNumber.getFloat(a) - QueryNumber.getFloat(b));
                  }
                  else if (eitherIs(10, a, b))
                  {
                     result = DecimalValue.of(DecimalOperator.subtract(QueryNumber.getDecimal(a), QueryNumber.getDecimal(b)));
                  }
                  else if (eitherIs(9, a, b))
                  {
                     result = IntegerValue.of(IntegerOperator.subtract(QueryNumber.getInteger(a), QueryNumber.getInteger(b)));
                  }
                  else
                  {
                     result = LongValue.of(QueryNumber.getLong(a) - QueryNumber.getLong(b));
                  }
               }
               else
                  result = (DataValue) null;

               break;

            // Multiplies with the same null rule and type order. The long branch uses Java long
            // multiplication.
            case 13:

               if (a != null && b != null)
               {
                  if (eitherIs(12, a, b))
                  {
                     result = DoubleValue.of(QueryNumber.getDouble(a) * QueryNumber.getDouble(b));
                  }
                  else if (eitherIs(11, a, b))
                  {
                     result = FloatValue.of(QueryNumber.getFloat(a) * QueryNumber.getFloat(b));
                  }
                  else if (eitherIs(10, a, b))
                  {
                     result = DecimalValue.of(DecimalOperator.multiply(QueryNumber.getDecimal(a), QueryNumber.getDecimal(b)));
                  }
                  else if (eitherIs(9, a, b))
                  {
                     result = IntegerValue.of(IntegerOperator.multiply(QueryNumber.getInteger(a), QueryNumber.getInteger(b)));
                  }
                  else
                  {
                     result = LongValue.of(QueryNumber.getLong(a) * QueryNumber.getLong(b));
                  }
               }
               else
                  result = (DataValue) null;

               break;

            // Division with the same null rule and type order. The long branch is Java integer
            // division: it truncates toward zero, so 7 / 2 gives 3, and a zero divisor throws
            // ArithmeticException. The double and float branches give infinity or NaN instead.
            case 14:

               if (a != null && b != null)
               {
                  if (eitherIs(12, a, b))
                  {
                     result = DoubleValue.of(QueryNumber.getDouble(a) / QueryNumber.getDouble(b));
                  }
                  else if (eitherIs(11, a, b))
                  {
                     result = FloatValue.of(QueryNumber.getFloat(a) / QueryNumber.getFloat(b));
                  }
                  else if (eitherIs(10, a, b))
                  {
                     result = DecimalValue.of(DecimalOperator.divide(QueryNumber.getDecimal(a), QueryNumber.getDecimal(b)));
                  }
                  else if (eitherIs(9, a, b))
                  {
                     result = IntegerValue.of(IntegerOperator.divide(QueryNumber.getInteger(a), QueryNumber.getInteger(b)));
                  }
                  else
                  {
                     result = LongValue.of(QueryNumber.getLong(a) / QueryNumber.getLong(b));
                  }
               }
               else
                  result = (DataValue) null;

               break;

            // Remainder with the same null rule and type order. Java's % takes the sign of the
            // dividend, so -7 % 2 gives -1 in the long branch.
            case 15:

               if (a != null && b != null)
               {
                  if (eitherIs(12, a, b))
                  {
                     result = DoubleValue.of(QueryNumber.getDouble(a) % QueryNumber.getDouble(b));
                  }
                  else if (eitherIs(11, a, b))
                  {
                     result = FloatValue.of(QueryNumber.getFloat(a) % QueryNumber.getFloat(b));
                  }
                  else if (eitherIs(10, a, b))
                  {
                     result = DecimalValue.of(DecimalOperator.remainder(QueryNumber.getDecimal(a), QueryNumber.getDecimal(b)));
                  }
                  else if (eitherIs(9, a, b))
                  {
                     result = IntegerValue.of(IntegerOperator.remainder(QueryNumber.getInteger(a), QueryNumber.getInteger(b)));
                  }
                  else
                  {
                     result = LongValue.of(QueryNumber.getLong(a) % QueryNumber.getLong(b));
                  }
               }
               else
                  result = (DataValue) null;

               break;

            // A two-argument call with any other code throws "Unsupported operator call: "
            // followed by the operator.
            default:

               throw DataQueryException.withMessage(CharBuffer.join2("Unsupported operator call: ", ObjectFunction.toString(op)));
         }
      }

      return result;
   }

   /**
    * Reads the field through CheckProperty.isDefined, passing the qualified property name.
    */
   public DataValueList getCallArguments()
   {
      return (DataValueList) CheckProperty.isDefined(this, "QueryOperatorCall.callArguments", callArguments_);
   }

   /**
    * Every instance reports the same static TYPE, whatever its operator or arguments.
    */
   public DataType getDataType()
   {
      return QueryOperatorCall.TYPE;
   }

   /**
    * A checked cast. A null or any value that is not an EnumValue fails the instanceof test and is
    * rethrown as a DataQueryException wrapping CastException.cannotCast.
    */
   private EnumValue getEnumValue(DataValue value)
   {
      if (! (value instanceof EnumValue))
         throw DataQueryException.withCause(CastException.cannotCast(value, "com.sap.xscript.data.EnumValue"));

      return (EnumValue) value;
   }

   /**
    * Reads the operator through CheckProperty.isDefined, the same way as getCallArguments.
    */
   public QueryOperator getQueryOperator()
   {
      return (QueryOperator) CheckProperty.isDefined(this, "QueryOperatorCall.queryOperator", queryOperator_);
   }

   /**
    * Stores the value as given. The arity check exists only in the constructor, so evaluate's
    * reading of one or two arguments depends on later calls keeping the count matched.
    */
   public void setCallArguments(DataValueList value)
   {
      callArguments_ = value;
   }

   public void setQueryOperator(QueryOperator value)
   {
      queryOperator_ = value;
   }

   public String toString()
   {
      return CharBuffer.join2(CharBuffer.join4("{\"@type\":\"QueryOperatorCall\",\"queryOperator\":\"", getQueryOperator().getName(), "\",\"callArguments\":", ObjectFunction.toString(getCallArguments())), "}");
   }
   
   private DataValueList callArguments_;
   private QueryOperator queryOperator_;
   /**
    * Shared by all instances and returned by getDataType. It is created once from
    * DataType.getBasic with the values shown.
    */
   private static final DataType TYPE = DataType.getBasic(93, "QueryOperatorCall");
}
