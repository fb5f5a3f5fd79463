package com.sap.xscript.core;

/**
 * Null-aware helpers for Double. Non-null values compare with primitive double ==.
 */
public abstract class NullableDouble {
   /**
    * Returns whether or not the two specified values are equal. Two null values are always 
    * considered to be equal.
    *
    * @param value1 the first operand
    * @param value2 the second operand
    * @return          true if both values are null or if neither value is null 
    *                  and both are equal, otherwise false
    */
   public static boolean equal(Double value1, Double value2) {
      boolean result = true;

      if (value1 == null || value2 == null) { 
         // One null and one value are unequal. Two nulls are equal.
         if ((value1 == null) != (value2 == null)) {
            result = false;
         }
      }
      else {
         double d1 = getValue(value1);
         double d2 = getValue(value2);
         
         // With primitive comparison, two NaN values are unequal, so equal(NaN, NaN) is false,
         // while 0.0 and -0.0 are equal. This differs from Double.equals.
         if (getValue(d1) != getValue(d2)) {
            result = false;
         }
      }
      
      return result;
   }
   
   /**
    * Returns the value of the object.
    * 
    * @param value the double value
    *              
    * @return the value unless it's null, otherwise NullValueException is thrown.
    */
   public static double getValue(Double value) {
      if (value == null) {
         // Null becomes NullValueException here, before unboxing could raise a
         // NullPointerException.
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
   public static boolean hasValue(Double lefthand, double right) {
      // Returns false for a null lefthand. A NaN on either side also gives false.
      return (lefthand != null) ? (getValue(lefthand) == right) : false;
   }

   /**
    * Returns true if the specified value is null, false otherwise.
    *
    * @param value   the value to check for nullness
    *
    * @return             true if value is null, otherwise false
    */
   public static boolean isNull(Double value) {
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
   public static boolean notEqual(Double value1, Double value2) {
      boolean result = true;
      
      if (value1 == null || value2 == null) { 
         // Both null means equal, so the result turns false.
         if ((value1 == null) == (value2 == null)) {
            result = false;
         }
      }
      else {
         double d1 = getValue(value1);
         double d2 = getValue(value2);
         
         // Under the same primitive rule as equal, notEqual(NaN, NaN) is true.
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
   public static boolean notNull(Double value) {
      return !isNull(value);
   }

   /**
    * Returns null.
    *
    * @return         null
    */
   public static Double nullValue() {
      return null;
   }

   /**
    * Converts double to string.
    *
    * @param value   the value to convert to string
    *   
    * @return             the string representation of the value or "null"
    */
   public static String toString(Double value) {
      // SchemaFormat.formatDouble formats non-null values, including NaN and infinities.
      return value == null ? "null" : SchemaFormat.formatDouble(getValue(value));
   }

   /**
    * Returns the given value as an object.
    *
    * @param value the value to box in an object
    *  
    * @return              the boxed value
    */
   public static Double withValue(double value) {
      // Any double, NaN included, is boxed. The result is never null.
      return Double.valueOf(value);
   }   
}
