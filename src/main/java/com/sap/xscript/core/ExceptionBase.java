package com.sap.xscript.core;

/**
 * RuntimeException does not allow to remove the cause and the message; this class does.
 * 
 */
public abstract class ExceptionBase extends RuntimeException {
	/**
	 * Message and cause go only to RuntimeException; getMessage and getCause below ignore them
	 * until the setters are called.
	 */
	protected ExceptionBase(String message, Throwable cause) {
		super(message, cause);
	}

	public ExceptionBase() {
		super();
	}

	@Override
	public RuntimeException getCause() {
		// Returns the field set by setCause, not the cause given to the constructor.
		return cause_;
	}

	@Override
	public String getMessage() {
		// The withMessage factories call setMessage for this reason.
		return message_;
	}

	public void setCause(RuntimeException value) {
		cause_ = value;
	}

	public void setMessage(String value) {
		message_ = value;
	}

	@Override
	public String toString() {
		return ErrorFunction.toString(this);
	}

	/**
	 * The cause of this error; may be null.
	 */
	private RuntimeException cause_;

	/**
	 * The (freely chosen) message text that indicates the reason for this error.
	 */
	private String message_;
}
