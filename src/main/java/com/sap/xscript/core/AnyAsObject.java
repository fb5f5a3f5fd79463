/*
 * Returns its argument unchanged, or throws CastException when the argument is null.
 */
package com.sap.xscript.core;

public abstract class AnyAsObject {
	/*
	 * Cast any value to Object.
	 */
	public static Object cast(Object value)
		{
		if (value == null)
			{
			throw CastException.withMessage("Cannot cast null value to non-nullable object.");
			}
		return value;
		}
	}
