package com.sap.xscript.core;

/*
 *	Internal class representing an atomic 32-bit integer. All operations are
 *	exclusive, and hence atomic, since they all use synchronization on the
 *	object itself.
 */
public class AtomicInt {
	private int value = 0;

	/*
	 * Set the current value to the update value, but only if the current value
	 * is equal to the expected value. Returns true if the update was performed,
	 * or false if the current value did not equal the expected value.
	 */
	public boolean compareAndSet(int expect, int update)
		{
		synchronized (this)
			{
			boolean _tmp = false;
			// On a new instance, compareAndSet(0, 5) returns true and leaves 5. A second identical
			// call returns false and leaves the value unchanged.
			if (value == expect)
				{
				int _assignTmp = update;
				value = _assignTmp;
				_tmp = true;
				}
			return _tmp;
			}
		}

	public int get()
		{
		synchronized (this)
			{
			return value;
			}
		}

	/*
	 * Set the current value to the update value and return the old value.
	 */
	public int getAndSet(int newValue)
		{
		synchronized (this)
			{
			int oldValue = value;
			value = newValue;
			return oldValue;
			}
		}

	public void set(int newValue)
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
			return IntFunction.toString(value);
			}
		}
	}
