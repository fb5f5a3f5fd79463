package com.sap.xscript.core;

/**
 * Null-aware helpers for arbitrary references. Every comparison here uses reference identity,
 * never equals().
 */
public abstract class NullableObject {
   /**
    * Returns whether or not the two specified values are equal. Two null values are always 
    * considered to be equal. Non-null values are compared by reference.
    *
    * @param value1 the first operand
    * @param value2 the second operand
    * @return          true if both values are null or if neither value is null 
    *                  and both are equal, otherwise false
    */
   public static boolean equal(Object value1, Object value2) {
      boolean result = true;

      if (value1 == null || value2 == null) { 
         // Exactly one null gives false. Two nulls are equal.
         if ((value1 == null) != (value2 == null)) {
            result = false;
         }
      }
      else {
         Object d1 = getValue(value1);
         Object d2 = getValue(value2);
         
         // With reference comparison, two distinct String objects with the same text are unequal
         // here. The typed Nullable classes compare by value.
         if (getValue(d1) != getValue(d2)) {
            result = false;
         }
      }
      
      return result;
   }

   /**
    * Returns the value if it is non-null, otherwise throws NullValueException.
    *
    * @param value  the value that has to be non-null
    *
    * @return        the non-null value
    */
   public static Object getValue(Object value) {
      if (value == null) {
         // Null is reported as NullValueException.
         throw new NullValueException();
      }

      return value;
   }
   
   /**
    * Returns whether or not the specified left value has a value equal to the value 
    * of right.
    *
    * @param value1  the left value
    * @param value2  the right value
    *
    * @return         true if left is not null and its value is equal to right, 
    *                 otherwise false
    */
   public static boolean hasValue(Object value1, Object value2) {
      // value1 is non-null in this branch, so a null value2 always yields false. The test is
      // identity, not equals().
      return (value1 != null) ? (getValue(value1) == value2) : false;
   }

   /**
    * Returns true if the specified value is null, false otherwise.
    *
    * @param value   the value to check for nullness
    *
    * @return             true if value is null, otherwise false
    */
   public static boolean isNull(Object value) {
      return value == null;
   }

   /**
    * Returns true if the values of both parameters are not equal, otherwise false.
    * Two values cannot be equal if one is null and the other is non-null.
    *
    * @param value1  the first value to compare
    * @param value2  the second values to compare
    *
    * @return             true if both parameters are not null and their values are not equal, 
    *                     or if one parameter is null while the other one is not null, 
    *                     otherwise false
    */
   public static boolean notEqual(Object value1, Object value2) {
      boolean result = true;
      
      if (value1 == null || value2 == null) { 
         // Two nulls are equal, so not-equal is false.
         if ((value1 == null) == (value2 == null)) {
            result = false;
         }
      }
      else {
         Object d1 = getValue(value1);
         Object d2 = getValue(value2);
         
         // Distinct objects count as not equal even when equals() would say they match.
         if (getValue(d1) == getValue(d2)) {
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
   public static boolean notNull(Object value) {
      return !isNull(value);
   }

   /**
    * Returns null.
    *
    * @return         null
    */
   public static Object nullValue() {
      return null;
   }

   /**
    * Converts the value to its JSON representation. If value is null,
    * the string "null" is returned.
    *
    * @param value   the value to stringify
    *
    * @return             the JSON representation of value
    */
   public static String toJSON(Object value) {
      // Null is written as the JSON literal null, and other values go through
      // ObjectFunction.toJSON.
      return value == null ? "null" : ObjectFunction.toJSON(value);
   }

   /**
    * Converts the value to string.
    *
    * @param value   the value to convert to string
    *   
    * @return             the string representation of the value or "null"
    */
   public static String toString(Object value) {
      // Null is handled here because ObjectFunction.toString calls value.toString() on anything
      // that is not a Throwable.
      return value == null ? "null" : ObjectFunction.toString(value);
   }

   /**
    * Returns the given value as an object.
    *
    * @param value the value to return
    *  
    * @return              the given value, or null if the given value is null
    */
   public static Object withValue(Object value) {
      // Returns the same reference, with no boxing or null check.
      return value;
   }   
}
