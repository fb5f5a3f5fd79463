package com.sap.xscript.core;

/**
 * Growable byte array. _length counts the bytes in use, and _capacity mirrors the size of the
 * backing array.
 */
public class ByteBuffer {
	private byte[] _buffer;
	private int _capacity;
	private int _length;

	public static ByteBuffer withArray(byte[] bytes, int length)
		{
		// The array is used directly, not copied. The length is taken as given, so it must not
		// exceed bytes.length.
		return new ByteBuffer(bytes, length);
		}
	
	private ByteBuffer(byte[] bytes, int length)
		{
		_buffer = bytes;
		_capacity = bytes.length;
		_length = length;
		}

	/*
	 * Create a byte buffer using a byte array object. This function works by
	 * using the array's buffer and maintains fidelity with it. This is a fast
	 * way to convert an array into a binary buffer to get the Buffer APIs
	 * without doing an actual copy. Changes to this byte buffer will affect the
	 * byte array. NOTE: This function must only be called on arrays that have
	 * just been copied or permanent arrays that are always copied. Otherwise,
	 * this function could mess up by sharing arrays already used by other
	 * functions.
	 */
	public static ByteBuffer withArray(byte[] bytes)
		{
		return new ByteBuffer(bytes, bytes.length);
		}

	/*
	 * Get at the internal array.
	 */
	public byte[] internalArray()
		{
		return _buffer;
		}

	public ByteBuffer()
		{
		this(16);
		}

	public ByteBuffer(int capacity)
		{
		_buffer = new byte[capacity];
		_capacity = capacity;
		_length = 0;
		}

	/*
	 * Add an item to the end of the collection.
	 */
	public void add(byte value)
		{
		int length = _length;

		// When full, setLength grows the array first, so the write below is in bounds. For
		// example, a capacity of 16 holding 16 bytes grows to 34 on the next add.
		if (length >= _capacity)
			{

			// Grow the buffer and extend the length by one.
			setLength(length + 1);

			// Store the new value in the extended buffer.
			_buffer[length] = value;

			}
		else
			{

			// Store the new value directly in the unextended _buffer
			_buffer[length] = value;

			// Update the _length since we have stored the new value.
			_length = length + 1;
			}
		}

	/*
	 * Append an array of items to the end of the collection.
	 */
	public void append(byte[] data)
		{
		if (data == null)
			{
			// A null array appends the ASCII bytes of "null" instead of throwing.
			this.add((byte)110); // n
			this.add((byte)117); // u
			this.add((byte)108); // l
			this.add((byte)108); // l
			}
		else
			{
			// Save off the initial _length so we know the position at which to
			// start
			// copying items from the passed in array.
			int start = _length;
			int dataLength = data.length;

			// Extend _length by the length of the passed in array.
			this.setLength(start + dataLength);

			// Copy the contents from the new array into the buffer one element
			// at a time.
			byte[] buf = _buffer;
			// setLength above has already grown the array, so these writes need no bounds check.
			for (int j = 0; j < dataLength; j++)
				{
				buf[start + j] = data[j];
				}
			}
		}

	private void checkIndex(int index)
		{
		if (index < 0 || index >= this.getLength())
			{
			Assert.error(CharBuffer.join2(CharBuffer.join3(CharBuffer.join2("ByteBuffer: index out of bounds (index = ", IntFunction.toString(index)), ", length = ", IntFunction.toString(this.getLength())), ")"));
			}
		}

	public void clear()
		{
		// Only the length is reset. The capacity and old bytes remain and are overwritten by later
		// adds.
		_length = 0;
		}

	/*
	 * Get the value at an index in the collection.
	 */
	public byte get(int index)
		{
		this.checkIndex(index);
		return _buffer[index];
		}

	public int getLength()
		{
		return _length;
		}

	/*
	 * Get a range of items from the collection starting at index ( inclusive )
	 * and ending at index ( exclusive ).
	 */
	public byte[] getRange(int start, int end)
		{
		// start == end returns the shared empty constant. Otherwise the backing array is sliced,
		// and a range covering the whole array returns the backing array itself, not a copy.
		return (start == end)? BinaryConstant.empty: BinaryFunction.slice(_buffer, start, end);
		}

	public void reverse()
		{
		int length = this.getLength();
		// Pairs are swapped from both ends. With an odd length the middle byte stays in place.
		int half = length / 2;
		for (int i = 0; i < half; i++)
			{
			int other = length - i - 1;
			byte temp = this.get(i);
			this.set(i, this.get(other));
			this.set(other, temp);
			}
		}

	/*
	 * Set a value at an index in the collection.
	 */
	public void set(int index, byte value)
		{
		this.checkIndex(index);
		_buffer[index] = value;
		}

	public void setLength(int value)
		{
		// Allocate more if array is full
		if (value >= _capacity)
			{
			// Compute the new capacity (2X growth)
			int newCapacity = value * 2;

			// Create a new array
			byte[] newBuffer = new byte[newCapacity];

			// Copy the contents of the old array into the new array
			System.arraycopy(_buffer, 0, newBuffer, 0, _length);

			// Replace the old array with the new array
			_buffer = newBuffer;
			// Growth is to twice the requested length, not twice the old capacity, so
			// setLength(17) on capacity 16 gives 34. The test is >=, so reaching exactly the
			// capacity also grows the array.
			_capacity = newCapacity;
			}

		// Store the new length.
		_length = value;
		}

	/*
	 * Set a range of items starting at an index in the collection. This
	 * simplifies setting and range of items because with this method only one
	 * range check is do instead of having to do a range check for each individ
	 * ual item like in the set method above.
	 */
	public void setRange(int index, byte[] value)
		{
		// Cache frequently used variables
		int length = this.getLength();
		int valueLength = value.length;

		// Check both ends of the range only when it may be out of bounds.
		if (index < 0 || ((index + valueLength) >= length))
			{
			// Both ends are checked only when the range may overrun. An in-range write skips
			// per-byte checks entirely.
			this.checkIndex(index);
			this.checkIndex(index + valueLength - 1);
			}

		// Cache
		byte[] buf = _buffer;

		// Set the items directly in the array and don't do any checks.
		for (int i = 0; i < valueLength; i++)
			{
			buf[index + i] = value[i];
			}
		}

	/*
	 * Convert a byte buffer object to a byte array holding its contents.
	 */
	public byte[] toBinary()
		{
		// This may return the backing array itself when _length equals its size, since getRange
		// then covers the whole array.
		return this.getRange(0, _length);
		}
	}
