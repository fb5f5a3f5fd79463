package com.sap.xscript.core;

/**
 * Null-aware helpers for Character with the same null rules as the other Nullable classes: null
 * equals null, and null never equals a value.
 */
public abstract class NullableChar {
   /**
    * Returns whether or not the two specified values are equal. Two null values are always 
    * considered to be equal.
    *
    * @param value1 the first operand
    * @param value2 the second operand
    * @return          true if both values are null or if neither value is null 
    *                  and both are equal, otherwise false
    */
   public static boolean equal(Character value1, Character value2) {
      boolean result = true;

      if (value1 == null || value2 == null) { 
         // Exactly one null side gives false. Both null leaves the initial true.
         if ((value1 == null) != (value2 == null)) {
            result = false;
         }
      }
      else {
         // Neither side is null in this branch, so getValue does not throw here.
         char d1 = getValue(value1);
         char d2 = getValue(value2);
         
         // The comparison is on char code units, not on Character references.
         if (getValue(d1) != getValue(d2)) {
            result = false;
         }
      }
      
      return result;
   }
   
   /**
    * Returns the value of the object.
    * 
    * @param value the char value
    *              
    * @return the value unless it's null, otherwise NullValueException is thrown.
    */
   public static char getValue(Character value) {
      if (value == null) {
         // Turns a null Character into NullValueException, so callers never unbox null directly.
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
   public static boolean hasValue(Character lefthand, char right) {
      // Returns false for a null lefthand. Otherwise the code units are compared.
      return (lefthand != null) ? (getValue(lefthand) == right) : false;
   }

   /**
    * Returns true if the specified value is null, false otherwise.
    *
    * @param value   the value to check for nullness
    *
    * @return             true if value is null, otherwise false
    */
   public static boolean isNull(Character value) {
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
   public static boolean notEqual(Character value1, Character value2) {
      boolean result = true;
      
      if (value1 == null || value2 == null) { 
         // Two nulls are equal, so not-equal is false. A single null leaves it true.
         if ((value1 == null) == (value2 == null)) {
            result = false;
         }
      }
      else {
         char d1 = getValue(value1);
         char d2 = getValue(value2);
         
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
   public static boolean notNull(Character value) {
      return !isNull(value);
   }

   /**
    * Returns null.
    *
    * @return         null
    */
   public static Character nullValue() {
      return null;
   }

   /**
    * Converts the value to its string representation. If value is null the string
    * "null" is returned.
    *
    * @param value   the value to convert to a string
    *   
    * @return             the string representation of char
    */
   public static String toString(Character value) {
      // Non-null chars are rendered by CharFunction.toString, and null becomes "null".
      return value == null ? "null" : CharFunction.toString(getValue(value));
   }

   /**
    * Returns the given value as an object.
    *
    * @param value the value to box in an object
    *  
    * @return              the boxed value
    */
   public static Character withValue(char value) {
      // Character.valueOf caches at least the values 0 to 127, so results in that range may be
      // shared instances.
      return Character.valueOf(value);
   }   
}
