package com.sap.xscript.core;

/**
 * Static null-aware helpers for Byte. Two nulls are equal, and a null never equals a value.
 * getValue is the one place that rejects null.
 */
public abstract class NullableByte {
   /**
    * Returns whether or not the two specified values are equal. Two null values are always 
    * considered to be equal.
    *
    * @param value1 the first operand
    * @param value2 the second operand
    * @return          true if both values are null or if neither value is null 
    *                  and both are equal, otherwise false
    */
   public static boolean equal(Byte value1, Byte value2) {
      boolean result = true;

      // Reached when at least one side is null. The result stays true only when both are null.
      if (value1 == null || value2 == null) { 
         if ((value1 == null) != (value2 == null)) {
            result = false;
         }
      }
      else {
         // Both sides are non-null in this branch, so these unboxings cannot throw.
         byte d1 = getValue(value1);
         byte d2 = getValue(value2);
         
         // The values are compared as primitive bytes, so two Byte objects holding -128 compare by
         // value, not by reference.
         if (getValue(d1) != getValue(d2)) {
            result = false;
         }
      }
      
      return result;
   }
   
   /**
    * Returns the value of the object.
    * 
    * @param value the byte value
    *              
    * @return the value unless it's null, otherwise NullValueException is thrown.
    */
   public static byte getValue(Byte value) {
      if (value == null) {
         // Every unboxing in this class goes through here, so a null becomes NullValueException
         // rather than a NullPointerException.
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
   public static boolean hasValue(Byte lefthand, byte right) {
      // A null lefthand yields false without reaching getValue, so no exception is raised.
      return (lefthand != null) ? (getValue(lefthand) == right) : false;
   }

   /**
    * Returns true if the specified value is null, false otherwise.
    *
    * @param value   the value to check for nullness
    *
    * @return             true if value is null, otherwise false
    */
   public static boolean isNull(Byte value) {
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
   public static boolean notEqual(Byte value1, Byte value2) {
      boolean result = true;
      
      if (value1 == null || value2 == null) { 
         // Two nulls are equal, so not-equal turns false. Exactly one null keeps it true.
         if ((value1 == null) == (value2 == null)) {
            result = false;
         }
      }
      else {
         byte d1 = getValue(value1);
         byte d2 = getValue(value2);
         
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
   public static boolean notNull(Byte value) {
      return !isNull(value);
   }

   /**
    * Returns null.
    *
    * @return         null
    */
   public static Byte nullValue() {
      return null;
   }

   /**
    * Returns the string representation of the value or its null value specifier.
    *
    * @param value   the value to stringify
    *   
    * @return             the string representation of the value or "null"
    */
   public static String toString(Byte value) {
      // SchemaFormat decides the text of non-null values. Null maps to the literal "null".
      return value == null ? "null" : SchemaFormat.formatByte(getValue(value));
   }

   /**
    * Returns the given value as an object.
    *
    * @param value the value to box in an object
    *  
    * @return              the boxed value
    */
   public static Byte withValue(byte value) {
      // Byte.valueOf returns cached instances for all 256 byte values.
      return Byte.valueOf(value);
   }   
}
