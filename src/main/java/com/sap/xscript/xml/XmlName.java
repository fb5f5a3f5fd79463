package com.sap.xscript.xml;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.StringFunction;

/**
 * Represents an XML name.
 * An XML name may be qualified or unqualified, that means, it may contain a namespace prefix.
 * 
 */
public class XmlName {

	private String createFullName() {
		// The full name is rebuilt on each call, so it follows later changes to prefix or local
		// name. A null prefix gives the local name alone.
		return getPrefix() != null ? CharBuffer.join3(getPrefix(), ":", getLocalName()) : getLocalName();
	}

	/**
	 * Returns the full name of this {@code com.sap.xscript.xml.XmlName} instance, that is the prefix (if any),
	 * a colon and the name portion.
	 * 
	 * @return the full name of this {@code com.sap.xscript.xml.XmlName} instance
	 * @see #getLocalName
	 */
	public String getFullName() {
		return createFullName();
	}

	/**
	 * Returns the name portion of this {@code com.sap.xscript.xml.XmlName} instance, without any prefix component.
	 * 
	 * @return the name portion of this {@code com.sap.xscript.xml.XmlName} instance, without any prefix component
	 * @see #getFullName
	 */
	public String getLocalName() {
		return localName_;
	}

	/**
	 * Returns the prefix component of this {@code com.sap.xscript.xml.XmlName} instance.
	 * 
	 * @return the prefix component of this {@code com.sap.xscript.xml.XmlName} instance
	 */
	public String getPrefix() {
		return prefix_;
	}

	/**
	 * Parses a raw XML name string and creates a new {@code com.sap.xscript.xml.XmlName} object from it.
	 * 
	 * @param name the raw XML name string to parse
	 * @return the newly created {@code com.sap.xscript.xml.XmlName} instance
	 */
	public static XmlName parse(String name) {
		final int colon = StringFunction.indexOf(name, ":");
		// Splits at the first colon. "p:x" gives prefix "p" and local "x", "a:b:c" gives "a" and
		// "b:c", ":x" gives an empty prefix, and a name without a colon has a null prefix.
		return colon == -1 ? create(name, null, name) : create(StringFunction.substring(name, colon + 1), StringFunction.substring(name, 0, colon), name);
	}

	/**
	 * Assigns or reassigns the full XML name string.
	 * 
	 * @param value the raw XML name string to set as a prefix (optional) plus a name part
	 */
	public void setFullName(String value) {
		// No full-name string is kept; the value is split at its first colon, as parse does.
		final int colon = StringFunction.indexOf(value, ":");
		if(colon == -1) {
			setPrefix(null);
			setLocalName(value);
		} else {
			setPrefix(StringFunction.substring(value, 0, colon));
			setLocalName(StringFunction.substring(value, colon + 1));
		}
	}

	/**
	 * Assigns or reassigns the name portion of this {@code com.sap.xscript.xml.XmlName} instance, without any prefix component.
	 * 
	 * @param value the XML name string to set as a name part
	 */
	public void setLocalName(String value) {
		localName_ = value;
	}

	/**
	 * Assigns or reassigns the prefix component of this {@code com.sap.xscript.xml.XmlName} instance.
	 * The prefix component may be <code>null</code>.
	 * 
	 * @param value the XML name string to set as an optional prefix part
	 */
	public void setPrefix(String value) {
		prefix_ = value;
	}

	/**
	 * Returns the full name of this {@code com.sap.xscript.xml.XmlName} instance.
	 * The full name consists of prefix plus name part.
	 * 
	 * @return a string representation of this {@code com.sap.xscript.xml.XmlName} instance
	 * @see #getFullName
	 * @see #getPrefix
	 * @see #getLocalName
	 */
	@Override
	public String toString() {
		return createFullName();
	}

	private static XmlName create(String localName, String prefix, String fullName) {
		final XmlName x = new XmlName();
		x.setLocalName(localName);
		x.setPrefix(prefix);
		// setFullName splits fullName again and overwrites the prefix and local name set just
		// above, so the result always follows fullName.
		x.setFullName(fullName);
		return x;
	}

	private String prefix_;
	private String localName_ = "";
}
