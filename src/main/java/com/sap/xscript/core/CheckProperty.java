package com.sap.xscript.core;

// Checks if a property path was defined, and returns the retrieved value.
abstract public class CheckProperty {

	// Checks if an object is not null, and returns the value.
	public static Object isDefined(Object object, String property, Object value) {
		// The message is the object's class name plus the afterLast(".") part of property, or the
		// whole property when object is null. A non-null value is returned unchanged.
		if (value == null)
			throw UndefinedException.withMessage((object != null) ? object
					.getClass().getName()
					+ "."
					+ StringFunction.afterLast(property, ".") : property);
		return value;
	}
}
