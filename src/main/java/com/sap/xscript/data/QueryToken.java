/*
 * Single lexical token of a query, made of an integer type code from the TYPE_ constants and its
 * text, with predicates that test both. The literals true, false and null are name tokens
 * recognized only by their text.
 */
package com.sap.xscript.data;

class QueryToken {
	private static final DataContext TO_STRING_CONTEXT = DataContext.forConversionToString();
	public static final int TYPE_GUID = 7;
	public static final int TYPE_NAME = 1;
	public static final int TYPE_NUMBER = 2;
	public static final int TYPE_PATH = 3;
	public static final int TYPE_SPACE = 6;
	public static final int TYPE_STRING = 4;
	public static final int TYPE_SYMBOL = 5;
	public QueryToken() {
	}
	/**
	 * Starts at 0, which matches none of the TYPE_ constants, until setType is called.
	 */
	private int type_ = 0;
	public int getType()  {
		return this.type_;
	}
	private String text_ = "";
	public String getText()  {
		return this.text_;
	}
	public boolean hasName(String name) {
		return this.getType() == TYPE_NAME && com.sap.xscript.core.StringOperator.equal(this.getText(), name);
	}
	public boolean hasSymbol(char symbol) {
		// Only a one-character symbol can match, so a symbol token with text "<=" never matches
		// '<'.
		return this.getType() == TYPE_SYMBOL && this.getText().length() == 1 && this.getText().charAt(0) == symbol;
	}
	public boolean isBoolean() {
		// true and false have no type of their own; they are name tokens whose text is exactly
		// "true" or "false".
		return this.isTrue() || this.isFalse();
	}
	public boolean isFalse() {
		return this.hasName("false");
	}
	public boolean isGuid() {
		return this.getType() == TYPE_GUID;
	}
	public boolean isName() {
		return this.getType() == TYPE_NAME;
	}
	public boolean isNull() {
		return this.hasName("null");
	}
	public boolean isNumber() {
		return this.getType() == TYPE_NUMBER;
	}
	public boolean isPath() {
		return this.getType() == TYPE_PATH;
	}
	public boolean isSpace() {
		return this.getType() == TYPE_SPACE;
	}
	public boolean isString() {
		return this.getType() == TYPE_STRING;
	}
	public boolean isSymbol() {
		return this.getType() == TYPE_SYMBOL;
	}
	public boolean isTrue() {
		return this.hasName("true");
	}
	public void setText(String value)  {
		this.text_ = value;
	}
	public void setType(int value)  {
		this.type_ = value;
	}
	public @Override String toString() {
		// String tokens are rendered through QueryFormatter as a string data value using the
		// shared to-string context, and every other type returns its raw text.
		if (this.isString()) {
			return QueryFormatter.formatDataValue(StringValue.of(this.getText()), TO_STRING_CONTEXT);
		}
		return this.getText();
	}
}
