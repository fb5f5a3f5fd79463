/*
 * Collects everything written into one CharBuffer. Output from repeated writeElement calls
 * accumulates until clear empties the buffer, and toString returns its current contents.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CharBuffer;

class JsonOutputStreamWithBuffer extends JsonOutputStream {
	private CharBuffer buffer = new CharBuffer();
	
	public JsonOutputStreamWithBuffer() {
		// Empty
	}
	
	public void clear() {
		buffer.clear();
	}
	
	public int length() {
		return buffer.getLength();
	}
	
	public String toString() {
		return buffer.toString();
	}
	
	public void writeChar(char c) {
		buffer.add(c);
	}
	
	/**
	 * Adds to the buffer directly instead of calling the overridable writeChar once per character.
	 */
	public void writeVerbatim(String text) {
		CharBuffer b = buffer;
		int n = text.length();
		for (int i = 0; i < n; i++) {
			char c = text.charAt(i);
			b.add(c);
		}
	}
}
