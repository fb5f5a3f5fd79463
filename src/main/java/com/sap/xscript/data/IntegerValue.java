/*
 * An immutable wrapper that carries an arbitrary-precision BigInteger as a DataValue. Static
 * factories are the only way to build one, and they set the private field directly. Ordering and
 * equality use IntegerOperator on the wrapped numbers rather than reference comparison. The unwrap
 * method turns any IntegerValue back into its BigInteger and raises a cast error for any other
 * input.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.IntegerOperator;
import com.sap.xscript.core.NullableInteger;
import com.sap.xscript.core.PearsonHashing;
import com.sap.xscript.core.SchemaFormat;

import java.math.BigInteger;

public class IntegerValue
  extends DataValue
{

  /**
   * Starts at zero, but create always overwrites it with the caller's value.
   */
  private BigInteger value_ = new BigInteger("0");

  private IntegerValue()
  {
  }

  public static int compare(IntegerValue left, IntegerValue right)
  {
    BigInteger a = left.getValue();
    BigInteger b = right.getValue();
    // Yields -1, 0 or 1 from IntegerOperator's equal and lessThan tests, so the magnitudes of the
    // numbers never affect the sign.
    return IntegerOperator.equal(a, b) ? 0 : IntegerOperator.lessThan(a, b) ? -1 : 1;
  }

  /**
   * A null on both sides counts as equal, while exactly one null counts as unequal.
   */
  public static boolean equal(IntegerValue left, IntegerValue right)
  {
    boolean z = true;
    if (left != null && right != null)
    {
      z = IntegerOperator.equal(left.getValue(), right.getValue());
    }
    else if ((left == null) != (right == null))
    {
      z = false;
    }
    return z;
  }

  @Override
  public boolean equals(Object value)
  {
    // The instanceof test comes first, so unwrap never throws here and any non-IntegerValue
    // argument gives false.
    return value instanceof IntegerValue && IntegerOperator.equal(unwrap(value), getValue());
  }

  @Override
  public DataType getDataType()
  {
    return DataType.forCode(DataType.INTEGER);
  }

  public static BigInteger getInteger(Object value)
  {
    return unwrap(value);
  }

  @Override
  public int getTypeCode()
  {
    return DataType.INTEGER;
  }

  public BigInteger getValue()
  {
    return value_;
  }

  @Override
  public int hashCode()
  {
    // Hashing the formatted text keeps the hash consistent with value equality.
    return PearsonHashing.hashString(toString());
  }

  public static IntegerValue of(BigInteger value)
  {
    return create(value);
  }

  public static IntegerValue ofNullable(BigInteger value)
  {
    // Returns null for a null input, so the absence of a value is preserved rather than replaced
    // by zero.
    return value == null ? null : create(NullableInteger.getValue(value));
  }

  public static BigInteger toNullable(Object value)
  {
    return value == null ? null : NullableInteger.withValue(unwrap(value));
  }

  @Override
  public String toString()
  {
    return SchemaFormat.formatInteger(getValue());
  }

  public static BigInteger unwrap(Object value)
  {
    // A null argument fails instanceof as well, so unwrap(null) throws the cast error rather than
    // returning null.
    if (value instanceof IntegerValue)
    {
      IntegerValue typed = (IntegerValue) value;
      return typed.getValue();
    }
    else
    {
      throw CastException.cannotCast(value, "integer");
    }
  }

  private static IntegerValue create(BigInteger v)
  {
    IntegerValue result = new IntegerValue();
    // Stores the given BigInteger reference without copying it.
    result.value_ = v;
    return result;
  }

}
