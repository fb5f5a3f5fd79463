package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.NullableDouble;
import com.sap.xscript.core.PearsonHashing;
import com.sap.xscript.core.SchemaFormat;

/**
 * Boxes a primitive double as a DataValue of type DOUBLE. Only the private create sets the value,
 * through of and ofNullable. equals, the static equal and compare each treat special values their
 * own way, shown at each method. hashCode is built to agree with equals on signed zero.
 */
public class DoubleValue extends DataValue
{
  private double value_ = 0.000000;
  private DoubleValue()
  {
  }
  public static int compare(DoubleValue left, DoubleValue right)
  {
    double leftValue = left.getValue();
    double rightValue = right.getValue();
    // If either side is NaN, both tests are false and the result is 1, so compare(NaN, 1.0) and
    // compare(1.0, NaN) both return 1. 0.0 and -0.0 compare as 0.
    return (leftValue == rightValue) ? 0 : ((leftValue < rightValue) ? -1 : 1);
  }
  public static boolean equal(DoubleValue left, DoubleValue right)
  {
    boolean result = true;
    if (left != null && right != null)
    {
      // Primitive != here, so unlike equals, two NaN values are unequal: equal(of(NaN), of(NaN))
      // is false.
      if (left.getValue() != right.getValue())
      {
        result = false;
      }
    }
    else if ((left == null) != (right == null))
    {
      result = false;
    }
    return result;
  }
  public boolean equals(Object other)
  {
    // Primitive == comparison, so 0.0 equals -0.0; NaN is treated as equal to NaN.
    return other instanceof DoubleValue && (DoubleValue.unwrap(other) == this.getValue() || (Double.isNaN(DoubleValue.unwrap(other)) && Double.isNaN(this.getValue())));
  }
  public int getTypeCode()
  {
    return DataType.DOUBLE;
  }
  public DataType getDataType()
  {
    return DataType.forCode(DataType.DOUBLE);
  }
  public double getValue()
  {
    return value_;
  }
  public int hashCode()
  {
    // 0.0 == -0.0, so equals treats them as equal. Both are hashed from the text of 0.0 so their
    // hash codes also match.
    return PearsonHashing.hashString(this.getValue() == 0.0 ? SchemaFormat.formatDouble(0.0) : this.toString());
  }
  public static DoubleValue of(double value)
  {
    return com.sap.xscript.data.DoubleValue.create(value);
  }
  public static DoubleValue ofNullable(java.lang.Double value)
  {
    // A null Double gives null. Any other value is read through NullableDouble.getValue and
    // wrapped.
    return ((value == null) ? null : com.sap.xscript.data.DoubleValue.create(NullableDouble.getValue(value)));
  }
  public static double toDouble(Object value)
  {
    return DoubleValue.unwrap(value);
  }
  public static java.lang.Double toNullable(Object value)
  {
    return ((value == null) ? null : NullableDouble.withValue(DoubleValue.unwrap(value)));
  }
  public String toString()
  {
    return SchemaFormat.formatDouble(this.getValue());
  }
  public static double unwrap(Object value)
  {
    // Rejects any object other than a DoubleValue, null included, with CastException naming the
    // "double" target.
    if (!(value instanceof DoubleValue))
    {
      throw CastException.cannotCast(value, "double");
    }
    DoubleValue doubleValue = (DoubleValue) value;
    return doubleValue.getValue();
  }
  private static DoubleValue create(double value)
  {
    DoubleValue result = new DoubleValue();
    result.value_ = value;
    return result;
  }

}//end of class
