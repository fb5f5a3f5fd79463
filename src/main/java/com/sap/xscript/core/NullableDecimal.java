package com.sap.xscript.core;

import java.math.BigDecimal;

/**
 * Null-aware helpers for BigDecimal. Nulls are settled here first, and value comparison is
 * delegated to DecimalOperator.
 */
public abstract class NullableDecimal {
   /**
    * Returns whether or not the two specified values are equal. Two null values are always 
    * considered to be equal.
    *
    * @param left   the first operand
    * @param right the second operand
    *
    * @return         true if both values are null or if neither value is null 
    *                 and both are equal, otherwise false
    */
   public static boolean equal(BigDecimal left, BigDecimal right) {
      boolean result = true;

      // A null on exactly one side is unequal. Both null counts as equal.
      if (left == null || right == null) { 
         if ((left == null) != (right == null)) {
            result = false;
         }
      }
      else {
         // Both operands are non-null here. Value comparison, including how differing scales are
         // treated, is left to DecimalOperator.
         result = DecimalOperator.equal(getValue(left), getValue(right));
      }
      
      return result;
   }

   /**
    * Returns the BigDecimal value if it is non-null, throws NullValueException
    * otherwise.
    *
    * @param value   the value to retrieve
    *
    * @return             the value if non-null
    */
   public static BigDecimal getValue(BigDecimal value) {
      if (value == null) {
         // All unwrapping in this class funnels null into NullValueException here.
         throw new NullValueException();
      }

      return value;
   }

   /**
    * Returns true if the value is non-null and its value equals the specified value.
    *
    * @param left   the LHS value of the equality operator
    * @param right the RHS value of the equality operator
    *
    * @return         true if the LHS is non-null and equal to the RHS, otherwise false
    */
   public static boolean hasValue(BigDecimal left, BigDecimal right) {
      // Only left is checked. A null right is passed as is to DecimalOperator.equal.
      return (left != null) ? DecimalOperator.equal(getValue(left), right) : false;
   }

   /**
    * Returns true if the specified value is null, false otherwise.
    *
    * @param value   the value to check for nullness
    *
    * @return             true if value is null, otherwise false
    */
   public static boolean isNull(BigDecimal value) {
      return value == null;
   }

   /**
    * Returns true if the values of both parameters are not equal, otherwise false.
    * Two values cannot be equal if one is null and the other is non-null.
    *
    * @param left   the LHS value of the not-equal operator
    * @param right the RHS value of the not-equal operator
    *
    * @return             true if both parameters are not null and their values are not equal,
    *                     or if one parameter is null while the other one is not null,
    *                     otherwise false
    */
   public static boolean notEqual(BigDecimal left, BigDecimal right) {
      boolean result = true;

      if (left == null || right == null) { 
         // Both null means equal, so not-equal is false. A single null keeps it true.
         if ((left == null) == (right == null)) {
            result = false;
         }
      }
      else {
         // Both operands are non-null when DecimalOperator.notEqual is reached.
         result = DecimalOperator.notEqual(getValue(left), getValue(right));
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
   public static boolean notNull(BigDecimal value) {
      return !isNull(value);
   }

   /**
    * Returns null always.
    *
    * @return         null
    */
   public static BigDecimal nullValue() {
      return null;
   }

   /**
    * Converts the value of the given decimal to its string representation. If value is null,
    * the string "null" is returned.
    *
    * @param value   the decimal value to stringify
    *
    * @return             the string representation of value
    */
   public static String toString(BigDecimal value) {
      // Non-null values are formatted by SchemaFormat.formatDecimal, and null becomes "null".
      return (value == null) ? "null" : SchemaFormat.formatDecimal(getValue(value));
   }


   /**
    * Returns the given value as a nullable BigDecimal, throwing NullValueException
    * if it is null.
    *
    * @param value      the non-null decimal value to wrap
    *
    * @return                the given value
    */
   public static BigDecimal withValue(BigDecimal value) {
      // This takes a reference and rejects null with NullValueException. NullableInteger.withValue
      // instead passes null through.
      if (value == null) {
         throw new NullValueException();
      }

      return value;
   }
}
