/*
 * Boxes a BigDecimal as a DataValue of type DECIMAL. Instances are made only by the private
 * create, reached through of and ofNullable. unwrap is the checked way back and throws
 * CastException for any other object. Equality goes through DecimalOperator.equal, while hashCode
 * hashes the SchemaFormat text of the value.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CastException;
import com.sap.xscript.core.DecimalOperator;
import com.sap.xscript.core.NullableDecimal;
import com.sap.xscript.core.PearsonHashing;
import com.sap.xscript.core.SchemaFormat;

import java.math.BigDecimal;

public class DecimalValue extends DataValue
{
  /**
   * The zero default is overwritten by create, the only place that sets this field.
   */
  private java.math.BigDecimal value_ = new java.math.BigDecimal("0");
  private DecimalValue()
  {
  }
  public static int compare(DecimalValue left, DecimalValue right)
  {
    java.math.BigDecimal leftValue = left.getValue();
    java.math.BigDecimal rightValue = right.getValue();
    // Equality is tested first, so lessThan decides only unequal values, and the result is -1, 0
    // or 1. A null argument fails at getValue with a NullPointerException.
    return (DecimalOperator.equal(leftValue, rightValue)) ? 0 : ((DecimalOperator.lessThan(leftValue, rightValue)) ? -1 : 1);
  }
  /**
   * Two nulls count as equal. A null against a value counts as unequal.
   */
  public static boolean equal(DecimalValue left, DecimalValue right)
  {
    boolean result = true;
    if (left != null && right != null)
    {
      result = DecimalOperator.equal(left.getValue(), right.getValue());
    }
    else if ((left == null) != (right == null))
    {
      result = false;
    }
    return result;
  }
  public boolean equals(Object other)
  {
    return other instanceof DecimalValue && DecimalOperator.equal(DecimalValue.unwrap(other), this.getValue());
  }
  public int getTypeCode()
  {
    return DataType.DECIMAL;
  }
  public DataType getDataType()
  {
    return DataType.forCode(DataType.DECIMAL);
  }
  public static java.math.BigDecimal getDecimal(Object value)
  {
    return DecimalValue.unwrap(value);
  }
  public java.math.BigDecimal getValue()
  {
    return value_;
  }
  public int hashCode()
  {
    // The hash comes from the formatted text of toString, not from the BigDecimal's own hashCode.
    return PearsonHashing.hashString(this.toString());
  }
  public static DecimalValue of(java.math.BigDecimal value)
  {
    return com.sap.xscript.data.DecimalValue.create(value);
  }
  public static DecimalValue ofNullable(java.math.BigDecimal value)
  {
    // A null input gives null. Any other value passes through NullableDecimal.getValue before
    // wrapping, unlike of, which wraps its input directly.
    return ((value == null) ? null : com.sap.xscript.data.DecimalValue.create(NullableDecimal.getValue(value)));
  }
  public static java.math.BigDecimal toNullable(Object value)
  {
    return ((value == null) ? null : NullableDecimal.withValue(DecimalValue.unwrap(value)));
  }
  public String toString()
  {
    return SchemaFormat.formatDecimal(this.getValue());
  }
  /**
   * Any object other than a DecimalValue, including null, raises CastException naming the
   * "decimal" target.
   */
  public static java.math.BigDecimal unwrap(Object value)
  {
    if (!(value instanceof DecimalValue))
    {
      throw CastException.cannotCast(value, "decimal");
    }
    DecimalValue decimal = (DecimalValue) value;
    return decimal.getValue();
  }
  private static DecimalValue create(java.math.BigDecimal value)
  {
    DecimalValue result = new DecimalValue();
    result.value_ = value;
    return result;
  }

}//end of class
