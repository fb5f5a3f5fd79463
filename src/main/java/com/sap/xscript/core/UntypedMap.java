package com.sap.xscript.core;

/**
 * Base of the untyped maps, MapFromString and MapFromObject. Its toString gives the map as JSON.
 */
public abstract class UntypedMap {
	public abstract int size();
}
