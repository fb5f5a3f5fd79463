package com.sap.xscript.core;

/**
 * Creates new objects of one type.
 */
public abstract class ObjectFactory {
	public abstract Object create();
}
