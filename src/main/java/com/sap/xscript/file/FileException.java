/*
 * Unchecked error type for the file classes, created through three factories that attach a cause,
 * a message or both. Each factory passes these to the constructor and also stores them through
 * setCause and setMessage from the DataStorageException base.
 */
package com.sap.xscript.file;

import com.sap.xscript.data.DataStorageException;

public class FileException extends DataStorageException {

  public static FileException withCause(RuntimeException cause) {
    return FileException._new1(cause);
  }

  public static FileException withCauseAndMessage(RuntimeException cause, String message) {
    return FileException._new2(cause, message);
  }

  public static FileException withMessage(String message) {
    return FileException._new3(message);
  }

  /**
   * Lets subclasses pass a message and cause straight to the base constructor.
   */
  protected FileException(String message, Throwable cause) {
    super(message, cause);
  }

  public FileException() {
  }

  private static FileException _new1(RuntimeException cause) {
    FileException x = new FileException(null, cause);
    x.setCause(cause);
    return x;
  }

  private static FileException _new2(RuntimeException cause, String message) {
    FileException x = new FileException(message, cause);
    x.setCause(cause);
    x.setMessage(message);
    return x;
  }

  private static FileException _new3(String message) {
    FileException x = new FileException(message, null);
    x.setMessage(message);
    return x;
  }
}
