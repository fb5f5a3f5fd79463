/*
 * Builds HTTP-layer exceptions, a subtype of DataNetworkException, through three static factories
 * that supply a message, a cause or both. Each factory passes its message and cause to the
 * protected constructor, then also hands them to the inherited setCause or setMessage.
 */
package com.sap.xscript.http;

import com.sap.xscript.data.DataNetworkException;

public class HttpException extends DataNetworkException
{
  
  protected HttpException(String message, Throwable cause)
  {
    super(message, cause);
  }
  
  public HttpException()
  {
  }
  
  public static HttpException withCause(RuntimeException cause)
  {
    return fromCause(cause);
  }
  
  public static HttpException withCauseAndMessage(RuntimeException cause, String message)
  {
    return fromCauseAndMessage(cause, message);
  }
  
  public static HttpException withMessage(String message)
  {
    return fromMessage(message);
  }
  
//
// Internal API
//
  
  private static HttpException fromCause(RuntimeException cause)
  {
    // The message stays null when only a cause is given.
    HttpException exception = new HttpException(null, cause);
    exception.setCause(cause);
    return exception;
  }
  
  private static HttpException fromCauseAndMessage(RuntimeException cause, String message)
  {
    HttpException exception = new HttpException(message, cause);
    exception.setCause(cause);
    exception.setMessage(message);
    return exception;
  }
  
  private static HttpException fromMessage(String message)
  {
    HttpException exception = new HttpException(message, null);
    exception.setMessage(message);
    return exception;
  }
  
}
