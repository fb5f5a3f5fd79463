package com.sap.xscript.core;

/**
 * Every member locks on this instance, so compareAndSet and getAndSet are atomic with respect to
 * each other and to get and set. Code that synchronizes on the same object elsewhere will contend
 * with them.
 */
public class AtomicBoolean {
	private boolean value = false;

	/*
	 * Set the current value to the update value, but only if the current value
	 * is equal to the expected value. Returns true if the update was performed,
	 * or false if the current value did not equal the expected value.
	 */
	public boolean compareAndSet(boolean expect, boolean update)
		{
		synchronized (this)
			{
			boolean _tmp = false;
			if (value == expect)
				{
				boolean _assignTmp = update;
				value = _assignTmp;
				_tmp = true;
				}
			return _tmp;
			}
		}

	public boolean get()
		{
		synchronized (this)
			{
			return value;
			}
		}

	/*
	 * Set the current value to the update value and return the old value.
	 */
	public boolean getAndSet(boolean newValue)
		{
		synchronized (this)
			{
			boolean oldValue = value;
			value = newValue;
			return oldValue;
			}
		}

	public void set(boolean newValue)
		{
		synchronized (this)
			{
			value = newValue;
			}
		}

	public String toString()
		{
		synchronized (this)
			{
			return BooleanFunction.toString(value);
			}
		}
	}
