/*
 * An immutable wrapper for a single int that plugs into the DataValue type system. Instances come
 * only from the static factories, which fill in the private field. Comparison, equality and
 * hashing all go through the wrapped number, and unwrap is the one gate back to a plain int: it
 * throws for anything that is not an IntValue.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.NullableInt;
import com.sap.xscript.core.PearsonHashing;
import com.sap.xscript.core.SchemaFormat;

public class IntValue
  extends DataValue
{

  private int value_ = 0;

  private IntValue()
  {
  }

  public static int compare(IntValue left, IntValue right)
  {
    int a = left.getValue();
    int b = right.getValue();
    // Returns -1, 0 or 1 without subtracting, so compare(MIN_VALUE, 1) gives -1 rather than the
    // wrong sign an overflowing a - b would give.
    return a == b ? 0 : a < b ? -1 : 1;
  }

  /**
   * Two nulls count as equal, a null and a non-null count as unequal, and otherwise the wrapped
   * ints decide.
   */
  public static boolean equal(IntValue left, IntValue right)
  {
    boolean z = true;
    if (left != null && right != null)
    {
      if (left.getValue() != right.getValue())
      {
        z = false;
      }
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
    return value instanceof IntValue && unwrap(value) == getValue();
  }

  @Override
  public DataType getDataType()
  {
    return DataType.forCode(DataType.INT);
  }

  public static int getInt(Object value)
  {
    return unwrap(value);
  }

  @Override
  public int getTypeCode()
  {
    return DataType.INT;
  }

  public int getValue()
  {
    return value_;
  }

  @Override
  public int hashCode()
  {
    // Hashes the formatted text, so two IntValues that are equal by value also hash alike.
    return PearsonHashing.hashString(toString());
  }

  public static IntValue of(int value)
  {
    return create(value);
  }

  public static IntValue ofNullable(Integer value)
  {
    // Keeps null as null instead of turning it into a zero value.
    return value == null ? null : create(NullableInt.getValue(value));
  }

  public static Integer toNullable(Object value)
  {
    return value == null ? null : NullableInt.withValue(unwrap(value));
  }

  @Override
  public String toString()
  {
    return SchemaFormat.formatInt(getValue());
  }

  public static int unwrap(Object value)
  {
    // A null argument fails this instanceof test too, so unwrap(null) throws the cast exception.
    if (value instanceof IntValue)
    {
      IntValue typed = (IntValue) value;
      return typed.getValue();
    }
    else
    {
      throw CastException.cannotCast(value, "int");
    }
  }

  private static IntValue create(int v)
  {
    IntValue result = new IntValue();
    result.value_ = v;
    return result;
  }

}
