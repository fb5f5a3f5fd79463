/*
 * Turns a JsonElement tree into characters by switching on getType() and recursing into arrays and
 * objects. Every character goes through the abstract writeChar, so a subclass only supplies the
 * storage along with clear, length and toString. Object keys are sorted before writing, so the
 * same map always gives the same text whatever order its keys were inserted in. Plain strings are
 * quoted and escaped by writeString, while tick strings and type codes 1 and 2 are copied verbatim
 * from their own toString.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.Base16Binary;
import com.sap.xscript.core.UndefinedException;
import com.sap.xscript.data.StringList;

public abstract class JsonOutputStream {
	
	/**
	 * Returns the CharBuffer-backed implementation; text written to it is read back with toString.
	 */
	public static JsonOutputStream withBuffer() {
		return new JsonOutputStreamWithBuffer();
	}
	
	public void writeElement(JsonElement element) {
		if (element == null) {
			writeVerbatim("null");
		} else {
			// Type code 3 is JsonString, as its getType shows; codes 1 and 2 are emitted unchanged
			// from toString, and any code not handled here throws UndefinedException.
			switch (element.getType()) {
				case 1: {
					writeVerbatim(element.toString());
				} break;
				case 2: {
					writeVerbatim(element.toString());
				} break;
				case 3: {
					JsonString js = Any_as_json_JsonString.cast(element);
					// A tick string's toString is already quoted with escaped slashes, so passing
					// it through writeString would escape those backslashes a second time.
					if (js.isTick()) {
						writeVerbatim(js.toString());
					} else {
						writeString(js.getValue());
					}
				} break;
				case 4: {
					JsonArray array = Any_as_json_JsonArray.cast(element);
					writeChar('[');
					// The first flag puts commas only between items, so an empty array is written
					// as "[]".
					boolean first = true;
					int item_count = array.length();
					for (int item_index = 0; item_index < item_count; item_index++) {
						JsonElement item = array.get(item_index);
						if (first) {
							first = false;
						} else {
							writeChar(',');
						}
						writeElement(item);
					}
					writeChar(']');
				} break;
				case 5: {
					JsonObject map = Any_as_json_JsonObject.cast(element);
					writeChar('{');
					boolean first = true;
					StringList fields = map.keys();
					// Sorts the list returned by keys() in place so that field order is
					// deterministic.
					fields.sort();
					int field_count = fields.length();
					for (int field_index = 0; field_index < field_count; field_index++) {
						String field = fields.get(field_index);
						JsonElement child = map.get(field);
						if (first) {
							first = false;
						} else {
							writeChar(',');
						}
						writeString(field);
						writeChar(':');
						writeElement(child);
					}
					writeChar('}');
				} break;
				default:
					throw new UndefinedException();
			}
		}
	}
	
	public abstract void clear();
	
	private void writeEscaped(String text) {
		int n = text.length();
		for (int i = 0; i < n; i++) {
			char c = text.charAt(i);
			int u = c;
			if (c == '"') {
				writeChar('\\');
				writeChar('"');
			} else if (c == '\\') {
				writeChar('\\');
				writeChar('\\');
			} else if ((u >= 0x0020 && u < 0x007F) || u > 0x009F) {
				writeChar(c);
			} else {
				switch (c) {
					case '\b':
						writeChar('\\');
						writeChar('b');
						break;
					case '\t':
						writeChar('\\');
						writeChar('t');
						break;
					case '\n':
						writeChar('\\');
						writeChar('n');
						break;
					case '\f':
						writeChar('\\');
						writeChar('f');
						break;
					case '\r':
						writeChar('\\');
						writeChar('r');
						break;
					default:
						writeChar('\\');
						writeChar('u');
						writeHex4(u);
						break;
				}
			}
		}
	}
	
	public abstract int length();
	
	/**
	 * Splits h into four base-16 digits, most significant first: 0x1F gives h1=0, h2=0, h3=1,
	 * h4=15. writeEscaped only passes values below 0xA0, so h1 always fits in one digit.
	 */
	private void writeHex4(int h) {
		int x = h;
		int h4 = x % 16;
		x /= 16;
		int h3 = x % 16;
		x /= 16;
		int h2 = x % 16;
		int h1 = x / 16;
		writeChar(Base16Binary.getIntAsChar(h1));
		writeChar(Base16Binary.getIntAsChar(h2));
		writeChar(Base16Binary.getIntAsChar(h3));
		writeChar(Base16Binary.getIntAsChar(h4));
	}
	
	public void writeString(String text) {
		writeChar('"');
		writeEscaped(text);
		writeChar('"');
	}
	
	public abstract void writeChar(char c);
	
	/**
	 * Writes one char at a time through writeChar; a subclass may override this with a direct
	 * path.
	 */
	public void writeVerbatim(String text) {
		int n = text.length();
		for (int i = 0; i < n; i++) {
			char c = text.charAt(i);
			writeChar(c);
		}
	}
	
	public abstract String toString();
}
