/*
 * Mutable pair of integer start and end positions, with of as a shortcut that builds one and sets
 * both fields.
 */
package com.sap.xscript.data;

class QueryTokenRange {
	public QueryTokenRange() {
	}
	private int start_ = 0;
	public int getStart()  {
		return this.start_;
	}
	private int end_ = 0;
	public int getEnd()  {
		return this.end_;
	}
	public static QueryTokenRange of(int start, int end) {
		return createRange(start, end);
	}
	public void setEnd(int value)  {
		this.end_ = value;
	}
	public void setStart(int value)  {
		this.start_ = value;
	}
	private static QueryTokenRange createRange(int start, int end) {
		QueryTokenRange result = new QueryTokenRange();
		result.setStart(start);
		result.setEnd(end);
		return result;
	}
}
