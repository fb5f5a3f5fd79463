/*
 * JsonString variant whose isTick is true, so JsonOutputStream writes its toString verbatim: the
 * value wrapped between backslash-slash pairs inside quotes. unquoted wraps the value in plain
 * slashes instead. For example, tick x prints as "\/x\/" and unquotes to /x/.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CharBuffer;

class JsonTickString extends JsonString {
	private String tick = "";
	
	private JsonTickString() {
		super();
	}
	
	public String getValue() {
		return tick;
	}
	
	boolean isTick() {
		return true;
	}
	
	public static JsonTickString ofTick(String value) {
		return JsonTickString._new1(value);
	}
	
	public String toString() {
		return CharBuffer.join3("\"\\/", tick, "\\/\"");
	}
	
	String unquoted() {
		return CharBuffer.join3("/", getValue(), "/");
	}
	
	private static JsonTickString _new1(String tick) {
		JsonTickString 
			__instance__ = new JsonTickString();
		__instance__.tick = tick;
		return __instance__;
	}
}
