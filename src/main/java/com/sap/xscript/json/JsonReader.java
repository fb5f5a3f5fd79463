/*
 * Parses JSON text into an element tree by delegating to JsonElement.parse.
 */
package com.sap.xscript.json;

public abstract class JsonReader {
	public static JsonElement read(String text) {
		return JsonElement.parse(text);
	}
}
