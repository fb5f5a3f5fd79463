package com.sap.xscript.core;

import java.math.BigInteger;

/**
 * Null-aware helpers for BigInteger. Value comparison is delegated to IntegerOperator after nulls
 * are settled here.
 */
public abstract class NullableInteger {
   /**
    * Returns whether or not the two specified values are equal. Two null values are always 
    * considered to be equal.
    *
    * @param lefthand the first operand
    * @param right the second operand
    *
    * @return         true if both values are null or if neither value is null 
    *                 and both are equal, otherwise false
    */
   public static boolean equal(BigInteger lefthand, BigInteger right) {
      boolean result = true;

      if (lefthand == null || right == null) { 
         // A single null side is unequal. Two nulls are equal.
         if ((lefthand == null) != (right == null)) {
            result = false;
         }
      }
      else {
         // Both operands are non-null when IntegerOperator.equal is reached.
         result = IntegerOperator.equal(getValue(lefthand), getValue(right));
      }
      
      return result;
   }

   /**
    * Returns the BigInteger value if it is non-null, throws NullValueException
    * otherwise.
    *
    * @param value   the value to retrieve
    *
    * @return             the value if non-null
    */
   public static BigInteger getValue(BigInteger value) {
      if (value == null) {
         // All unwrapping in this class funnels null into NullValueException here.
         throw new NullValueException();
      }

      return value;
   }

   /**
    * Returns true if the value is non-null and its value equals the specified value.
    *
    * @param lefthand   the LHS value of the equality operator
    * @param right the RHS value of the equality operator
    *
    * @return         true if the LHS is non-null and equal to the RHS, otherwise false
    */
   public static boolean hasValue(BigInteger lefthand, BigInteger right) {
      // right is not checked for null before reaching IntegerOperator.equal. A null lefthand gives
      // false.
      return (lefthand != null) ? IntegerOperator.equal(getValue(lefthand), right) : false;
   }

   /**
    * Returns true if the specified value is null, false otherwise.
    *
    * @param value   the value to check for nullness
    *
    * @return             true if value is null, otherwise false
    */
   public static boolean isNull(BigInteger value) {
      return value == null;
   }

   /**
    * Returns true if the values of both parameters are not equal, otherwise false.
    * Two values cannot be equal if one is null and the other is non-null.
    *
    * @param lefthand  the LHS value of the not-equal operator
    * @param right the RHS value of the not-equal operator
    *
    * @return             true if both parameters are not null and their values are not equal,
    *                     or if one parameter is null while the other one is not null,
    *                     otherwise false
    */
   public static boolean notEqual(BigInteger lefthand, BigInteger right) {
      boolean result = true;

      if (lefthand == null || right == null) { 
         // Two nulls are equal, so not-equal is false. A single null keeps it true.
         if ((lefthand == null) == (right == null)) {
            result = false;
         }
      }
      else {
         // Both operands are non-null here.
         result = IntegerOperator.notEqual(getValue(lefthand), getValue(right));
      }
      
      return result;
   }

   /**
    * Returns true if the given value is not null, false otherwise.
    *
    * @param value   value the value to check for nullness
    *
    * @return             true if value is not null, otherwise false
    */
   public static boolean notNull(BigInteger value) {
      return !isNull(value);
   }

   /**
    * Returns null always.
    *
    * @return         null
    */
   public static BigInteger nullValue() {
      return null;
   }

   /**
    * Converts the value of the given integer to its string representation. If value is null,
    * the string "null" is returned.
    *
    * @param value   the integer value to stringify
    *
    * @return             the string representation of value
    */
   public static String toString(BigInteger value) {
      // SchemaFormat.formatInteger formats non-null values, and null becomes "null".
      return (value == null) ? "null" : SchemaFormat.formatInteger(getValue(value));
   }


   /**
    * Returns the given value as a nullable BigInteger.
    *
    * @param value   the integer value to wrap
    *
    * @return             the given value
    */
   public static BigInteger withValue(BigInteger value) {
      // Null passes through unchanged, so withValue(null) returns null. NullableDecimal.withValue
      // throws in that case.
      return value;
   }
}
