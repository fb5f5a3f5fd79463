/*
 * Holds one error report in mutable fields with plain getters and setters, nesting further reports
 * in a details list.
 */
package com.sap.xscript.data;

public class ErrorResponse {

	private String code_;
	private ErrorResponseList details_;
	private String innerDetails_;
	private String message_;
	private String target_;
	private String language_;

	/**
	 * Code, message and details start non-null (empty strings, empty list) until a setter stores
	 * null; inner details, target and language start null.
	 */
	public ErrorResponse() {
		code_ = "";
		message_ = "";
		details_ = new ErrorResponseList();
	}

	public String getCode() {
		return code_;
	}

	public ErrorResponseList getDetails() {
		return details_;
	}

	public String getInnerDetails() {
		return innerDetails_;
	}

	public String getLanguage() {
		return language_;
	}

	public String getMessage() {
		return message_;
	}

	public String getTarget() {
		return target_;
	}

	public void setCode(String value) {
		code_ = value;
	}

	public void setDetails(ErrorResponseList value) {
		details_ = value;
	}

	public void setInnerDetails(String value) {
		innerDetails_ = value;
	}

	public void setLanguage(String value) {
		language_ = value;
	}

	public void setMessage(String value) {
		message_ = value;
	}

	public void setTarget(String value) {
		target_ = value;
	}
}
