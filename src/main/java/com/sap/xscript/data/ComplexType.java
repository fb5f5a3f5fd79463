package com.sap.xscript.data;

import com.sap.xscript.core.ObjectFactory;
import com.sap.xscript.core.UnexpectedException;

/**
 * A structure type whose supertype is stored as its base type, with an optional list of subtypes.
 */
public class ComplexType
  extends StructureType
{

  /**
   * The undefined complex type.
   */
  public static final ComplexType undefined = _new1("undefined", PropertyInfoList.empty, "undefined", PropertyInfoList.empty, PropertyInfoList.empty, PropertyInfoList.empty, PropertyInfoList.empty, PropertyInfoMap.empty);

  /**
   * The only predefined type created through _new2 and marked abstract.
   */
  public static final ComplexType abstractBase = _new2("ComplexType", PropertyInfoList.empty, "Edm.ComplexType", PropertyInfoList.empty, PropertyInfoList.empty, PropertyInfoList.empty, PropertyInfoList.empty, PropertyInfoMap.empty, true);

  private ComplexTypeList subtypes_;

  /**
   * Instances are created by reflection through the no-argument constructor on every create call.
   */
  public void setObjectFactoryWithClass(final Class<? extends ComplexValue> cls)
  {
    setObjectFactory(new ObjectFactory()
      {

        @Override
        public Object create()
        {
          try
          {
            return cls.newInstance();
          }
          catch (RuntimeException ex)
          {
            // Unchecked exceptions propagate as they are; only checked ones are wrapped.
            throw ex;
          }
          catch (Exception ex)
          {
            throw UnexpectedException.withCause(new RuntimeException(ex));
          }
        }

      }
    );
  }

  /**
   * This type's type code.
   */
  @Override
  public int getCode()
  {
    return 51;
  }

  /**
   * The subtypes of this type, or null if none are set.
   */
  public ComplexTypeList getSubtypes()
  {
    return subtypes_;
  }

  /**
   * The supertype, or null if no complex supertype exists.
   */
  public ComplexType getSupertype()
  {
    DataType base = this.get_base();
    // The base may be a DataType that is not a ComplexType, in which case this returns null.
    return (base instanceof ComplexType) ? (ComplexType)base : null;
  }

  /**
   * Checks whether this complex type has subtypes.
   */
  public boolean hasSubtypes()
  {
    return Default_empty_ComplexTypeList.ifNull(getSubtypes()).length() != 0;
  }

  /**
   * Checks whether this complex type has a supertype.
   */
  public boolean hasSupertype()
  {
    // Checks the raw base, so this can return true while getSupertype returns null.
    return (get_base() != null);
  }

  /**
   * Registers an object factory to create new instances of this type.
   */
  public void registerFactory(ObjectFactory factory)
  {
    // Same effect as withFactory, but without returning the type.
    setObjectFactory(factory);
  }

  /**
   * The subtypes of this type.
   */
  public void setSubtypes(ComplexTypeList value)
  {
    subtypes_ = value;
  }

  /**
   * The supertype.
   */
  public void setSupertype(ComplexType value)
  {
    this.set_base(value);
  }

  /**
   * Returns a JSON string representation of this value.
   */
  @Override
  public String toString()
  {
    // Produces a JSON object with "@type" and the qualified name, for example
    // {"@type":"ComplexType","name":...}.
    AnyMap map = new AnyMap();
    map.set("@type", StringValue.of("ComplexType"));
    map.set("name", StringValue.of(this.getQualifiedName()));
    return map.toString();
  }

  /**
   * Sets the object factory that will be used to create instances of this type.
   *
   * @param factory
   *   The object factory.
   *
   * @return
   *   This type.
   */
  public ComplexType withFactory(ObjectFactory factory)
  {
    setObjectFactory(factory);
    return this;
  }

  /**
   * Leaves the abstract flag at its default; _new2 differs only in setting it.
   */
  private static ComplexType _new1(String localName, PropertyInfoList streamProperties, String qualifiedName, PropertyInfoList propertyList, PropertyInfoList structuralProperties, PropertyInfoList complexProperties, PropertyInfoList navigationProperties, PropertyInfoMap propertyMap)
  {
    ComplexType x = new ComplexType();
    x.setLocalName(localName);
    x.setStreamProperties(streamProperties);
    x.setQualifiedName(qualifiedName);
    x.setPropertyList(propertyList);
    x.setStructuralProperties(structuralProperties);
    x.setComplexProperties(complexProperties);
    x.setNavigationProperties(navigationProperties);
    x.setPropertyMap(propertyMap);
    return x;
  }

  private static ComplexType _new2(String localName, PropertyInfoList streamProperties, String qualifiedName, PropertyInfoList propertyList, PropertyInfoList structuralProperties, PropertyInfoList complexProperties, PropertyInfoList navigationProperties, PropertyInfoMap propertyMap, boolean isAbstract)
  {
    ComplexType x = new ComplexType();
    x.setLocalName(localName);
    x.setStreamProperties(streamProperties);
    x.setQualifiedName(qualifiedName);
    x.setPropertyList(propertyList);
    x.setStructuralProperties(structuralProperties);
    x.setComplexProperties(complexProperties);
    x.setNavigationProperties(navigationProperties);
    x.setPropertyMap(propertyMap);
    x.setAbstract(isAbstract);
    return x;
  }

}
