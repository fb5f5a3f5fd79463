/*
 * Holds a data service schema's name and alias, plus named collections of methods, simple, enum,
 * complex and entity types, entity sets, containers and annotation terms, and annotations kept
 * both as a list and as a map. The constructor creates every collection empty, and no setter
 * replaces them, so the collection getters never return null. Callers fill the schema through the
 * returned collections; only name and alias can be reassigned.
 */
package com.sap.xscript.data;

/**
 * A DataSchema describes the types, sets, methods and annotations of a data service.
 */
public class DataSchema
{
    /**
     * The constructor does not set the alias, so it stays null until setAlias is called.
     */
    private String                   alias_;
    private String                   name_;
    private DataMethodMap            dataMethods_;
    private SimpleTypeMap            simpleTypes_;
    private EnumTypeMap              enumTypes_;
    private ComplexTypeMap           complexTypes_;
    private EntityTypeMap            entityTypes_;
    private EntitySetMap             entitySets_;
    private EntityContainerMap       entityContainers_;
    private AnnotationTermMap        annotationTerms_;

    /**
     * The list and the map of annotations are filled separately by callers; this class does not
     * keep them in step.
     */
    private AnnotationList           annotationList_;
    private AnnotationMap            annotationMap_;

    /**
     * Constructor
     */
    public DataSchema()
    {
        // The name starts as an empty string rather than null, so getName is non-null until
        // setName is given null.
        this.name_              = "";
        this.dataMethods_       = new DataMethodMap();
        this.simpleTypes_       = new SimpleTypeMap();
        this.enumTypes_         = new EnumTypeMap();
        this.complexTypes_      = new ComplexTypeMap();
        this.entityTypes_       = new EntityTypeMap();
        this.entitySets_        = new EntitySetMap();
        this.entityContainers_  = new EntityContainerMap();
        this.annotationTerms_   = new AnnotationTermMap();
        this.annotationList_    = new AnnotationList();
        this.annotationMap_     = new AnnotationMap();
    }

    public String getAlias()
    {
        return alias_;
    }

    public AnnotationList getAnnotationList()
    {
        return annotationList_;
    }

    public AnnotationMap getAnnotationMap()
    {
        return annotationMap_;
    }

    public AnnotationTermMap getAnnotationTerms()
    {
        return annotationTerms_;
    }

    /**
     * Each collection getter returns the stored object itself, so additions made through it change
     * this schema.
     */
    public ComplexTypeMap getComplexTypes()
    {
        return complexTypes_;
    }

    public DataMethodMap getDataMethods()
    {
        return dataMethods_;
    }

    public EntityContainerMap getEntityContainers()
    {
        return entityContainers_;
    }

    public EntitySetMap getEntitySets()
    {
        return entitySets_;
    }

    public EntityTypeMap getEntityTypes()
    {
        return entityTypes_;
    }

    public EnumTypeMap getEnumTypes()
    {
        return enumTypes_;
    }

    public String getName()
    {
        return name_;
    }

    public SimpleTypeMap getSimpleTypes()
    {
        return simpleTypes_;
    }

    public void setAlias(String value)
    {
        alias_ = value;
    }

    public void setName(String value)
    {
        name_ = value;
    }
}
