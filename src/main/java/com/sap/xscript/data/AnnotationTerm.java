/*
 * Holds an annotation term definition: its qualified and local names, the targets it applies to,
 * an optional base term and default value, its type and an inferred flag. Every field is set only
 * through its setter. getName and getQualifiedName return the same field. getType goes through
 * CheckProperty.isDefined, while the other getters return their fields as stored.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

/**
 * Represents the definition of an annotation term in a data model.
 */
public class AnnotationTerm {
    private String qualifiedName_;
    private StringList appliesList_;
    private AnnotationTerm baseTerm_;
    private DataValue defaultValue_;
    private DataType type_;
    private String localName_;
    private boolean isInferred_;

    public AnnotationTerm() {
        this.qualifiedName_= "";
        // Until setAppliesTo replaces it, this field refers to the shared StringList.empty
        // instance rather than a list owned by this term.
        this.appliesList_= StringList.empty;
        this.localName_= "";
        this.isInferred_= false;
    }

    /**
     * Each term gets its own new list here and its own new map below. The two are separate
     * objects, and nothing in this class keeps them in step.
     */
    private AnnotationList annotationList_ = new AnnotationList();

    public AnnotationList getAnnotationList() {
        return annotationList_;
    }

    private AnnotationMap annotationMap_ = new AnnotationMap();

    public AnnotationMap getAnnotationMap() {
        return annotationMap_;
    }

    public StringList getAppliesTo() {
        return appliesList_;
    }

    public AnnotationTerm getBaseTerm() {
        return baseTerm_;
    }

    public DataValue getDefaultValue() {
        return defaultValue_;
    }

    public String getLocalName() {
        return localName_;
    }

    /**
     * Returns the qualified name of the annotation term.
     */
    public String getName() {
        return getQualifiedName();
    }

    /**
     * Returns the qualified name of the annotation term.
     */
    public String getQualifiedName() {
        return qualifiedName_;
    }

    public DataType getType() {
        return (DataType) CheckProperty.isDefined(this, "AnnotationTerm.type", type_);
    }

    public boolean isInferred() {
        return isInferred_;
    }

    public void setAppliesTo(StringList value) {
        appliesList_ = value;
    }

    public void setBaseTerm(AnnotationTerm value) {
        baseTerm_ = value;
    }

    public void setDefaultValue(DataValue value) {
        defaultValue_ = value;
    }

    public void setInferred(boolean value) {
        isInferred_ = value;
    }

    public void setLocalName(String value) {
        localName_ = value;
    }

    public void setQualifiedName(String value) {
        qualifiedName_ = value;
    }

    public void setType(DataType value) {
        type_ = value;
    }
}
