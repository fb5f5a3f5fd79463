package com.sap.xscript.core;

/**
 * Null-aware helpers for Short, with the same null rules as the other Nullable classes.
 */
public abstract class NullableShort {
   /**
    * Returns whether or not the two specified values are equal. Two null values are always 
    * considered to be equal.
    *
    * @param value1 the first operand
    * @param value2 the second operand
    * @return          true if both values are null or if neither value is null 
    *                  and both are equal, otherwise false
    */
   public static boolean equal(Short value1, Short value2) {
      boolean result = true;

      if (value1 == null || value2 == null) { 
         // Unequal when exactly one side is null, and equal when both are.
         if ((value1 == null) != (value2 == null)) {
            result = false;
         }
      }
      else {
         short d1 = getValue(value1);
         short d2 = getValue(value2);
         
         // The values are compared as primitive shorts, not by Short reference.
         if (getValue(d1) != getValue(d2)) {
            result = false;
         }
      }
      
      return result;
   }
   
   /**
    * Returns the value of the object.
    * 
    * @param value the short value
    *              
    * @return the value unless it's null, otherwise NullValueException is thrown.
    */
   public static short getValue(Short value) {
      if (value == null) {
         // A null Short becomes NullValueException instead of a NullPointerException on unboxing.
         throw new NullValueException();
      }

      return value;
   }
   
   /**
    * Returns whether or not the specified left value has a value equal to the value 
    * of right.
    *
    * @param lefthand  the left value
    * @param right     the right value
    *
    * @return         true if left is not null and its value is equal to right, 
    *                 otherwise false
    */
   public static boolean hasValue(Short lefthand, short right) {
      // Returns false for a null lefthand. Otherwise short values are compared.
      return (lefthand != null) ? (getValue(lefthand) == right) : false;
   }

   /**
    * Returns true if the specified value is null, false otherwise.
    *
    * @param value   the value to check for nullness
    *
    * @return             true if value is null, otherwise false
    */
   public static boolean isNull(Short value) {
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
   public static boolean notEqual(Short value1, Short value2) {
      boolean result = true;
      
      if (value1 == null || value2 == null) { 
         // Both null means equal, so not-equal becomes false.
         if ((value1 == null) == (value2 == null)) {
            result = false;
         }
      }
      else {
         short d1 = getValue(value1);
         short d2 = getValue(value2);
         
         // Compared as primitives, so equal values in separate Short objects count as equal.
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
   public static boolean notNull(Short value) {
      return !isNull(value);
   }

   /**
    * Returns null.
    *
    * @return         null
    */
   public static Short nullValue() {
      return null;
   }

   /**
    * Converts short to string.
    *
    * @param value   the value to convert to string
    *   
    * @return             the string representation of the value or "null"
    */
   public static String toString(Short value) {
      // SchemaFormat.formatShort formats non-null values, and null becomes "null".
      return value == null ? "null" : SchemaFormat.formatShort(getValue(value));
   }

   /**
    * Returns the given value as an object.
    *
    * @param value the value to box in an object
    *  
    * @return              the boxed value
    */
   public static Short withValue(short value) {
      // Autoboxing goes through Short.valueOf. The result is never null.
      return value;
   }   
}
