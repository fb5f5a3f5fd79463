/*
 * Base of lexer tokens: each subclass reports one of the integer type codes below through getType,
 * and toString gives its text for messages.
 */
package com.sap.xscript.json;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.ObjectFunction;

public abstract class JsonToken {
	public static final int NULL_VALUE = 0;
	public static final int BOOLEAN_VALUE = 1;
	public static final int NUMBER_VALUE = 2;
	public static final int STRING_VALUE = 3;
	public static final int COLON_CHAR = 4;
	public static final int COMMA_CHAR = 5;
	public static final int BEGIN_ARRAY = 6;
	public static final int END_ARRAY = 7;
	public static final int BEGIN_OBJECT = 8;
	public static final int END_OBJECT = 9;
	public static final int END_STREAM = 10;
	static final int TICK_VALUE = 11;
	
	public abstract int getType();
	
	/**
	 * Always throws a JsonException. A one-character expectation is quoted, so what=":" gives
	 * "Expected ':', found …"; a longer word such as value stays unquoted.
	 */
	void throwExpected(String what) {
		throw JsonException.withMessage(CharBuffer.join2(CharBuffer.join4("Expected ", what.length() == 1 ? CharBuffer.join3("'", what, "'") : what, ", found ", ObjectFunction.toString(this)), "."));
	}
	
	public abstract String toString();
}
