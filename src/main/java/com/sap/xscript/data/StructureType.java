package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.ObjectFactory;
import com.sap.xscript.core.UndefinedException;

/**
 * Represents a structured data type, either a complex or an entity type.
 */
public abstract class StructureType extends DataType
{
    /**
     * Returns the annotation identified by the specified qualified name, or throws an error if no such annotation is found.
     * @param qualifiedName XML qualified name
     */
    public Annotation getAnnotation(String qualifiedName) {
       return getAnnotationMap().getRequiredForCaller(qualifiedName, this);
    }

    /**
     * Returns the list of annotations definitions for this entity or complex type.
     */
    public AnnotationList getAnnotationList() { return this.annotationList_; }

    /**
     * Returns the map of annotation definitions for this entity or complex type.
     */
    public AnnotationMap getAnnotationMap() { return this.annotationMap_; }

    /**
     * Returns the list of complex property definitions for this unit.
     */
    public PropertyInfoList getComplexProperties() {
        // The field has no initializer, so it stays null until setComplexProperties is called; it
        // is read through CheckProperty.isDefined under this name.
        return (PropertyInfoList) CheckProperty.isDefined(this, "StructureType.complexProperties", complexProperties_);
    }

    /**
     * Returns the local name of this structural type. That is, the name not including the schema namespace.
     */
    public String getLocalName() { return this.localName_; }

    /**
     * Callers asking for the name get the qualified name, not the local name.
     */
    @Override
    public String getName() {
        return getQualifiedName();
    }

    /**
     * Returns the list of navigational property definitions for this unit.
     */
    public PropertyInfoList getNavigationProperties() {
        // Null until setNavigationProperties is called; read through CheckProperty.isDefined like
        // the other property lists.
        return (PropertyInfoList) CheckProperty.isDefined(this, "StructureType.navigationProperties", navigationProperties_);
    }

    /**
     * Returns the object factory defined for this entity or complex type, or null if there is no defined object factory.
     */
    public ObjectFactory getObjectFactory() { return this.objectFactory_; }

    /**
     * Returns the property definition by the specified name or throws an error if no such property is found.
     * @param name Property name
     */
    public PropertyInfo getProperty(String name) {
        // Looks up only the map, so a property added to the list but not to the map is not found
        // by name here.
        var result = getPropertyMap().get(name);
        if (result == null) {
            // The type words depend on isComplex and isEntity, e.g. "Property 'price' not found in
            // entity type 'Sales.Order'." when only isEntity holds. When neither holds it reads
            // "not found in type '...'".
            throw UndefinedException.withMessage(CharBuffer.join8(
                "Property '", name, "' not found in", isComplex() ? " complex" : "", isEntity() ? " entity" : "", " type '", getQualifiedName(), "'."));
        }
        return result;
    }

    /**
     * Returns the list of property definitions for this entity or complex type.
     */
    public PropertyInfoList getPropertyList() {
        // The list and the map are set separately and nothing here keeps them consistent; both
        // setters need matching contents.
        return (PropertyInfoList) CheckProperty.isDefined(this, "StructureType.propertyList", propertyList_);
    }

    /**
     * Returns the map of property definitions for this entity or complex type.
     */
    public PropertyInfoMap getPropertyMap() {
        // Null until setPropertyMap is called, so getProperty goes through this check before the
        // lookup.
        return (PropertyInfoMap) CheckProperty.isDefined(this, "StructureType.propertyMap", propertyMap_);
    }

    /**
     * Returns the qualified name of this structure type, which is a combination of the namespace and the name of this type.
     */
    public String getQualifiedName() {
        return qualifiedName_;
    }

    /**
     * Returns the list of stream property definitions for this unit.
     */
    public PropertyInfoList getStreamProperties() {
        // Null until setStreamProperties is called; read through CheckProperty.isDefined.
        return (PropertyInfoList) CheckProperty.isDefined(this, "StructureType.streamProperties", streamProperties_);
    }

    /**
     * Returns the list of structural property definitions for this unit.
     */
    public PropertyInfoList getStructuralProperties() {
        // Null until setStructuralProperties is called; read through CheckProperty.isDefined.
        return (PropertyInfoList) CheckProperty.isDefined(this, "StructureType.structuralProperties", structuralProperties_);
    }

    /**
     * Returns whether this type is abstract.
     */
    public boolean isAbstract() {
        return this.isAbstract_;
    }

    /**
     * Returns whether this type is inferred.
     */
    public boolean isInferred() {
        return this.isInferred_;
    }

    /**
     * Returns whether this is an open type.
     */
    public boolean isOpenType() {
        return this.isOpenType_;
    }

    /**
     * Sets whether this structural type is abstract.
     * @param value Whether this type is abstract
     */
    public void setAbstract(boolean value) {
        this.isAbstract_ = value;
    }

    /**
     * Sets the complex property definitions for this unit.
     * @param value Complex property list
     */
    public void setComplexProperties(PropertyInfoList value) {
        this.complexProperties_ = value;
    }

    /**
     * Sets whether this type is inferred.
     * @param value Whether this type is inferred
     */
    public void setInferred(boolean value) {
        this.isInferred_ = value;
    }

    /**
     * Sets the local name of this structural type.
     * @param value Local name of this structural type
     */
    public void setLocalName(String value) {
        this.localName_ = value;
    }

    /**
     * Sets the navigation property definitions for this unit.
     * @param value Navigation property list
     */
    public void setNavigationProperties(PropertyInfoList value) {
        this.navigationProperties_ = value;
    }

    /**
     * Sets the object factory for this entity or complex type.
     * @param value Object factory
     */
    public void setObjectFactory(ObjectFactory value) {
        this.objectFactory_ = value;
    }

    /**
     * Sets whether this is an open type.
     * @param value Whether this is an open type
     */
    public void setOpenType(boolean value) {
        this.isOpenType_ = value;
    }

    /**
     * Sets the property list for this entity or complex type.
     * @param value Property list
     */
    public void setPropertyList(PropertyInfoList value) {
        this.propertyList_ = value;
    }

    /**
     * Sets the property map for this entity or complex type.
     * @param value Property map
     */
    public void setPropertyMap(PropertyInfoMap value) {
        this.propertyMap_ = value;
    }

    /**
     * Sets the qualified name of this structure type, which is a combination of the namespace and the name of this type.
     * @param value Qualified name of this structure type
     */
    public void setQualifiedName(String value) {
        this.qualifiedName_ = value;
    }

    /**
     * Sets the stream property definitions for this unit.
     * @param value Stream property list
     */
    public void setStreamProperties(PropertyInfoList value) {
        this.streamProperties_ = value;
    }

    /**
     * Sets the structural property definitions for this unit.
     * @param value Structural property list
     */
    public void setStructuralProperties(PropertyInfoList value) {
        this.structuralProperties_ = value;
    }

    /**
     * The annotation list and map are created with the object, so they are never null, unlike the
     * property collections.
     */
    private AnnotationList annotationList_ = new AnnotationList();
    private AnnotationMap annotationMap_ = new AnnotationMap();
    private PropertyInfoList complexProperties_;
    private boolean isAbstract_ = false;
    private boolean isInferred_ = false;
    private boolean isOpenType_ = false;
    /**
     * Both names start empty, not null, until their setters are called.
     */
    private String localName_ = "";
    private PropertyInfoList navigationProperties_;
    private ObjectFactory objectFactory_;
    private PropertyInfoList propertyList_;
    private PropertyInfoMap propertyMap_;
    private String qualifiedName_ = "";
    private PropertyInfoList streamProperties_;
    private PropertyInfoList structuralProperties_;
}
