/*
 * Builds an indented, human-readable JSON string by recursion. Arrays with no nested arrays or
 * objects stay on one line; other arrays and every non-empty object put each entry on its own
 * line, two spaces deeper than the enclosing level. Object keys are sorted and quoted with
 * StringFunction.toJSON, and scalars use their own string form through NullableObject.toString.
 * print adds the leading indent for the first line, because write only indents the lines after it.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.NullableObject;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.data.StringList;

public abstract class JsonPretty {
	/**
	 * True only for an array whose items are all scalars or null, including an empty array; any
	 * non-array, objects included, gives false.
	 */
	private static boolean allBasic(JsonElement value) {
		boolean z = false;
		if (value instanceof JsonArray) {
			JsonArray array = (JsonArray)value;
			int item_count = array.length();
			for (int item_index = 0; item_index < item_count; item_index++) {
				JsonElement item = array.get(item_index);
				if (!((item instanceof JsonArray) || (item instanceof JsonObject))) {
				} else {
					return z;
				}
			}
			z = true;
		}
		return z;
	}
	
	/**
	 * Lets an object entry keep "[]" or "{}" on the key's own line instead of breaking after the
	 * colon.
	 */
	private static boolean isEmpty(JsonElement value) {
		boolean z = false;
		if (value instanceof JsonArray) {
			JsonArray array = (JsonArray)value;
			z = array.length() == 0;
		} else if (value instanceof JsonObject) {
			JsonObject object = (JsonObject)value;
			z = object.size() == 0;
		} else {
			z = false;
		}
		return z;
	}
	
	public static String print(JsonElement value) {
		return print(value, 0);
	}
	
	/**
	 * The indent is used both as the leading spaces and as the base for nested lines. For example,
	 * indent 2 gives "  {", entries at 4 spaces, and the closing brace at 2 spaces.
	 */
	public static String print(JsonElement value, int indent) {
		return CharBuffer.join2(StringFunction.repeat(" ", indent), write(value, indent));
	}
	
	private static String write(JsonElement value) {
		return write(value, 0);
	}
	
	private static String write(JsonElement value, int indent) {
		String s = "";
		if (value instanceof JsonArray) {
			JsonArray array = (JsonArray)value;
			CharBuffer text = new CharBuffer();
			// An empty array also takes this path and prints as "[]".
			if (allBasic(((JsonElement)array))) {
				text.add('[');
				boolean first = true;
				int item_count = array.length();
				for (int item_index = 0; item_index < item_count; item_index++) {
					JsonElement item = array.get(item_index);
					if (first) {
						first = false;
					} else {
						text.append(", ");
					}
					text.append(NullableObject.toString(item));
				}
				text.add(']');
			} else {
				// spaces1 places the closing bracket at the current level and spaces2 places items
				// two spaces deeper. Items recurse with indent+2, so their own closers line up
				// with spaces2.
				String spaces1 = StringFunction.repeat(" ", indent);
				String spaces2 = CharBuffer.join2(spaces1, "  ");
				text.add('[');
				boolean first = true;
				int item_count = array.length();
				for (int item_index = 0; item_index < item_count; item_index++) {
					JsonElement item = array.get(item_index);
					if (first) {
						first = false;
					} else {
						text.append(",");
					}
					text.append("\n");
					text.append(spaces2);
					text.append(write(item, indent + 2));
				}
				text.append("\n");
				text.append(spaces1);
				text.add(']');
			}
			s = text.toString();
		} else if (value instanceof JsonObject) {
			JsonObject object = (JsonObject)value;
			if (object.size() == 0) {
				s = "{}";
			} else {
				String spaces1 = StringFunction.repeat(" ", indent);
				String spaces2 = CharBuffer.join2(spaces1, "  ");
				CharBuffer text = new CharBuffer();
				text.add('{');
				boolean first = true;
				StringList fields = object.keys();
				fields.sort();
				int key_count = fields.length();
				for (int key_index = 0; key_index < key_count; key_index++) {
					String key = fields.get(key_index);
					JsonElement item = object.get(key);
					if (first) {
						first = false;
					} else {
						text.append(",");
					}
					text.add('\n');
					text.append(spaces2);
					text.append(StringFunction.toJSON(key));
					// Scalars, flat arrays and empty containers follow ": " on the same line; a
					// non-empty nested container starts on the next line at the key's indent. For
					// example, {"a":[[1]]} prints "a": then, on a new line two spaces in, "[",
					// with [1] at four spaces.
					if (!((item instanceof JsonArray) || (item instanceof JsonObject)) || allBasic(item) || isEmpty(item)) {
						text.append(": ");
					} else {
						text.append(":\n");
						text.append(spaces2);
					}
					text.append(write(item, indent + 2));
				}
				text.append("\n");
				text.append(spaces1);
				text.add('}');
				s = text.toString();
			}
		} else {
			// Any other value, including null, uses its own string form with no extra indentation.
			s = NullableObject.toString(value);
		}
		return s;
	}
}
