/*
 * Replaces a null EntitySet with EntitySet.undefined and returns any other value unchanged.
 */
package com.sap.xscript.atom;

import com.sap.xscript.data.EntitySet;

abstract class Default_undefined_EntitySet {
	public static EntitySet ifNull(EntitySet value)
		{
		return (value == null)? EntitySet.undefined: value;
		}
	}
