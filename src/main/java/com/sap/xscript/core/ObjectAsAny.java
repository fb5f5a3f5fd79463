package com.sap.xscript.core;

public abstract class ObjectAsAny {
   /**
    * Explicitly cast value of type Object into type Any.
    *
    * @param value   value to cast
    *
    * @return              the casted value
    */
   public static Object cast(Object value) {
      // Returns the same reference. No check or conversion happens at run time.
      return value;
   }
}
