/*
 * Two sort directions, each carrying an int code (ASCENDING 1, DESCENDING 2) that value() returns
 * and of() maps back to the constant.
 */
package com.sap.xscript.data;

public enum SortOrder
{
	ASCENDING(1),
	DESCENDING(2);

	SortOrder(int value)
	{
		this.value = value;
	}

	public int value()
	{
		return value;
	}

	public static SortOrder of(int value)
	{
		SortOrder result;
		switch (value)
		{
		case 1:
			result = ASCENDING;
			break;
		case 2:
			result = DESCENDING;
			break;
		// Any code other than 1 or 2, such as of(0), throws.
		default:
			throw new IllegalArgumentException("SortOrder.of(" + value + ")");
		}
		return result;
	}

	private int value;
}
