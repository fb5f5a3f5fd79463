package com.sap.xscript.core;

public abstract class ObjectIsAny {
   /**
    * Checks whether a given value is an instance of type Any.
    *
    * @param value   the value to check
    *
    * @return              always return true
    */
   public static boolean check(Object value) {
      // The result is true for any value that reaches the return.
      Ignore.valueOf_any(value);
      return true;
   }
}
