/*
 * Holds a structured value whose shape comes from a ComplexType. Structural properties are kept by
 * property id in a data list, each id with a has flag, and open types also carry dynamic
 * properties. ofType creates instances, preferring the type's object factory. copyComplex clones
 * property by property. equal compares by type identity and then value by value. toString renders
 * the value as JSON through a conversion context.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.BooleanArray;
import com.sap.xscript.core.CastException;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.ClassName;
import com.sap.xscript.core.ObjectFactory;
import com.sap.xscript.core.StringOperator;
import com.sap.xscript.core.UntypedList;
import com.sap.xscript.json.JsonValue;

public class ComplexValue extends StructureBase {
  public ComplexValue() {
    this(null);
  }

  public ComplexValue(ComplexType type) {
    // With a null type, as from the no-argument constructor, the type stays unset and dataInit is
    // not called; getMy_type then passes an unset field to CheckProperty.isDefined.
    if (type != null) {
      setMy_type(type);
      dataInit();
    }
  }

  public static ComplexValue castOptional(DataValue value) {
    return Any_asNullable_data_ComplexValue.cast(value);
  }

  public static ComplexValue castRequired(DataValue value) {
    return Any_as_data_ComplexValue.cast(value);
  }

  public ComplexValue copyComplex() {
    ComplexType complexType = getComplexType();
    ComplexValue result = ofType(complexType);
    BooleanArray thisHas = get_has();
    UntypedList thisData = get_data().getUntypedList();
    BooleanArray copyHas = result.get_has();
    UntypedList copyData = result.get_data().getUntypedList();
    PropertyInfoList property_list = complexType.getStructuralProperties();
    final int property_count = property_list.length();
    for (int property_index = 0; property_index < property_count; ++property_index) {
      PropertyInfo property = property_list.get(property_index);
      final int id = property.getId();
      // Only ids flagged in this value's has array are copied, each through
      // DataValue.cloneMutable; the other slots keep whatever ofType gave the result.
      if (thisHas.get(id)) {
        copyData.set(
          id,
          DataValue.cloneMutable(Any_asNullable_data_DataValue.cast(thisData.get(id))));
        copyHas.set(id, true);
      }
    }
    // Dynamic properties are copied after the structural ones.
    result.copyDynamicProperties(this);
    return result;
  }

  public static boolean equal(ComplexValue left, ComplexValue right) {
    if ((left == null) || (right == null)) {
      // Two nulls are equal; a null against a value is not.
      return (left == null) == (right == null);
    }
    ComplexType leftType = left.getComplexType();
    ComplexType rightType = right.getComplexType();
    // Types are compared by reference, so two distinct ComplexType objects make the values unequal
    // even when the types look alike.
    if (leftType != rightType) {
      return false;
    }
    final PropertyInfoList property_list = leftType.getStructuralProperties();
    final int property_count = property_list.length();
    for (int property_index = 0; property_index < property_count; ++property_index) {
      final PropertyInfo property = property_list.get(property_index);
      final DataValue leftValue = left.getOptionalValue(property);
      final DataValue rightValue = right.getOptionalValue(property);
      if (!DataEquality.singleton.equal(leftValue, rightValue)) {
        return false;
      }
    }
    if (leftType.isOpenType()) {
      StringList oldKeys = left.getDynamicProperties().keys();
      StringList newKeys = right.getDynamicProperties().keys();
      if (oldKeys.length() != newKeys.length()) {
        return false;
      }
      oldKeys.sort();
      newKeys.sort();
      // The sorted key lists must render to the same string: for example keys b,a and a,b both
      // sort to a,b and pass. Each value is then fetched with getRequired and compared.
      if (StringOperator.notEqual(oldKeys.toString(), newKeys.toString())) {
        return false;
      }
      final int key_count = oldKeys.length();
      for (int key_index = 0; key_index < key_count; ++key_index) {
        final String key = oldKeys.get(key_index);
        final DataValue oldValue = left.getDynamicProperties().getRequired(key);
        final DataValue newValue = right.getDynamicProperties().getRequired(key);
        if (!DataEquality.singleton.equal(oldValue, newValue)) {
          return false;
        }
      }
    }
    return true;
  }

  public ComplexType getComplexType() {
    return getMy_type();
  }

  @Override
  public DataType getDataType() {
    return (DataType)getMy_type();
  }

  ComplexType getMy_type() {
    return (ComplexType)CheckProperty.isDefined(this, "ComplexValue.my_type", my_type_);
  }

  public ComplexValue getOldComplex() {
    return oldComplex_;
  }

  public static ComplexValue ofType(ComplexType type) {
    ObjectFactory factory = type.getObjectFactory();
    if (factory != null) {
      Object object = factory.create();
      if (!(object instanceof ComplexValue)) {
        // A factory that returns anything else fails with a CastException naming the type and the
        // class of the object it returned.
        throw CastException.withMessage(
          CharBuffer.join5("Object factory for complex type '", type.getName(),
            "' returned non-complex value of type: ", ClassName.of(object), "."));
      }
      return (ComplexValue)object;
    }
    else {
      return new ComplexValue(type);
    }
  }

  void setMy_type(final ComplexType value) {
    my_type_ = value;
  }

  public void setOldComplex(final ComplexValue value) {
    oldComplex_ = value;
  }

  @Override
  public String toString() {
    return JsonValue.fromComplexValue(this, DataContext.forConversionToString()).toString();
  }

  private ComplexType my_type_;
  private ComplexValue oldComplex_;
}
