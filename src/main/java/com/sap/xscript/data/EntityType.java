/*
 * Describes an entity type on top of StructureType with key properties, subtypes, custom paths, a
 * media flag and an object factory. The supertype is stored in the inherited base slot. The
 * factory can be given directly or built from a class, whose no-argument constructor is then
 * called on each create. Two static instances, undefined and abstractBase, are built by _new1 and
 * _new2, which fill each field through its setter.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.ObjectFactory;
import com.sap.xscript.core.UndefinedException;
import com.sap.xscript.core.UnexpectedException;

@SuppressWarnings({"all", "warnings"})
public class EntityType extends com.sap.xscript.data.StructureType
{
    // The anonymous factory calls cls.newInstance() on every create(). Unchecked exceptions pass
    // through unchanged, while checked ones are wrapped in a RuntimeException and then in
    // UnexpectedException.withCause.
    public void setObjectFactoryWithClass(final java.lang.Class<? extends EntityValue> cls)
    {
        setObjectFactory(new com.sap.xscript.core.ObjectFactory()
        {
            public java.lang.Object create()
            {
                try
                {
                    return cls.newInstance();
                }
                catch(java.lang.RuntimeException __ex)
                {
                    throw __ex;
                }
                catch(java.lang.Exception __ex)
                {
                    throw UnexpectedException.withCause(new java.lang.RuntimeException(__ex));
                }
            }
        });
    }

    private boolean isMedia_;

    @Override
    public int getCode()
    {
        return 52;
    }

    public com.sap.xscript.data.CustomPathList getCustomPaths()
    {
        return customPaths_;
    }

    public com.sap.xscript.data.PropertyInfoList getKeyProperties()
    {
        return (com.sap.xscript.data.PropertyInfoList)CheckProperty.isDefined(this, "EntityType.keyProperties", keyProperties_);
    }

    // Looks the name up in the full property map and returns it only when isKey() is true. A
    // missing name and a non-key property both throw UndefinedException, whose message names the
    // key and the qualified type name.
    public PropertyInfo getKeyProperty(String name)
    {
        PropertyInfo property = getPropertyMap().get(name);
        if (property != null && property.isKey())
            return property;

        throw UndefinedException.withMessage(CharBuffer.join5("Key property '", name, "' not found in entity type '", getQualifiedName(), "'."));
    }

    public com.sap.xscript.data.EntityTypeList getSubtypes()
    {
        return subtypes_;
    }

    public com.sap.xscript.data.EntityType getSupertype()
    {
        // The base may be a DataType that is not an EntityType, in which case this returns null.
        // hasSupertype only tests the base for null.
        com.sap.xscript.data.DataType b = get_base();
        return (b instanceof com.sap.xscript.data.EntityType) ? (com.sap.xscript.data.EntityType)b : null;
    }

    // A null subtypes list is treated as empty by Default_empty_EntityTypeList.ifNull, so this
    // returns false, not throwing.
    public boolean hasSubtypes()
    {
        return Default_empty_EntityTypeList.ifNull(getSubtypes()).length() != 0;
    }

    public boolean hasSupertype()
    {
        return get_base() != null;
    }

    public boolean isMedia()
    {
        return isMedia_;
    }

    // Does the same as setObjectFactory, and withFactory does the same again but returns this for
    // chaining.
    public void registerFactory(com.sap.xscript.core.ObjectFactory factory)
    {
        setObjectFactory(factory);
    }

    public void setCustomPaths(com.sap.xscript.data.CustomPathList value)
    {
        customPaths_ = value;
    }

    public void setKeyProperties(com.sap.xscript.data.PropertyInfoList value)
    {
        keyProperties_ = value;
    }

    public void setMedia(boolean value)
    {
        isMedia_ = value;
    }

    public void setSubtypes(com.sap.xscript.data.EntityTypeList value)
    {
        subtypes_ = value;
    }

    public void setSupertype(com.sap.xscript.data.EntityType value)
    {
        set_base(value);
    }

    // Prints only the type marker and qualified name, built as an AnyMap with "@type" and "name"
    // entries, and leaves out properties and keys.
    @Override public java.lang.String toString()
    {
        AnyMap map = new AnyMap();
        map.set("@type", StringValue.of("EntityType"));
        map.set("name", StringValue.of(getQualifiedName()));
        return map.toString();
    }

    public EntityType withFactory(com.sap.xscript.core.ObjectFactory factory)
    {
        setObjectFactory(factory);
        return this;
    }

    // Only isMedia_ is set here; customPaths_, keyProperties_ and subtypes_ stay null until set.
    public EntityType()
    {
        isMedia_ = false;
    }

    private com.sap.xscript.data.CustomPathList customPaths_;
    private com.sap.xscript.data.PropertyInfoList keyProperties_;
    private com.sap.xscript.data.EntityTypeList subtypes_;
    // Placeholder type with the name "undefined", empty property lists and map, and no abstract
    // flag.
    public static final com.sap.xscript.data.EntityType undefined = _new1("undefined", com.sap.xscript.data.PropertyInfoList.empty, com.sap.xscript.data.PropertyInfoList.empty, "undefined", com.sap.xscript.data.PropertyInfoList.empty, com.sap.xscript.data.PropertyInfoList.empty, com.sap.xscript.data.PropertyInfoList.empty, com.sap.xscript.data.PropertyInfoList.empty, com.sap.xscript.data.PropertyInfoMap.empty, com.sap.xscript.data.CustomPathList.empty);
    // Base instance with qualified name "Edm.EntityType", local name "EntityType", empty property
    // lists and map, and the abstract flag set to true.
    public static final com.sap.xscript.data.EntityType abstractBase = _new2("EntityType", com.sap.xscript.data.PropertyInfoList.empty, com.sap.xscript.data.PropertyInfoList.empty, "Edm.EntityType", com.sap.xscript.data.PropertyInfoList.empty, com.sap.xscript.data.PropertyInfoList.empty, com.sap.xscript.data.PropertyInfoList.empty, com.sap.xscript.data.PropertyInfoList.empty, com.sap.xscript.data.PropertyInfoMap.empty, com.sap.xscript.data.CustomPathList.empty, true);
    // Fills a new EntityType through its setters in a fixed order. _new2 repeats that order and
    // then also calls setAbstract.
    private static EntityType _new1(java.lang.String localName_0, com.sap.xscript.data.PropertyInfoList keyProperties_0, com.sap.xscript.data.PropertyInfoList streamProperties_0, java.lang.String qualifiedName_0, com.sap.xscript.data.PropertyInfoList propertyList_0, com.sap.xscript.data.PropertyInfoList structuralProperties_0, com.sap.xscript.data.PropertyInfoList complexProperties_0, com.sap.xscript.data.PropertyInfoList navigationProperties_0, com.sap.xscript.data.PropertyInfoMap propertyMap_0, com.sap.xscript.data.CustomPathList customPaths_0)
    {
        EntityType __obj = new EntityType();
        __obj.setLocalName(localName_0);
        __obj.setKeyProperties(keyProperties_0);
        __obj.setStreamProperties(streamProperties_0);
        __obj.setQualifiedName(qualifiedName_0);
        __obj.setPropertyList(propertyList_0);
        __obj.setStructuralProperties(structuralProperties_0);
        __obj.setComplexProperties(complexProperties_0);
        __obj.setNavigationProperties(navigationProperties_0);
        __obj.setPropertyMap(propertyMap_0);
        __obj.setCustomPaths(customPaths_0);
        return __obj;
    }
    private static EntityType _new2(java.lang.String localName_0, com.sap.xscript.data.PropertyInfoList keyProperties_0, com.sap.xscript.data.PropertyInfoList streamProperties_0, java.lang.String qualifiedName_0, com.sap.xscript.data.PropertyInfoList propertyList_0, com.sap.xscript.data.PropertyInfoList structuralProperties_0, com.sap.xscript.data.PropertyInfoList complexProperties_0, com.sap.xscript.data.PropertyInfoList navigationProperties_0, com.sap.xscript.data.PropertyInfoMap propertyMap_0, com.sap.xscript.data.CustomPathList customPaths_0, boolean isAbstract_0)
    {
        EntityType __obj = new EntityType();
        __obj.setLocalName(localName_0);
        __obj.setKeyProperties(keyProperties_0);
        __obj.setStreamProperties(streamProperties_0);
        __obj.setQualifiedName(qualifiedName_0);
        __obj.setPropertyList(propertyList_0);
        __obj.setStructuralProperties(structuralProperties_0);
        __obj.setComplexProperties(complexProperties_0);
        __obj.setNavigationProperties(navigationProperties_0);
        __obj.setPropertyMap(propertyMap_0);
        __obj.setCustomPaths(customPaths_0);
        __obj.setAbstract(isAbstract_0);
        return __obj;
    }
}
