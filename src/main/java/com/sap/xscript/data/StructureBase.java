/*
 * Holds the property values of a complex or entity value in two parallel slot arrays indexed by
 * property id: a value list and a flag array recording which slots have been set. A separate,
 * lazily created map holds dynamic properties by name, and a value path string is stored
 * alongside. The typed getters and setters hand the work to the PropertyInfo. The generic
 * accessors check the property against this value's structure type, enforce nullability and type
 * compatibility, and then read or write the slots. dataInit must run before any slot access; it
 * also places a StreamLink in every stream property's slot and marks it set.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.BooleanArray;
import com.sap.xscript.core.CastException;
import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.NullableObject;
import com.sap.xscript.core.StringOperator;
import com.sap.xscript.core.UndefinedException;
import com.sap.xscript.core.UsageException;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Base for structured values; the slot arrays, dynamic map and value path are shared by all the
 * accessors below.
 */
public abstract class StructureBase extends DataValue {

  /**
   * Returns the property's id only if the structure type's property list accepts the property at
   * that position; otherwise it throws UsageException. For example, id 7 against a list of 5
   * properties leaves check null, so the id is rejected.
   */
  private int checkID(PropertyInfo property) {
    int id = property.getId();
    PropertyInfoList props = getStructureType().getPropertyList();
    PropertyInfo check = null;
    // A negative or out-of-range id yields a null entry, so it fails the check below instead of
    // throwing an index error.
    if (id < 0 || id >= props.length()) {
      check = null;
    } else {
      check = props.get(id);
    }
    if ((!NullableObject.hasValue(check,property))) {
      String complexOrEntity = null;
      if (getDataType().isComplex()) {
        complexOrEntity = "complex";
      } else {
        complexOrEntity = "entity";
      }
      // When the owning type name matches this type's qualified name yet the entry still differs,
      // the message says the property and the type came from different parsed metadata documents.
      if (StringOperator.equal(property.getOwningType(),getStructureType().getQualifiedName())) {
        throw UsageException.withMessage(CharBuffer.join2(CharBuffer.join5("Invalid property reference: the application attempted to access property '",property.getOwningType(),".",property.getName(),"' in a value of "),CharBuffer.join6(complexOrEntity," type '",getStructureType().getQualifiedName(),"', but the property reference and ",complexOrEntity," type were obtained from different parsed metadata documents.")));
      }
      throw UsageException.withMessage(CharBuffer.join9("Invalid property reference: the application attempted to access property '",property.getOwningType(),".",property.getName(),"' in a value of ",complexOrEntity," type '",getStructureType().getQualifiedName(),"'."));
    } // End of if block.
    return id;
  }

  /**
   * Validates a value read from a slot. For null, it throws UndefinedException if the slot was
   * never set, or CastException if the property is non-nullable. For a non-null value, it throws
   * CastException if checkPropertyType rejects the value's type.
   */
  private void checkPropertyGet(PropertyInfo property,DataValue dv) {
    if (dv == null) {
      if (!hasDataValue(property)) {
        throw UndefinedException.withMessage(CharBuffer.join2(CharBuffer.join5("Cannot get property '",property.getName(),"' of type '",property.getType().getName(),property.isNullable() ? "?" : ""),CharBuffer.join6("' in",getDataType().isComplex() ? " complex" : "",getDataType().isEntity() ? " entity" : ""," type '",getStructureType().getQualifiedName(),"', because the value is not set.")));
      }
      if (!property.isNullable()) {
        throw CastException.withMessage(CharBuffer.join2(CharBuffer.join5("Cannot get non-nullable property '",property.getName(),"' of type '",property.getType().getName(),"' in"),CharBuffer.join5(getDataType().isComplex() ? " complex" : "",getDataType().isEntity() ? " entity" : ""," type '",getStructureType().getQualifiedName(),"', because the value is unexpectedly null.")));
      }
    } else {
      if (!checkPropertyType(property,dv)) {
        throw CastException.withMessage(CharBuffer.join2(CharBuffer.join6("Cannot get property '",property.getName(),"' of type '",property.getType().getName(),property.isNullable() ? "?" : "","' in"),CharBuffer.join7(getDataType().isComplex() ? " complex" : "",getDataType().isEntity() ? " entity" : ""," type '",getStructureType().getQualifiedName(),"' as value of type '",dv.getDataType().getName(),"'.")));
      }
    }
  }

  /**
   * Validates a value before storing it: null is accepted only for nullable properties, and a
   * non-null value must pass checkPropertyType, otherwise CastException is thrown.
   */
  private void checkPropertySet(PropertyInfo property,DataValue dv) {
    if (dv == null) {
      if (!property.isNullable()) {
        throw CastException.withMessage(CharBuffer.join2(CharBuffer.join5("Cannot set non-nullable property '",property.getName(),"' of type '",property.getType().getName(),"' in"),CharBuffer.join5(getDataType().isComplex() ? " complex" : "",getDataType().isEntity() ? " entity" : ""," type '",getStructureType().getQualifiedName(),"', because the value is unexpectedly null.")));
      }
    } else {
      if (!checkPropertyType(property,dv)) {
        throw CastException.withMessage(CharBuffer.join2(CharBuffer.join6("Cannot set property '",property.getName(),"' of type '",property.getType().getName(),property.isNullable() ? "?" : "","' in"),CharBuffer.join7(getDataType().isComplex() ? " complex" : "",getDataType().isEntity() ? " entity" : ""," type '",getStructureType().getQualifiedName(),"' to value of type '",dv.getDataType().getName(),"'.")));
      }
    }
  }

  /**
   * Decides whether a value's data type may occupy a property by comparing type objects by
   * identity, so types from separate metadata instances never match.
   */
  private boolean checkPropertyType(PropertyInfo property,DataValue dv) {
    boolean result = true;
    DataType targetType = property.getType();
    DataType valueType = dv.getDataType();
    // if not one of the core types, check the core type
    if (targetType.isDerived() && targetType.isBasic() && !targetType.isEnum()) {
      targetType = targetType.getBaseType();
    } // End of if block.
    if (targetType == valueType) {
    } else {
      if (valueType.isDerived()) {
        // Walks the value type's base chain until it meets the target, or reaches a non-derived
        // type. At that point only the abstract complex or entity base can still accept the value,
        // and only if the value type is complex or entity respectively.
        for (; true; ) {
          valueType = valueType.getBaseType();
          if (targetType == valueType) {
            break;
          } else {
            if (!valueType.isDerived()) {
              if (targetType == ComplexType.abstractBase) {
                result = valueType.isComplex();
              } else if (targetType == EntityType.abstractBase) {
                result = valueType.isEntity();
              } else {
                result = false;
              }
              
              break;
              
            }
          }
        }

      } else {
        // For a non-derived value type, result stays true when the value type is a path type.
        // Otherwise acceptance comes from the abstract bases, from two list types with the same
        // item type object, or from a stream target receiving a STREAM_LINK value.
        if (!valueType.isPath()) {
          if (targetType == ComplexType.abstractBase) {
            result = valueType.isComplex();
          } else if (targetType == EntityType.abstractBase) {
            result = valueType.isEntity();
          } else {
            boolean listsMatch = false;
            if (targetType.isList() && valueType.isList() && targetType.getItemType() == valueType.getItemType()) {
              listsMatch = true;
            } else {
              listsMatch = false;
            }
            int streamFlag = 0;
            if (targetType.isStream() && valueType.getCode() == DataType.STREAM_LINK) {
              streamFlag = 1;
            } else {
              streamFlag = 0;
            }
            result = listsMatch || (streamFlag != 0);
          }
          
        }
      }
      
    }
    return result;
  }

  /**
   * Builds the StreamLink that dataInit places in a stream property's slot, bound to the property
   * and to the owning structure type.
   */
  private static StreamLink _new1(PropertyInfo property,StructureType owningType) {
    StreamLink x = new StreamLink();
    x.setStreamProperty(property);
    x.setOwningType(owningType);
    return x;
  }

  public DataValueList getBasicList(PropertyInfo property) {
    return property.getBasicList(this);
  }

  public byte[] getBinary(PropertyInfo property) {
    return property.getBinary(this);
  }

  public boolean getBoolean(PropertyInfo property) {
    return property.getBoolean(this);
  }

  public byte getByte(PropertyInfo property) {
    return property.getByte(this);
  }

  public ComplexValue getComplex(PropertyInfo property) {
    return property.getComplex(this);
  }

  public ComplexValueList getComplexList(PropertyInfo property) {
    return property.getComplexList(this);
  }

  /**
   * Reads a slot after validating the property id. An unset slot yields null, except for list
   * properties, where the result comes from the property's matching list getter instead.
   */
  public DataValue getDataValue(PropertyInfo property) {
    int id = checkID(property);
    DataValue dv = null;
    if (!get_has().get(id)) {
      DataType dt = property.getType();
      if (dt.isList()) {
        if (dt.isBasicList()) {
          dv = property.getBasicList(this);
        } else if (dt.isComplexList()) {
          dv = property.getComplexList(this);
        } else if (dt.isEntityList()) {
          dv = property.getEntityList(this);
        }
        
      }
    } else {
      // A stored null on a non-nullable property is returned as null without checkPropertyGet,
      // which would otherwise throw; getRequiredValue turns that null into a CastException.
      dv = get_data().getNullable(id);
      if (dv == null && !property.isNullable()) {
        dv = null;
      } else {
        checkPropertyGet(property,dv);
      }
    }
    return dv;
  }

  /**
   * Goes through getRequiredValue, so a null or unset slot throws CastException before
   * castRequired is reached.
   */
  public DayTimeDuration getDayTimeDuration(PropertyInfo property) {
    return DayTimeDuration.castRequired(property.getRequiredValue(this));
  }

  public BigDecimal getDecimal(PropertyInfo property) {
    return property.getDecimal(this);
  }

  public double getDouble(PropertyInfo property) {
    return property.getDouble(this);
  }

  /**
   * Calling this creates the empty dynamic map as a side effect if none exists yet.
   */
  public DataValue getDynamic(String name) {
    return getDynamicProperties().get(name);
  }

  /**
   * Lazily creates the map and caches it in _dynamic, so later reads and writes share one map.
   */
  public DataValueMap getDynamicProperties() {
    DataValueMap dynamic = _dynamic;
    if (dynamic == null) {
      dynamic = new DataValueMap();
      _dynamic = dynamic;
    } // End of if block.
    return dynamic;
  }

  public EntityValue getEntity(PropertyInfo property) {
    return property.getEntity(this);
  }

  public EntityValueList getEntityList(PropertyInfo property) {
    return property.getEntityList(this);
  }

  public EnumValue getEnum(PropertyInfo property) {
    return property.getEnum(this);
  }

  public float getFloat(PropertyInfo property) {
    return property.getFloat(this);
  }

  public GlobalDateTime getGlobalDateTime(PropertyInfo property) {
    return GlobalDateTime.castRequired(property.getRequiredValue(this));
  }

  public GuidValue getGuid(PropertyInfo property) {
    return property.getGuid(this);
  }

  public int getInt(PropertyInfo property) {
    return property.getInt(this);
  }

  public BigInteger getInteger(PropertyInfo property) {
    return property.getInteger(this);
  }

  public LocalDate getLocalDate(PropertyInfo property) {
    return LocalDate.castRequired(property.getRequiredValue(this));
  }

  public LocalDateTime getLocalDateTime(PropertyInfo property) {
    return LocalDateTime.castRequired(property.getRequiredValue(this));
  }

  public LocalTime getLocalTime(PropertyInfo property) {
    return LocalTime.castRequired(property.getRequiredValue(this));
  }

  public long getLong(PropertyInfo property) {
    return property.getLong(this);
  }

  public byte[] getNullableBinary(PropertyInfo property) {
    return property.getNullableBinary(this);
  }

  public Boolean getNullableBoolean(PropertyInfo property) {
    return property.getNullableBoolean(this);
  }

  public Byte getNullableByte(PropertyInfo property) {
    return property.getNullableByte(this);
  }

  public ComplexValue getNullableComplex(PropertyInfo property) {
    return property.getNullableComplex(this);
  }

  /**
   * Uses getValue and castOptional, so a null slot passes through as null instead of throwing as
   * getDayTimeDuration does.
   */
  public DayTimeDuration getNullableDayTimeDuration(PropertyInfo property) {
    return DayTimeDuration.castOptional(property.getValue(this));
  }

  public BigDecimal getNullableDecimal(PropertyInfo property) {
    return property.getNullableDecimal(this);
  }

  public Double getNullableDouble(PropertyInfo property) {
    return property.getNullableDouble(this);
  }

  public EntityValue getNullableEntity(PropertyInfo property) {
    return property.getNullableEntity(this);
  }

  public EnumValue getNullableEnum(PropertyInfo property) {
    return property.getNullableEnum(this);
  }

  public Float getNullableFloat(PropertyInfo property) {
    return property.getNullableFloat(this);
  }

  public GlobalDateTime getNullableGlobalDateTime(PropertyInfo property) {
    return GlobalDateTime.castOptional(property.getValue(this));
  }

  public GuidValue getNullableGuid(PropertyInfo property) {
    return property.getNullableGuid(this);
  }

  public Integer getNullableInt(PropertyInfo property) {
    return property.getNullableInt(this);
  }

  public BigInteger getNullableInteger(PropertyInfo property) {
    return property.getNullableInteger(this);
  }

  public LocalDate getNullableLocalDate(PropertyInfo property) {
    return LocalDate.castOptional(property.getValue(this));
  }

  public LocalDateTime getNullableLocalDateTime(PropertyInfo property) {
    return LocalDateTime.castOptional(property.getValue(this));
  }

  public LocalTime getNullableLocalTime(PropertyInfo property) {
    return LocalTime.castOptional(property.getValue(this));
  }

  public Long getNullableLong(PropertyInfo property) {
    return property.getNullableLong(this);
  }

  public Short getNullableShort(PropertyInfo property) {
    return property.getNullableShort(this);
  }

  public String getNullableString(PropertyInfo property) {
    return property.getNullableString(this);
  }

  public Integer getNullableUnsignedByte(PropertyInfo property) {
    return UnsignedByte.toNullable(property.getValue(this));
  }

  /**
   * Reads the slot directly without consulting the has flag, and without the list synthesis in
   * getDataValue. Unset slots hold null, so they return null; only a non-null value is
   * type-checked.
   */
  public DataValue getOptionalValue(PropertyInfo property) {
    int id = checkID(property);
    DataValue dv = get_data().getNullable(id);
    if (dv != null) {
      checkPropertyGet(property,dv);
    }
    return dv;
  }

  /**
   * Adds a null check on top of getDataValue. An unset non-list property and an explicitly stored
   * null both end in CastException.
   */
  public DataValue getRequiredValue(PropertyInfo property) {
    DataValue dv = getDataValue(property);
    if (dv == null) {
      throw CastException.withMessage(CharBuffer.join2(CharBuffer.join5("Cannot get required value for property '",property.getName(),"' of type '",property.getType().getName(),property.isNullable() ? "?" : ""),CharBuffer.join6("' in",getDataType().isComplex() ? " complex" : "",getDataType().isEntity() ? " entity" : ""," type '",getStructureType().getQualifiedName(),"', because the value is null.")));
    }
    return dv;
  }

  public short getShort(PropertyInfo property) {
    return property.getShort(this);
  }

  /**
   * Rejects non-stream properties first. The link normally comes from the StreamLink that dataInit
   * stored, and a null slot raises UndefinedException.
   */
  public StreamLink getStreamLink(PropertyInfo property) {
    if (!property.getType().isStream()) {
      throw UsageException.withMessage("The getStreamLink function can only be applied to a stream property.");
    }

    DataValue dv = getOptionalValue(property);
    if (dv == null) {
      throw UndefinedException.withMessage(CharBuffer.join5("Stream link not found for property ",property.getName()," in type ",getStructureType().getName(),"."));
    }

    return Any_as_data_StreamLink.cast(dv);
  }

  public String getString(PropertyInfo property) {
    return property.getString(this);
  }

  public StructureType getStructureType() {
    return Any_as_data_StructureType.cast(getDataType());
  }

  /**
   * Like the other required getters, this unwraps whatever getValue returns, so an unset slot
   * reaches UnsignedByte.unwrap as null.
   */
  public int getUnsignedByte(PropertyInfo property) {
    return UnsignedByte.unwrap(property.getValue(this));
  }

  public DataValue getValue(PropertyInfo property) {
    return getDataValue(property);
  }

  public DataValue getValueIfAvailable(PropertyInfo property) {
    return getOptionalValue(property);
  }

  public String getValuePath() {
    return valuePath_;
  }

  /**
   * Reports the has flag, not nullness: a property explicitly set to null reports true, while an
   * unset property reports false.
   */
  public boolean hasDataValue(PropertyInfo property) {
    int id = checkID(property);
    return get_has().get(id);
  }

  public boolean hasValue(PropertyInfo property) {
    return hasDataValue(property);
  }

  /**
   * True both for an explicit null and for an unset non-list property, since getDataValue returns
   * null in both cases.
   */
  public boolean isNull(PropertyInfo property) {
    return (getDataValue(property) == null);
  }

  public void setBasicList(PropertyInfo property,DataValueList value) {
    property.setBasicList(this,value);
  }

  public void setBinary(PropertyInfo property,byte[] value) {
    property.setBinary(this,value);
  }

  public void setBoolean(PropertyInfo property,boolean value) {
    property.setBoolean(this,value);
  }

  public void setByte(PropertyInfo property,byte value) {
    property.setByte(this,value);
  }

  public void setComplex(PropertyInfo property,ComplexValue value) {
    property.setComplex(this,value);
  }

  public void setComplexList(PropertyInfo property,ComplexValueList value) {
    property.setComplexList(this,value);
  }

  public void setDataValue(PropertyInfo property,DataValue value) {
    int id = checkID(property);
    // A null on a stream property is ignored, so the StreamLink placed by dataInit stays in the
    // slot.
    if (value == null) {
      if (property.isStream()) {
        return;
      }

      // A null for a non-nullable property is stored and flagged as set without calling
      // checkPropertySet, which would throw for it.
      if (!property.isNullable()) {
        get_data().setNullable(id,value);
        get_has().set(id,true);
        return;
      }
    }

    // Non-null values, and nulls on nullable properties, are validated before the slot and its has
    // flag are written together.
    checkPropertySet(property,value);
    get_data().setNullable(id,value);
    get_has().set(id,true);
  }

  public void setDayTimeDuration(PropertyInfo property,DayTimeDuration value) {
    property.setValue(this,value);
  }

  public void setDecimal(PropertyInfo property,BigDecimal value) {
    property.setDecimal(this,value);
  }

  /**
   * Sets default values for properties that are not yet set.
   */
  public void setDefaultValues() {
    // First pass over structural properties. Each unset one gets its declared default, otherwise
    // null if nullable, otherwise an empty list typed with the property's list type, otherwise a
    // new complex value of its complex type. Unset non-nullable properties of any other type stay
    // unset.
    PropertyInfoList property_list = getStructureType().getStructuralProperties();
    int property_count = property_list.length();
    for (int property_index = 0; property_index < property_count; property_index++) {
      PropertyInfo property = property_list.get(property_index);
      DataType type = property.getType();
      if (!hasDataValue(property)) {
        DataValue defaultValue = property.getDefaultValue();
        if (defaultValue != null) {
          setDataValue(property,defaultValue);
        } else if (property.isNullable()) {
          setDataValue(property,null);
        } else if (type.isList()) {
          if (type.isBasicList()) {
            property.setBasicList(this,new DataValueList().withType(type));
          } else if (type.isComplexList()) {
            property.setComplexList(this,new ComplexValueList().withType(type));
          } else if (type.isEntityList()) {
            property.setEntityList(this,new EntityValueList().withType(type));
          }
        } else if (type.isComplex()) {
          ComplexValue complex = ComplexValue.ofType(property.getComplexType());
          property.setComplex(this,complex);
        }
      }
      // Runs after the filling step, so a complex value created just above also has its own nested
      // defaults applied, along with any complex value that was already present.
      if (hasDataValue(property)) {
        if (type.isComplex()) {
          ComplexValue complexValue = property.getNullableComplex(this);
          if (complexValue != null) {
            complexValue.setDefaultValues();
          } // End of if block.
        }
      }

    }
    // Navigation properties are never created here. Only entities already present, whether single
    // or in lists, receive defaults recursively.
    PropertyInfoList navigationList = getStructureType().getNavigationProperties();
    int navigationCount = navigationList.length();
    for (int navigationIndex = 0; navigationIndex < navigationCount; navigationIndex++) {
      PropertyInfo navigationProperty = navigationList.get(navigationIndex);
      DataType navigationType = navigationProperty.getType();
      if (hasDataValue(navigationProperty)) {
        if (navigationType.isEntity()) {
          EntityValue entity = navigationProperty.getNullableEntity(this);
          if (entity != null) {
            entity.setDefaultValues();
          } // End of if block.
        } else if (navigationType.isEntityList()) {
          EntityValueList entityList = navigationProperty.getEntityList(this);
          int entityCount = entityList.length();
          for (int entityIndex = 0; entityIndex < entityCount; entityIndex++) {
            EntityValue entityItem = entityList.get(entityIndex);
            entityItem.setDefaultValues();
          }

        }
        
      }
    }

  }

  public void setDouble(PropertyInfo property,double value) {
    property.setDouble(this,value);
  }

  /**
   * Goes through getDynamicProperties, so the first call creates the map.
   */
  public void setDynamic(String name,DataValue value) {
    getDynamicProperties().set(name,value);
  }

  /**
   * Replaces the map without copying it. Passing null just makes the next access create a fresh
   * empty map.
   */
  public void setDynamicProperties(DataValueMap value) {
    _dynamic = value;
  }

  public void setEntity(PropertyInfo property,EntityValue value) {
    property.setEntity(this,value);
  }

  public void setEntityList(PropertyInfo property,EntityValueList value) {
    property.setEntityList(this,value);
  }

  public void setEnum(PropertyInfo property,EnumValue value) {
    property.setEnum(this,value);
  }

  public void setFloat(PropertyInfo property,float value) {
    property.setFloat(this,value);
  }

  public void setGlobalDateTime(PropertyInfo property,GlobalDateTime value) {
    property.setValue(this,value);
  }

  public void setGuid(PropertyInfo property,GuidValue value) {
    property.setGuid(this,value);
  }

  public void setInt(PropertyInfo property,int value) {
    property.setInt(this,value);
  }

  public void setInteger(PropertyInfo property,BigInteger value) {
    property.setInteger(this,value);
  }

  public void setLocalDate(PropertyInfo property,LocalDate value) {
    property.setValue(this,value);
  }

  public void setLocalDateTime(PropertyInfo property,LocalDateTime value) {
    property.setValue(this,value);
  }

  public void setLocalTime(PropertyInfo property,LocalTime value) {
    property.setValue(this,value);
  }

  public void setLong(PropertyInfo property,long value) {
    property.setLong(this,value);
  }

  public void setNull(PropertyInfo property) {
    setDataValue(property,null);
  }

  public void setNullableBinary(PropertyInfo property,byte[] value) {
    property.setNullableBinary(this,value);
  }

  public void setNullableBoolean(PropertyInfo property,Boolean value) {
    property.setNullableBoolean(this,value);
  }

  public void setNullableByte(PropertyInfo property,Byte value) {
    property.setNullableByte(this,value);
  }

  public void setNullableComplex(PropertyInfo property,ComplexValue value) {
    property.setNullableComplex(this,value);
  }

  public void setNullableDayTimeDuration(PropertyInfo property,DayTimeDuration value) {
    property.setValue(this,value);
  }

  public void setNullableDecimal(PropertyInfo property,BigDecimal value) {
    property.setNullableDecimal(this,value);
  }

  public void setNullableDouble(PropertyInfo property,Double value) {
    property.setNullableDouble(this,value);
  }

  public void setNullableEntity(PropertyInfo property,EntityValue value) {
    property.setNullableEntity(this,value);
  }

  public void setNullableEnum(PropertyInfo property,EnumValue value) {
    property.setNullableEnum(this,value);
  }

  public void setNullableFloat(PropertyInfo property,Float value) {
    property.setNullableFloat(this,value);
  }

  public void setNullableGlobalDateTime(PropertyInfo property,GlobalDateTime value) {
    property.setValue(this,value);
  }

  public void setNullableGuid(PropertyInfo property,GuidValue value) {
    property.setNullableGuid(this,value);
  }

  public void setNullableInt(PropertyInfo property,Integer value) {
    property.setNullableInt(this,value);
  }

  public void setNullableInteger(PropertyInfo property,BigInteger value) {
    property.setNullableInteger(this,value);
  }

  public void setNullableLocalDate(PropertyInfo property,LocalDate value) {
    property.setValue(this,value);
  }

  public void setNullableLocalDateTime(PropertyInfo property,LocalDateTime value) {
    property.setValue(this,value);
  }

  public void setNullableLocalTime(PropertyInfo property,LocalTime value) {
    property.setValue(this,value);
  }

  public void setNullableLong(PropertyInfo property,Long value) {
    property.setNullableLong(this,value);
  }

  public void setNullableShort(PropertyInfo property,Short value) {
    property.setNullableShort(this,value);
  }

  public void setNullableString(PropertyInfo property,String value) {
    property.setNullableString(this,value);
  }

  public void setNullableUnsignedByte(PropertyInfo property,Integer value) {
    property.setValue(this,UnsignedByte.ofNullable(value));
  }

  /**
   * A null on a non-nullable property clears the slot instead of storing null. For example, null
   * on a non-nullable Int leaves hasDataValue false, while null on a nullable Int stores null and
   * leaves it true.
   */
  public void setOptionalValue(PropertyInfo property,DataValue value) {
    if (value != null || property.isNullable()) {
      setDataValue(property,value);
    } else {
      unsetDataValue(property);
    }

  }

  /**
   * Behaves exactly like setDataValue, including storing a null for a non-nullable property.
   */
  public void setRequiredValue(PropertyInfo property,DataValue value) {
    setDataValue(property,value);
  }

  public void setShort(PropertyInfo property,short value) {
    property.setShort(this,value);
  }

  public void setString(PropertyInfo property,String value) {
    property.setString(this,value);
  }

  public void setUnsignedByte(PropertyInfo property,int value) {
    property.setValue(this,UnsignedByte.of(value));
  }

  public void setValue(PropertyInfo property,DataValue value) {
    setDataValue(property,value);
  }

  public void setValuePath(String value) {
    valuePath_ = value;
  }

  /**
   * Clears both the slot and its has flag. Stream properties are skipped, so their StreamLink
   * survives.
   */
  public void unsetDataValue(PropertyInfo property) {
    int id = checkID(property);
    if (!property.isStream()) {
      get_data().setNullable(id,null);
      get_has().set(id,false);
    } // End of if block.
  }

  /**
   * Allocates one null slot and one flag per property in the type's property list. Then each
   * stream property's slot, indexed by its id, gets a fresh StreamLink and is flagged as set. The
   * accessors go through get_data and get_has, so this must run first.
   */
  final void dataInit() {
    StructureType type = getStructureType();
    int n = type.getPropertyList().length();
    DataValueList data = new DataValueList(n);
    data.getUntypedList().addNulls(n);
    BooleanArray has = new BooleanArray(n);

    set_data(data);
    set_has(has);

    n = type.getStreamProperties().length();
    for (int i = 0; i < n; i++) {
      PropertyInfo property = type.getStreamProperties().get(i);
      int id = property.getId();
      data.set(id,_new1(property,type));
      has.set(id,true);
    }

  }

  /**
   * Replaces this value's dynamic map with a new map sized to the source. Each source value is
   * passed through DataValue.cloneMutable, so later changes to mutable values in one value's map
   * do not appear in the other's. A source without a map leaves this value without one too.
   */
  void copyDynamicProperties(StructureBase from) {
    DataValueMap dynamic = from._dynamic;
    if (dynamic != null) {
      // copy dynamic properties
      DataValueMap copy = new DataValueMap(dynamic.size());
      DataValueMap_EntryList key_value_list = dynamic.entries();
      int key_value_count = key_value_list.length();
      for (int key_value_index = 0; key_value_index < key_value_count; key_value_index++) {
        // Get next dynamic property (key and value).
        DataValueMap_Entry key_value = key_value_list.get(key_value_index);
        String key = key_value.getKey();
        DataValue value = key_value.getValue();
        value = DataValue.cloneMutable(value);
        copy.set(key,value);
      }

      _dynamic = copy;
    } else {
      _dynamic = null;
    }
  }

  /**
   * Grows the slot arrays when the structure type has more properties than there are slots; it
   * never shrinks them. For example, with 3 slots and 5 properties, the 3 values and flags are
   * copied and 2 null slots are appended. The 2 new flags keep the initial state of the new
   * BooleanArray.
   */
  void fixInferred() {
    StructureType type = getStructureType();
    DataValueList data = get_data();
    BooleanArray has = get_has();
    int h = has.length();
    int n = type.getPropertyList().length();
    if (h < n) {
      DataValueList newData = new DataValueList();
      BooleanArray newHas = new BooleanArray(n);
      for (int i = 0; i < h; i++) {
        newData.addNullable(data.getNullable(i));
        newHas.set(i,has.get(i));
      }

      for (; h < n; h++) {
        newData.addNullable(null);
      }

      set_data(newData);
      set_has(newHas);
    }

  }

  void set_data(DataValueList value) {
    _data_ = value;
  }

  /**
   * Goes through CheckProperty.isDefined with the field name, so any access before dataInit or
   * set_data is caught there instead of as a raw null.
   */
  DataValueList get_data() {
    return (DataValueList)(CheckProperty.isDefined(this,"StructureBase._data",_data_));
  }

  void set_has(BooleanArray value) {
    _has_ = value;
  }

  /**
   * Guarded the same way as get_data; the flags and the slots must be installed together because
   * ids index into both.
   */
  BooleanArray get_has() {
    return (BooleanArray)(CheckProperty.isDefined(this,"StructureBase._has",_has_));
  }

  /**
   * One slot per property id; it holds null both for unset properties and for properties set to
   * null.
   */
  private DataValueList _data_;

  /**
   * Parallel to _data_; each flag tells an unset property apart from one explicitly set to null.
   */
  private BooleanArray _has_;

  /**
   * Null until first use; getDynamicProperties creates it on demand.
   */
  private DataValueMap _dynamic;

  /**
   * Plain string that setValuePath and getValuePath store and return; nothing else here reads it.
   */
  private String valuePath_;
}
