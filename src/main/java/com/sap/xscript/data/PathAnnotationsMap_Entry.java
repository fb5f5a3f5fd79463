/*
 * Holds one name and PathAnnotations pair built by PathAnnotationsMap.entries. The key defaults to
 * the empty string, and only the value read goes through CheckProperty.isDefined.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class PathAnnotationsMap_Entry {
	private PathAnnotations value_;
	private String key_ = "";

	public String getKey() {
		return key_;
	}

	public PathAnnotations getValue() {
		return (PathAnnotations) CheckProperty.isDefined(this, "PathAnnotationsMap$Entry.value", value_);
	}

	public void setKey(String value) {
		key_ = value;
	}

	public void setValue(PathAnnotations value) {
		value_ = value;
	}
}
