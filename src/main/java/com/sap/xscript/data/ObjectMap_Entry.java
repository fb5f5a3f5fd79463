/*
 * Holds one key/value pair built by ObjectMap.entries; the key starts as the empty string, and
 * only the value read goes through CheckProperty.isDefined.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class ObjectMap_Entry {
	private Object value_;
	private String key_ = "";

	public String getKey() {
		return key_;
	}

	public Object getValue() {
		return CheckProperty.isDefined(this, "ObjectMap$Entry.value", value_);
	}

	public void setKey(String value) {
		key_ = value;
	}

	public void setValue(Object value) {
		value_ = value;
	}
}
