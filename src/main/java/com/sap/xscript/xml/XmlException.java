package com.sap.xscript.xml;

import com.sap.xscript.data.DataFormatException;

public class XmlException extends DataFormatException {
	protected XmlException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Creates a new {@code com.sap.xscript.xml.XmlException}.
	 */
	public XmlException() { }

	/**
	 * Creates new {@code com.sap.xscript.xml.XmlException} with the specified message.
	 * 
	 * @param param_message the message text to be provided by the 
	 * {@code com.sap.xscript.xml.XmlException} instance thrown
	 * @return the new {@code com.sap.xscript.xml.XmlException} instance
	 */
	public static XmlException withMessage(String param_message) {
		return create(param_message);
	}

	/**
	 * Builds the exception with no cause. The message goes to the constructor and is set again
	 * through setMessage.
	 */
	private static XmlException create(String message) {
		final XmlException x = new XmlException(message, null);
		x.setMessage(message);
		return x;
	}
}
