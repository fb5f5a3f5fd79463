/*
 * Holds the metadata of an entity container: its local and qualified names, a default flag, an
 * optional base container, and maps of data methods, entity sets and annotations. The maps and the
 * annotation list are created with the object and returned directly, so callers fill them in
 * place. Both names start as empty strings.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class EntityContainer
{
  private EntityContainer baseContainer_;
  private String localName_ = "";
  private String qualifiedName_ = "";
  private boolean isDefault_ = false;
  private DataMethodMap dataMethods_ = new DataMethodMap();
  private EntitySetMap entitySets_ = new EntitySetMap();
  private AnnotationList annotationList_ = new AnnotationList();
  private AnnotationMap annotationMap_ = new AnnotationMap();
  public EntityContainer()
  {
  }
  public AnnotationList getAnnotationList()
  {
    return annotationList_;
  }
  public AnnotationMap getAnnotationMap()
  {
    return annotationMap_;
  }
  public EntityContainer getBaseContainer()
  {
    // The field is returned through CheckProperty.isDefined, which gets this object and the
    // property name along with the stored value.
    return (EntityContainer)(CheckProperty.isDefined(this, "EntityContainer.baseContainer", baseContainer_));
  }
  public DataMethodMap getDataMethods()
  {
    return dataMethods_;
  }
  public EntitySetMap getEntitySets()
  {
    return entitySets_;
  }
  public String getLocalName()
  {
    return localName_;
  }
  /**
   * Returns the local name, not the qualified one.
   */
  public String getName()
  {
    return this.getLocalName();
  }
  public String getQualifiedName()
  {
    return qualifiedName_;
  }
  public boolean isDefault()
  {
    return isDefault_;
  }
  public void setBaseContainer(EntityContainer value)
  {
    baseContainer_ = value;
  }
  public void setDefault(boolean value)
  {
    isDefault_ = value;
  }
  public void setLocalName(String value)
  {
    localName_ = value;
  }
  public void setQualifiedName(String value)
  {
    qualifiedName_ = value;
  }

}//end of class
