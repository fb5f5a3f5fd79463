/*
 * Lexer token for a string literal; it carries text whose escapes are already decoded. readString
 * returns EMPTY for "" instead of allocating a new token. toString reuses JsonString to show the
 * value quoted and escaped.
 */
package com.sap.xscript.json;

public class JsonStringToken extends JsonToken {
	static final JsonStringToken EMPTY = JsonStringToken._new1("");
	private String value_ = "";
	
	private JsonStringToken() {
		super();
	}
	
	private static JsonStringToken _new1(String value) {
		JsonStringToken 
			__instance__ = new JsonStringToken();
		__instance__.value_ = value;
		return __instance__;
	}
	
	public int getType() {
		return JsonToken.STRING_VALUE;
	}
	
	public String getValue() {
		return value_;
	}
	
	public static JsonStringToken of(String value) {
		return JsonStringToken._new1(value);
	}
	
	public String toString() {
		return JsonString.of(getValue()).toString();
	}
}
