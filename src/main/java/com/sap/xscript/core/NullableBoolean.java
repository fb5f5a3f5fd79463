package com.sap.xscript.core;

/**
 * Supplementary structure for handling "null" values of type Boolean.
 */
public abstract class NullableBoolean
{

    /**
     * Checks equality of two Boolean values. If both values are set they are compared
     * using the equality operator <code>==</code>. Otherwise the function returns equality of their null state, so
     * if only one of them is set the function returns <code>false</code>.
     * 
     * @param left
     *            First value.
     * @param right
     *            Second value.
     * @return A value indicating whether both values are equal.
     */
    public static boolean equal(Boolean left, Boolean right)
    {
    	// Two nulls count as equal, and exactly one null counts as unequal.
    	boolean result = true;
        if ( (left != null) && (right != null) )
        {
            boolean l = getValue(left);
            boolean r = getValue(right);
            // l and r are primitives here, so these getValue calls cannot throw.
            if ( (getValue(l)) != (getValue(r)) )
            {
            	result = false;
            }
        }
        else if ( (left == null) != (right == null) )
        {
        	result = false;
        }
        
        return (result);
    }

    /**
     * Returns the value of a Boolean value. If the passed value does not have a value (i.e. the value
     * contains null), this function throws a NullValueException.
     * 
     * @param value
     *            Value to convert.
     * @return The value contained in the passed value.
     */
    public static boolean getValue(Boolean value)
    {
        if (value == null)
        {
            throw new NullValueException();
        }
        // Unboxing happens only after the null check.
        return value;
    }

    /**
     * Checks whether a Boolean value has the given value. If the passed value does not have a value, this function
     * returns <code>false</code>.
     * 
     * @param value
     *            Value to check.
     * @param expected
     *            Value to compare to.
     * @return A value indicating whether the passed value has the given value.
     */
    public static boolean hasValue(Boolean value, boolean expected)
    {
        // The null check runs first, so a null value gives false without throwing.
        return (value != null) && (getValue(value) == expected);
    }

    /**
     * Checks whether a Boolean value does not have a value (i.e. is {@code null}).
     * 
     * @param value
     *            The value to be checked.
     * @return A value indicating whether the passed value is null.
     */
    public static boolean isNull(Boolean value)
    {
        return (value == null);
    }

    /**
     * Checks inequality of two Boolean values. If both values are set they are compared
     * using the equality operator <code>==</code>. Otherwise the function returns inequality of their null state, so
     * if only one of them is set the function returns <code>true</code>.
     * 
     * @param left
     *            First value.
     * @param right
     *            Second value.
     * @return A value indicating whether both values mismatch.
     */
    public static boolean notEqual(Boolean left, Boolean right)
    {
    	boolean result = true;
        if ( (left != null) && (right != null) )
        {
            boolean l = getValue(left);
            boolean r = getValue(right);
            if ( (getValue(l)) == (getValue(r)) )
            {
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
     * Checks whether a Boolean value has a value (i.e. is not null).
     *
     * @param value
     *            The value to be checked.
     * @return A value indicating whether the passed value is not null.
     */
    public static boolean notNull(Boolean value)
    {
        return (value != null);
    }

    /**
     * Returns the value that represents the null value for this type.
     * 
     * @return Null value.
     */
    public static Boolean nullValue()
    {
        return null;
    }

    /**
     * Converts a Boolean value into a string representation.
     * 
     * @param value
     *            Boolean value to be converted into a string representation.
     * @return String representation of a value.
     */
    public static String toString(Boolean value)
    {
        // A null value yields the text "null". Any other value is formatted by
        // SchemaFormat.formatBoolean.
        return (value == null) ? "null" : SchemaFormat.formatBoolean(getValue(value));
    }

    /**
     * Returns a nullable Boolean initialized with the given Boolean value.
     * 
     */
    public static Boolean withValue(boolean value)
    {
        // The primitive is autoboxed, so the result is never null.
        return value;
    }
}
