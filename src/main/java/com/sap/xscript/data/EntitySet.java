/*
 * Metadata for an entity set, filled in through setters after construction: local and qualified
 * names, entity type, annotations, navigation bindings to other entity sets, singleton flag,
 * system flags and metrics. The static undefined instance, built by the private create factory
 * with the name UNKNOWN and EntityType.undefined, stands in for a missing set. undefinedIfNull
 * maps null to that instance through Default_undefined_EntitySet. getBinding throws an
 * UndefinedException instead of returning null for an unbound navigation property.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.UndefinedException;

public class EntitySet
{
    private static EntitySet create(String localName, String qualifiedName, EntityType entityType)
    {
        EntitySet entitySet = new EntitySet();
        entitySet.setLocalName(localName);
        entitySet.setQualifiedName(qualifiedName);
        entitySet.setEntityType(entityType);
        return entitySet;
    }


    public static final EntitySet undefined = create("UNKNOWN", "UNKNOWN", EntityType.undefined);

    private EntityType entityType_;
    private String localName_ = "";
    private String qualifiedName_ = "";
    private int systemFlags_ = 0;
    private AnnotationList annotationList_ = new AnnotationList();
    private AnnotationMap annotationMap_ = new AnnotationMap();
    /**
     * Maps a navigation property name to the entity set it is bound to; getBinding reads from it.
     */
    private EntitySetMap pathBindings_ = new EntitySetMap();
    private boolean isSingleton_ = false;
    private EntitySetMetrics metrics_ = new EntitySetMetrics();


    public Annotation getAnnotation(String term)
    {
        // Delegates to the annotation map's getRequiredForCaller, passing this set as the caller.
        return getAnnotationMap().getRequiredForCaller(term, this);
    }


    public AnnotationList getAnnotationList()
    {
        return annotationList_;
    }


    public AnnotationMap getAnnotationMap()
    {
        return annotationMap_;
    }


    public EntitySet getBinding(String name)
    {
        EntitySet es = getPathBindings().get(name);
        if (es == null)
        {
            // The message names the property and this set's qualified name, for example:
            // Navigation property 'Items' is not bound in entity set 'NS.Orders'.
            throw UndefinedException.withMessage(CharBuffer.join5(
                "Navigation property '", name, "' is not bound in entity set '", getQualifiedName(), "'."));
        }
        return es; 
    }


    public EntityType getEntityType()
    {
        // entityType_ has no initializer, so on a set built with new EntitySet() and never given
        // setEntityType, CheckProperty receives null here.
        return (EntityType)CheckProperty.isDefined(this, "EntitySet.entityType", entityType_);
    }


    public String getLocalName()
    {
        return localName_;
    }
    
    
    public EntitySetMetrics getMetrics()
    {
       return metrics_; 
    }


    public String getName()
    {
        // Returns the local name, not the qualified one; EntitySetList_SortByName orders sets by
        // this value.
        return getLocalName();
    }


    public EntitySetMap getPathBindings()
    {
        return pathBindings_;
    }


    public String getQualifiedName()
    {
        return qualifiedName_;
    }


    public int getSystemFlags()
    {
        return systemFlags_;
    }


    public boolean isSingleton()
    {
        return isSingleton_;
    }


    public void setEntityType(EntityType value)
    {
        entityType_ = value;
    }


    public void setLocalName(String value)
    {
        localName_ = value;
    }


    public void setQualifiedName(String value)
    {
        qualifiedName_ = value;
    }


    public void setSingleton(boolean value)
    {
        isSingleton_ = value;
    }


    public void setSystemFlags(int value)
    {
        systemFlags_ = value;
    }


    public String toString()
    {
        // The text form carries only a type tag and the qualified name, without the entity type,
        // bindings or annotations.
        AnyMap map = new AnyMap();
        map.set("@type", StringValue.of("EntitySet"));
        map.set("name", StringValue.of(getQualifiedName()));
        return map.toString();
    }


    public static EntitySet undefinedIfNull(EntitySet entitySet)
    {
        return Default_undefined_EntitySet.ifNull(entitySet);
    }
}
