package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.CharFunction;
import com.sap.xscript.core.NullableChar;
import com.sap.xscript.core.PearsonHashing;

/**
 * Represents primitive char values.
 */
public class CharValue
  extends DataValue
{

  private char value_ = '\0';

  /**
   * Instances are created only through of and ofNullable, and each call allocates a new object.
   */
  private CharValue()
  {
  }

  /**
   * Compares two character values.
   *
   * @param left
   *   The first character to compare.
   *
   * @param right
   *   The second character to compare.
   *
   * @return
   *   Zero if the two character values <code>left</code> and <code>right</code> are equal,
   *   a negative value if <code>left</code> is less than <code>right</code>, or
   *   a positive value otherwise.
   */
  public static int compare(
    CharValue left,
    CharValue right)
  {
    int i = 0;
    if ((left != null) && (right != null))
    {
      char leftValue = left.getValue();
      char rightValue = right.getValue();
      if (leftValue != rightValue)
      {
        // The result is always exactly -1, 0 or 1.
        if (leftValue < rightValue)
        {
          i = -1;
        }
        else
        {
          i = 1;
        }
      }
    }
    else
    {
      // Null sorts before any value, and two nulls compare as equal. For example, left null and
      // right non-null give 0 - 1 = -1.
      int leftRank = (left == null) ? 0 : 1;
      i = leftRank - ((right == null) ? 0 : 1);
    }
    return i;
  }

  public static boolean equal(
    CharValue left,
    CharValue right)
  {
    boolean result = true;
    if ((left != null) && (right != null))
    {
      if (left.getValue() != right.getValue())
      {
        result = false;
      }
    }
    else
    {
      // Two nulls are equal; exactly one null is unequal.
      if ((left == null) != (right == null))
      {
        result = false;
      }
    }
    return result;
  }

  /**
   * Compares this value to another value.
   *
   * @param other
   *   An optional value to compare to.
   *
   * @return
   *   <code>true</code> if this value is equal to <code>other</code>; otherwise, <code>false</code>.
   */
  @Override
  public boolean equals(Object other)
  {
    // Compares char values, so separate instances holding the same character are equal.
    return (other instanceof CharValue) && (CharValue.unwrap(other) == getValue());
  }

  /**
   * Returns the character of a typed object.
   *
   * @param value
   *   The optional typed object.
   *
   * @return
   *   The character of <code>value</code>.
   */
  public static char getChar(Object value)
  {
    // Throws CastException for null and for any value that is not a CharValue.
    return unwrap(value);
  }

  /**
   * Returns the data type of this data value, or null if this value has no type.
   */
  @Override
  public DataType getDataType()
  {
    return DataType.forCode(DataType.CHAR);
  }

  @Override
  public int getTypeCode()
  {
    // Kept equal to the code passed to DataType.forCode in getDataType.
    return DataType.CHAR;
  }

  /**
   * Backing character value.
   */
  public char getValue()
  {
    return value_;
  }

  /**
   * Returns a hash code value for this value.
   */
  @Override
  public int hashCode()
  {
    // The hash is derived from the string form, so equal characters give equal hashes, in line
    // with equals.
    return PearsonHashing.hashString(this.toString());
  }

  /**
   * Creates a character value with a given Unicode code point.
   *
   * @param value
   *   The Unicode code point.
   *
   * @return
   *   The character value <code>value</code>.
   */
  public static CharValue of(char value)
  {
    return _new1(value);
  }

  /**
   * Creates a character value with a given Unicode code point, or null if the given
   * object is null.
   *
   * @param value
   *   The Unicode code point, or null.
   *
   * @return
   *   The character value <code>value</code>, or null.
   */
  public static CharValue ofNullable(Character value)
  {
    return (value == null) ? null : _new1(NullableChar.getValue(value));
  }

  /**
   * Returns a nullable character for a value.
   *
   * @param value
   *   The value to convert.
   *
   * @return
   *   A character that represents the same character value as <code>value</code>,
   *   or null if <code>value</code> is <code>null</code>.
   */
  public static Character toNullable(Object value)
  {
    // Null passes through as null; any other value that is not a CharValue throws CastException.
    return (value == null) ? null : NullableChar.withValue(CharValue.unwrap(value));
  }

  /**
   * Returns a string representation of this value.
   */
  @Override
  public String toString()
  {
    return CharFunction.toString(getValue());
  }

  /**
   * Returns the backing character from a value.
   *
   * @param value
   *   The value. Must be a <code>CharValue</code>.
   *
   * @return
   *   The value's character.
   */
  public static char unwrap(Object value)
  {
    // A null value also fails this test and throws.
    if (!(value instanceof CharValue))
    {
      throw CastException.cannotCast(value, "char");
    }
    CharValue charValue = (CharValue)value;
    return charValue.getValue();
  }

  private static CharValue _new1(char value)
  {
    CharValue x = new CharValue();
    x.value_ = value;
    return x;
  }

}
