package com.sap.xscript.core;

public class LongCounter
{
	public LongCounter()
	{}

	/**
	 * Adds the addend to the currently stored count.
	 *
	 * @param addend	the quantity to add.
	 */
	public void add(long addend)
	{
		// Plain long arithmetic, so going past Long.MAX_VALUE wraps to a negative count.
		setCount(getCount() + addend);
	}

	/**
	 * Get the current count.
	 *
	 * @return the number recorded in the counter.
	 */
	public long getCount()
	{
		return count_;
	}

	public void setCount(long value)
	{
		count_ = value;
	}

	private long count_ = 0L;
}
