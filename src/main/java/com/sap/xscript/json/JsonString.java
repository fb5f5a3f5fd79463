/*
 * Holds a plain JSON string value with type code 3. toString gives the quoted, escaped JSON form,
 * while unquoted returns the raw text. isTick is false here, so JsonOutputStream escapes the value
 * through writeString.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.StringFunction;

public class JsonString extends JsonElement {
	/**
	 * Shared instance for the empty string value.
	 */
	public static final JsonString empty = JsonString._new1("");
	private String _value_ = "";
	
	JsonString() {
		super();
	}
	
	private static JsonString _new1(String value) {
		JsonString 
			__instance__ = new JsonString();
		__instance__._value_ = value;
		return __instance__;
	}
	
	public int getType() {
		return 3;
	}
	
	public String getValue() {
		return get_value();
	}
	
	private String get_value() {
		return _value_;
	}
	
	boolean isTick() {
		return false;
	}
	
	public static JsonString of(String value) {
		return JsonString._new1(value);
	}
	
	public String toString() {
		return StringFunction.toJSON(getValue());
	}
	
	String unquoted() {
		return get_value();
	}
}
