package com.sap.xscript.core;

/**
 * Supplementary structure for handling "null" values of type Binary.
 */
public abstract class NullableBinary
{

    /**
     * Checks equality of two Binary values. If both values are set they are compared by content. Otherwise the
     * function returns equality of their null state, so if only one of them is set the function returns
     * <code>false</code>.
     * 
     * @param left
     *            First value.
     * @param right
     *            Second value.
     * @return A value indicating whether both values are equal.
     */
    public static boolean equal(byte[] left, byte[] right)
    {
    	boolean result = true;
        // Both sides are non-null here, so the getValue calls cannot throw.
        if ( (left != null) && (right != null) )
        {
        	// Compares content, so two distinct arrays holding the same bytes are equal.
        	if (BinaryOperator.compare(getValue(left), getValue(right)) != 0) {
        		result = false;
        	}
        }
        else if ( (left == null) != (right == null) )
        {
        	// Reached only when exactly one side is null. Two nulls keep result true.
        	result = false;
        }
        
        return (result);
    }

    /**
     * Returns the value of a Binary value. If the passed value does not have a value (i.e. the value
     * contains null), this function throws a NullValueException.
     * 
     * @param value
     *            Value to convert.
     * @return The value contained in the passed value.
     */
    public static byte[] getValue(byte[] value)
    {
        if (value == null)
        {
            throw new NullValueException();
        }
        return value;
    }

    /**
     * Checks whether a Binary value has the given value. If the passed value does not have a value, this function
     * returns <code>false</code>.
     * 
     * @param value
     *            Value to check.
     * @param expected
     *            Value to compare to.
     * @return A value indicating whether the passed value has the given value.
     */
    public static boolean hasValue(byte[] value, byte[] expected)
    {
        // The null check short-circuits first, so getValue never throws and a null value gives
        // false.
        return (value != null) && BinaryOperator.equal(getValue(value), expected);
    }

    /**
     * Checks whether a Binary value does not have a value (i.e. is {@code null}).
     * 
     * @param value
     *            The value to be checked.
     * @return A value indicating whether the passed value is null.
     */
    public static boolean isNull(byte[] value)
    {
        return (value == null);
    }

    /**
     * Returns the length of the given Binary. If the Binary does not have a value, it returns <code>defaultLength</code>.
     * 
     * @param value
     *            Binary value whose length is returned.
     * @param defaultLength
     *            Length to return if {@code value} doesn't have a value.
     * @return The length of the Binary or the length given as default value.
     */
    public static int lengthWithDefault(byte[] value, int defaultLength)
    {
        // null with default 0 gives 0, and a 4-byte array gives 4.
        return (value != null) ? value.length : defaultLength;
    }

    /**
     * Checks inequality of two Binary values. If both values are set they are compared by content. Otherwise the
     * function returns inequality of their null state, so if only one of them is set the function returns
     * <code>true</code>.
     * 
     * @param left
     *            First value.
     * @param right
     *            Second value.
     * @return A value indicating whether both values mismatch.
     */
    public static boolean notEqual(byte[] left, byte[] right)
    {
    	boolean result = true;
        if ( (left != null) && (right != null) )
        {
        	if (BinaryOperator.compare(getValue(left), getValue(right)) == 0) {
        		result = false;
        	}
        }
        else if ( (left == null) == (right == null) )
        {
        	// Both sides are null, so they are not unequal. Exactly one null leaves result true.
        	result = false;
        }
        
        return (result);
    }

    /**
     * Checks whether a Binary value has a value (i.e. is not null).
     *
     * @param value
     *            The value to be checked.
     * @return A value indicating whether the passed value is not null.
     */
    public static boolean notNull(byte[] value)
    {
        return (value != null);
    }

    /**
     * Returns the value that represents the null value for this type.
     * 
     * @return Null value.
     */
    public static byte[] nullValue()
    {
        return null;
    }

    /**
     * Converts a Binary value into a string representation.
     * 
     * @param value
     *            Binary value to be converted into a string representation.
     * @return String representation of a value.
     */
    public static String toString(byte[] value)
    {
        // A null value yields the text "null" instead of an exception.
        return (value == null) ? "null" : BinaryFunction.toString(getValue(value));
    }

    /**
     * Returns a nullable Binary initialized with the given Binary value.
     * 
     */
    public static byte[] withValue(byte[] value)
    {
        // Returns the same array, so later changes to it are visible through the result.
        return value;
    }
}
