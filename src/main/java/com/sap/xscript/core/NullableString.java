package com.sap.xscript.core;

/**
 * Null-aware helpers for String. Non-null values compare by content through StringOperator, not by
 * reference.
 */
public abstract class NullableString {
   /**
    * Returns whether or not the two specified values are equal. Two null values are always 
    * considered to be equal.
    *
    * @param value1 the first operand
    * @param value2 the second operand
    * @return          true if both values are null or if neither value is null 
    *                  and both are equal, otherwise false
    */
   public static boolean equal(String value1, String value2) {
      boolean result = true;

      if (value1 == null || value2 == null) { 
         // Exactly one null gives false. Two nulls are equal.
         if ((value1 == null) != (value2 == null)) {
            result = false;
         }
      }
      else {
         String d1 = getValue(value1);
         String d2 = getValue(value2);
         
         // A compare result of 0 means equal, so two separate String objects with the same
         // characters match.
         if (StringOperator.compare(getValue(d1), getValue(d2)) != 0) {
            result = false;
         }
      }
      
      return result;
   }
   
   /**
    * Returns the value of the object.
    * 
    * @param value the string value
    *              
    * @return the value unless it's null, otherwise NullValueException is thrown.
    */
   public static String getValue(String value) {
      if (value == null) {
         // A null String becomes NullValueException.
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
   public static boolean hasValue(String lefthand, String right) {
      // right may be null and is passed as is to StringOperator.equal. A null lefthand always
      // gives false.
      return (lefthand != null) ? StringOperator.equal(getValue(lefthand), right) : false;
   }

   /**
    * Returns true if the specified value is null, false otherwise.
    *
    * @param value   the value to check for nullness
    *
    * @return             true if value is null, otherwise false
    */
   public static boolean isNull(String value) {
      return value == null;
   }

   /**
    * Returns the length of the string when it contains a value, otherwise defaultLength.
    * 
    * @param value            the input string
    * @param defaultLength    the length to return if value is null
    *   
    * @return                 the string length or defaultLength
    */
   public static int lengthWithDefault(String value, int defaultLength) {
      // A null value yields defaultLength, whatever int the caller passes. An empty string yields
      // 0.
      return value != null ? value.length() : defaultLength;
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
   public static boolean notEqual(String value1, String value2) {
      boolean result = true;
      
      if (value1 == null || value2 == null) { 
         // Two nulls are equal, so not-equal is false. A single null keeps it true.
         if ((value1 == null) == (value2 == null)) {
            result = false;
         }
      }
      else {
         String d1 = getValue(value1);
         String d2 = getValue(value2);
         
         // A compare result of 0 means the contents match, so not-equal becomes false.
         if (StringOperator.compare(getValue(d1), getValue(d2)) == 0) {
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
   public static boolean notNull(String value) {
      return !isNull(value);
   }

   /**
    * Returns null.
    *
    * @return         null
    */
   public static String nullValue() {
      return null;
   }

   /**
    * Converts the value to its string representation. If value is null, the string
    * "null" is returned.
    *
    * @param value   the value to convert to a string
    *   
    * @return             the string representation of value
    */
   public static String toString(String value) {
      // A null value and the non-null text "null" produce the same output, so the result cannot
      // tell them apart.
      return value == null ? "null" : NullableString.getValue(value);
   }

   /**
    * Returns the given value.
    *
    * @param value the value to return
    *  
    * @return              the given value, or null if the given value is null
    */
   public static String withValue(String value) {
      // Returns the reference unchanged, and null passes through.
      return value;
   }   
}
