package com.sap.xscript.core;

import com.sap.xscript.data.ConvertDataValue;

public abstract class ObjectFunction {
   /**
    * Returns the given value as a JSON string.
    *
    * @param value the value to get as JSON
    *
    * @return              a JSON string representing the given value, it's the same as
    *                      calling the ConvertDataValue.toJSON method.
    */
   public static String toJSON(Object value) {
      // The output is exactly that of ConvertDataValue.toJSON.
      return ConvertDataValue.toJSON(value);
   }

   /**
    * Returns the object's string representation including the name of the class and
    * the error description, if the object is exception.
    *
    * @param value the object to stringify
    *
    * @return              the string representation of the object
    */
   public static String toString(Object value) {
      String result;

      // Example output: "java.lang.IllegalStateException: bad; Caused by: java.io.IOException"
      // when the cause has no message.
      if (value instanceof Throwable) {
         Throwable ex = (Throwable)value;
         String msg = ex.getMessage();
         Throwable cause = ex.getCause();

         CharBuffer sb = new CharBuffer();
         sb.append(ex.getClass().getName());

         // A null message is left out rather than printed as "null".
         if (msg != null) {
            sb.append(": ");
            sb.append(msg);
         }

         if (cause != null) {
            sb.append("; Caused by: ");
            // Recurses, so every cause in the chain is appended.
            sb.append(ObjectFunction.toString(cause));
         }

         result = sb.toString();
      }
      else {
         // value must not be null here. NullableObject.toString handles null before calling this.
         result = value.toString();
      }

      return result;
   }
}
