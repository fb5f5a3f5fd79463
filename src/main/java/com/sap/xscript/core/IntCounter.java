package com.sap.xscript.core;

/**
 * An IntCounter holds an integer and provides a method to add to it. Can be used to provide an easy way to sum
 * up integers.
 * 
 */
public class IntCounter {
	public void add(int integer) {
		// Plain int arithmetic wraps on overflow, e.g. Integer.MAX_VALUE plus 1 gives
		// Integer.MIN_VALUE. Not synchronized.
		setCount(getCount() + integer);
	}

	public int getCount() {
		return count_;
	}

	public void setCount(int integer) {
		count_ = integer;
	}

	private int count_ = 0;
}
