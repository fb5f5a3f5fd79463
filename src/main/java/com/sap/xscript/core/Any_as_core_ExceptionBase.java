/*
 * Casts a value to ExceptionBase. Null fails the instanceof test, so null and any
 * non-ExceptionBase object both end in CastException.cannotCast.
 */
package com.sap.xscript.core;

abstract class Any_as_core_ExceptionBase {
	/*
	 * Cast any value to core.ExceptionBase.
	 */
	public static ExceptionBase cast(Object value)
		{
		if (!(value instanceof ExceptionBase))
			{
			throw CastException.cannotCast(value, "com.sap.xscript.core.ExceptionBase");
			}
		return (ExceptionBase)value;
		}
	}
