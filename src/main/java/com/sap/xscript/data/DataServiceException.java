/*
 * Signals a failed data-service call and can carry an HTTP status code and an ErrorResponse. Each
 * public static factory goes through a private create method. That method passes the message and
 * cause to the DataException constructor and also sets them again through setMessage or setCause.
 * withResponse builds on withStatus and then attaches the response.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.http.HttpStatusText;

public class DataServiceException extends DataException {

    protected DataServiceException(String message, Throwable cause) {
super(message, cause);
    }

    public DataServiceException() {
    }

    public ErrorResponse getResponse() {
return response_;
    }

    public int getStatus() {
return status_;
    }

    public String getStatusText() {
// Looks up the text for the stored code; the status stays 0 unless a status factory or setStatus
// has set it.
return HttpStatusText.forCode(getStatus());
    }

    public void setResponse(ErrorResponse value) {
response_ = value;
    }

    public void setStatus(int value) {
status_ = value;
    }

    public static DataServiceException withCause(RuntimeException cause) {
return createWithCause(cause);
    }

    public static DataServiceException withCauseAndMessage(RuntimeException cause, String message) {
return createWithCauseAndMessage(cause, message);
    }

    public static DataServiceException withMessage(String message) {
return createWithMessage(message);
    }

    public static DataServiceException withResponse(int status, String message, ErrorResponse response) {
DataServiceException error = withStatus(status, message);
// The response is attached after withStatus, so the status and the message, including the default
// one, are set exactly as there.
error.setResponse(response);
return error;
    }

    public static DataServiceException withStatus(int status) {
return withStatus(status, null);
    }

    public static DataServiceException withStatus(int status, String message) {
String msg = message;
// Without a message, one is built from the code; for example, status 404 gives "Status 404".
if (msg == null) {
msg = CharBuffer.join2("Status ", IntFunction.toString(status));
}
return createWithStatus(msg, status);
    }

    private int status_ = 0;

    private ErrorResponse response_;

    private static DataServiceException createWithCause(RuntimeException cause) {
DataServiceException error = new DataServiceException(null, cause);
error.setCause(cause);
return error;
    }

    private static DataServiceException createWithCauseAndMessage(RuntimeException cause, String message) {
DataServiceException error = new DataServiceException(message, cause);
error.setCause(cause);
error.setMessage(message);
return error;
    }

    private static DataServiceException createWithMessage(String message) {
DataServiceException error = new DataServiceException(message, null);
error.setMessage(message);
return error;
    }

    private static DataServiceException createWithStatus(String message, int status) {
DataServiceException error = new DataServiceException(message, null);
error.setMessage(message);
error.setStatus(status);
return error;
    }

}
