package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

/**
 * Represents an annotation on a schema element, consisting of a term, a value and an optional qualifier.
 */
public class Annotation {
    private AnnotationTerm term_;
    private DataValue value_;
    private String qualifier_;

    public String getQualifier() {
        return qualifier_;
    }

    /**
     * Gets the annotation term of the annotation.
     *
     * @return the annotation term of the annotation.
     */
    public AnnotationTerm getTerm() {
        // Unlike value and qualifier, the term is returned through CheckProperty.isDefined rather
        // than as a bare field.
        return (AnnotationTerm) CheckProperty.isDefined(this, "Annotation.term", term_);
    }

    /**
     * Gets the value of the annotation.
     *
     * @return the value of the annotation, which may be null.
     */
    public DataValue getValue() {
        return value_;
    }

    public void setQualifier(String value) {
        qualifier_ = value;
    }

    public void setTerm(AnnotationTerm value) {
        term_ = value;
    }

    public void setValue(DataValue value) {
        value_ = value;
    }

    @Override
    public String toString() {
        AnyMap map = new AnyMap();
        // The term is required here. Value and qualifier may be null, hence ofNullable for the
        // qualifier.
        map.set("term", StringValue.of(getTerm().getName()));
        map.set("value", getValue());
        map.set("qualifier", StringValue.ofNullable(getQualifier()));
        return map.toString();
    }
}
