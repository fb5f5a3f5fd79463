/*
 * Exception raised for overflow errors, extending FatalException with an empty public constructor.
 */
package com.sap.xscript.core;

public class OverflowException extends FatalException {
   /**
    * Protected, so only this package and subclasses can supply a message and cause.
    */
   protected OverflowException(String message, Throwable ex) {
      super(message, ex);
   }

   public OverflowException() {
   }
}
