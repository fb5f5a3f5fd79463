/*
 * Holds the shared empty string and joins a string array, presizing the builder to the summed
 * lengths.
 */
package com.sap.xscript.core;

public abstract class StringConstant {
	public final static String empty = "";


	public static String concat(String[] ss) {
		int n = 0;
		for (String s : ss)
			n += s.length();

		StringBuilder b = new StringBuilder(n);
		for (String s : ss)
			b.append(s);

		return b.toString();
	}
}
