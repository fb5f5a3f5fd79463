package com.sap.xscript.core;

/*
 * Class that simply holds a Boolean array.
 */
public class BooleanArray {
	private boolean[] _buffer;

	public BooleanArray(int size)
		{
		// Java initializes every element to false, so unset entries read as false.
		_buffer = new boolean[size];
		}

	/*
	 * Get the boolean value at the specified index. Generates an error if the
	 * index is not in the valid range [0,length).
	 */
	public boolean get(int index)
		{
		return _buffer[index];
		}

	public int length()
		{
		return _buffer.length;
		}

	/*
	 * Set the boolean value at the specified index. Generates an error if the
	 * index is not in the valid range [0,length).
	 */
	public void set(int index, boolean value)
		{
		_buffer[index] = value;
		}
	}
