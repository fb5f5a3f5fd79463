/*
 * Wraps the untyped set held by SetBase as a set of plain Objects: add, delete and has pass
 * straight through, addThis returns this for chaining, and values copies the members into a new
 * ObjectList presized by size().
 */
package com.sap.xscript.data;

public class ObjectSet extends SetBase {
	public static final ObjectSet empty = new ObjectSet(Integer.MIN_VALUE);

	public ObjectSet() {
		this(16);
	}

	public ObjectSet(int capacity) {
		super(capacity);
	}

	public void add(Object value) {
		getUntypedSet().add(value);
	}

	public ObjectSet addThis(Object value) {
		add(value);
		return this;
	}

	public boolean delete(Object value) {
		return getUntypedSet().delete(value);
	}

	public boolean has(Object value) {
		return getUntypedSet().has(value);
	}

	public ObjectList values() {
		ObjectList result = new ObjectList(size());
		getUntypedSet().copyValuesTo(result.getUntypedList());
		return result;
	}
}
