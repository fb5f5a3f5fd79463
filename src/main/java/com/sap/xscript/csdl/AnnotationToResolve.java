/*
 * Holds an annotation together with its term and the XML element it came from, for use while
 * annotations are resolved. Each getter passes its field through CheckProperty.isDefined, tagged
 * with a property name such as "AnnotationToResolve.ann", and casts the result back.
 */
package com.sap.xscript.csdl;

import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.data.Annotation;
import com.sap.xscript.data.AnnotationTerm;
import com.sap.xscript.xml.XmlElement;

// Transient object for resolving annotations
class AnnotationToResolve
{

    public AnnotationToResolve()
    {
    }

    public Annotation getAnn()
    {
        return (Annotation) CheckProperty.isDefined(this, "AnnotationToResolve.ann", ann_);
    }

    public XmlElement getElement()
    {
        return (XmlElement) CheckProperty.isDefined(this, "AnnotationToResolve.element", element_);
    }

    public AnnotationTerm getTerm()
    {
        return (AnnotationTerm) CheckProperty.isDefined(this, "AnnotationToResolve.term", term_);
    }

    public void setAnn(Annotation value)
    {
        ann_ = value;
    }

    public void setElement(XmlElement value)
    {
        element_ = value;
    }

    public void setTerm(AnnotationTerm value)
    {
        term_ = value;
    }

    /**
     * The fields stay null until their setters run, and are read only through the getters'
     * CheckProperty checks.
     */
    private Annotation ann_;
    private XmlElement element_;
    private AnnotationTerm term_;

}
