/*
 * Returns the runtime class name of an object, or the text "null" for a null reference.
 */
package com.sap.xscript.core;

abstract public class ClassName {

	public static String of(Object object) {
		return (object == null) ? "null" : object.getClass().getName();
	}

}
