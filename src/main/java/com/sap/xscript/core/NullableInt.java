package com.sap.xscript.core;

/**
 * Null-aware helpers for Integer. Values compare as int, never by Integer reference.
 */
public abstract class NullableInt {
   /**
    * Returns whether or not the two specified values are equal. Two null values are always 
    * considered to be equal.
    *
    * @param lefthand the first operand
    * @param right the second operand
    * @return          true if both values are null or if neither value is null 
    *                  and both are equal, otherwise false
    */
   public static boolean equal(Integer lefthand, Integer right) {
      boolean result = true;

      if (lefthand == null || right == null) { 
         // Exactly one null gives false. Two nulls stay equal.
         if ((lefthand == null) != (right == null)) {
            result = false;
         }
      }
      else {
         int lh = getValue(lefthand);
         int r = getValue(right);
         
         // Comparing unboxed values matters: two Integer objects holding 1000 may be distinct
         // instances, yet they compare equal here.
         if (getValue(lh) != getValue(r)) {
            result = false;
         }
      }
      
      return result;
   }
   
   /**
    * Returns the value of the object.
    * 
    * @param value the int value
    *              
    * @return the value unless it's null, otherwise NullValueException is thrown.
    */
   public static int getValue(Integer value) {
      if (value == null) {
         // Null is reported as NullValueException, not as a NullPointerException from unboxing.
         throw new NullValueException();
      }

      return value;
   }
   
   /**
    * Returns whether or not the specified left value has a value equal to the value 
    * of right.
    *
    * @param lefthand  the left value
    * @param right the right value
    *
    * @return         true if left is not null and its value is equal to right, 
    *                 otherwise false
    */
   public static boolean hasValue(Integer lefthand, int right) {
      // Returns false for a null lefthand. Otherwise int values are compared.
      return (lefthand != null) ? (getValue(lefthand) == right) : false;
   }

   /**
    * Returns true if the specified value is null, false otherwise.
    *
    * @param value   the value to check for nullness
    *
    * @return             true if value is null, otherwise false
    */
   public static boolean isNull(Integer value) {
      return value == null;
   }

   /**
    * Returns true if the values of both parameters are not equal, otherwise false.
    * Two values cannot be equal if one is null and the other is non-null.
    *
    * @param lefthand  the first value to compare
    * @param right the second values to compare
    *
    * @return             true if both parameters are not null and their values are not equal, 
    *                     or if one parameter is null while the other one is not null, 
    *                     otherwise false
    */
   public static boolean notEqual(Integer lefthand, Integer right) {
      boolean result = true;
      
      if (lefthand == null || right == null) { 
         // Both null means equal, so not-equal is false.
         if ((lefthand == null) == (right == null)) {
            result = false;
         }
      }
      else {
         int lh = getValue(lefthand);
         int r = getValue(right);
         
         // Compared as ints, so equal values in separate Integer objects count as equal.
         if (getValue(lh) == getValue(r)) {
            result = false;
         }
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
   public static boolean notNull(Integer value) {
      return !isNull(value);
   }

   /**
    * Returns null.
    *
    * @return         null
    */
   public static Integer nullValue() {
      return null;
   }

   /**
    * Converts value to string.
    *
    * @param value   the value to convert to string
    *   
    * @return             the string representation of the value or "null"
    */
   public static String toString(Integer value) {
      // SchemaFormat.formatInt formats non-null values, and null becomes "null".
      return value == null ? "null" : SchemaFormat.formatInt(getValue(value));
   }

   /**
    * Returns the given value as an object.
    *
    * @param value the value to box in an object
    *  
    * @return              the boxed value
    */
   public static Integer withValue(int value) {
      // Autoboxing goes through Integer.valueOf, so -128..127 come from a shared cache.
      return value;
   }   
}
