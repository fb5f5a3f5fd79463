/*
 * Set of strings over SetBase's untyped set. Each value is wrapped with StringValue.of before add,
 * delete or has, so membership follows the wrapped value. values() copies the members into a new
 * StringList sized to the set.
 */
package com.sap.xscript.data;

public class StringSet extends SetBase
{
	/**
	 * Shared instance built with the Integer.MIN_VALUE capacity value.
	 */
	public static final StringSet empty = new StringSet(Integer.MIN_VALUE);

	public StringSet()
	{
		this(16);
	}
	
	public StringSet(int capacity)
	{
		super(capacity);
	}
	
	public void add(String value)
	{
		this.getUntypedSet().add(StringValue.of(value));
	}
	
	public StringSet addThis(String value)
	{
		this.add(value);
		return this;
	}
	
	public boolean delete(String value)
	{
		return this.getUntypedSet().delete(StringValue.of(value));
	}
	
	public boolean has(String value)
	{
		return this.getUntypedSet().has(StringValue.of(value));
	}

	public StringList values()
	{
		StringList result = new StringList(this.size());
		this.getUntypedSet().copyValuesTo(result.getUntypedList());
		return result;
	}


}
