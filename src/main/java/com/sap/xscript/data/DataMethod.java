/*
 * Holds the description of a schema method: its names, whether it is a function, action, bound,
 * composable or imported, and its length, precision, scale and SRID facets, along with parameters,
 * return type and entity set. Setters fill it and getters read it back unchanged. There are two
 * exceptions: getName picks the imported or qualified name based on the imported flag, and
 * getFixedLength is computed from the length facets. Parameters and return type are read through
 * CheckProperty.isDefined, so their setters must be called before the getters.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;

//
// DataMethod
// Represents a method element in a schema document.
//
public class DataMethod {
    /**
     * The name fields start empty rather than null. getName and toString read them through the
     * imported flag.
     */
    private String importedName_ = "";
    private String localName_ = "";
    private String qualifiedName_ = "";
    private String boundName_ = "";
    private AnnotationList annotationList_ = new AnnotationList();
    private AnnotationMap annotationMap_ = new AnnotationMap();
    private boolean isImported_ = false;
    private boolean isFunction_ = false;
    private boolean isAction_ = false;
    private boolean isBound_ = false;
    private boolean isComposable_ = false;
    /**
     * Each method gets its own metrics object at construction, and no setter replaces it.
     */
    private DataMethodMetrics metrics_ = new DataMethodMetrics();
    /**
     * Unlike the name fields, this starts null and is returned as stored until setHttpMethod is
     * called.
     */
    private String httpMethod_;
    private boolean isUnicode_ = true;
    /**
     * Zero is the default for every length facet. getFixedLength treats a shared zero as "no fixed
     * length".
     */
    private int minLength_ = 0;
    private int maxLength_ = 0;
    private int precision_ = 0;
    private int scale_ = 0;
    private int srid_ = 0;
    private boolean isNullable_ = true;
    /**
     * These two stay null until set, and their getters route through CheckProperty.isDefined
     * instead of returning the field directly.
     */
    private ParameterList parameters_;
    private DataType reurnType_;
    private EntitySet entitySet_;

    // Get an annotation for given term.
    public Annotation getAnnotation(String term) {
        // Passes this method as the caller, so the annotation map's lookup can name the owner when
        // the term is required.
        return this.getAnnotationMap().getRequiredForCaller(term, this);
    }

    // Property getters.

    public AnnotationList getAnnotationList() {
        return annotationList_;
    }

    public AnnotationMap getAnnotationMap() {
        return annotationMap_;
    }

    public String getBoundName() {
        return boundName_;
    }

    public EntitySet getEntitySet() {
        return entitySet_;
    }

    // The calculated value for fixed length.
    public boolean getFixedLength() {
        int minLen = this.getMinLength();
        int maxLen = this.getMaxLength();
        // Examples: min 10 and max 10 gives true; min 0 and max 0 gives false; min 5 and max 10
        // gives false.
        return (minLen == maxLen && minLen != 0);
    }

    public String getHttpMethod() {
        return httpMethod_;
    }

    public String getImportedName() {
        return importedName_;
    }

    public String getLocalName() {
        return localName_;
    }

    public int getMaxLength() {
        return maxLength_;
    }

    public DataMethodMetrics getMetrics() {
        return metrics_;
    }

    public int getMinLength() {
        return minLength_;
    }

    // The calculated value of name.
    public String getName() {
        // With isImported true and importedName "X", this returns "X" even when qualifiedName is
        // set. Otherwise the qualified name is returned.
        return this.isImported() ? this.getImportedName() : this.getQualifiedName();
    }

    public ParameterList getParameters() {
        // Checked under the label "DataMethod.parameters", so setParameters must run before this
        // is read.
        return (ParameterList)CheckProperty.isDefined(this, "DataMethod.parameters", parameters_);
    }

    public int getPrecision() {
        return precision_;
    }

    public String getQualifiedName() {
        return qualifiedName_;
    }

    public DataType getReturnType() {
        // Checked under the label "DataMethod.returnType". The value comes from the field written
        // by setReturnType.
        return (DataType)CheckProperty.isDefined(this, "DataMethod.returnType", reurnType_);
    }

    public int getScale() {
        return scale_;
    }

    public int getSrid() {
        return srid_;
    }

    public boolean isAction() {
        return isAction_;
    }

    public boolean isBound() {
        return isBound_;
    }

    public boolean isComposable() {
        return isComposable_;
    }

    public boolean isFunction() {
        return isFunction_;
    }

    public boolean isImported() {
        return isImported_;
    }

    public boolean isNullable() {
        return isNullable_;
    }

    public boolean isUnicode() {
        return isUnicode_;
    }

    // Property setters.

    public void setAction(boolean value) {
        isAction_ = value;
    }

    public void setBound(boolean value) {
        isBound_ = value;
    }

    public void setBoundName(String value) {
        boundName_ = value;
    }

    public void setComposable(boolean value) {
        isComposable_ = value;
    }

    public void setEntitySet(EntitySet value) {
        entitySet_ = value;
    }

    public void setFunction(boolean value) {
        isFunction_ = value;
    }

    public void setHttpMethod(String value) {
        httpMethod_ = value;
    }

    public void setImported(boolean value) {
        isImported_ = value;
    }

    public void setImportedName(String value) {
        importedName_ = value;
    }

    public void setLocalName(String value) {
        localName_ = value;
    }

    public void setMaxLength(int value) {
        maxLength_ = value;
    }

    public void setMinLength(int value) {
        minLength_ = value;
    }

    public void setNullable(boolean value) {
        isNullable_ = value;
    }

    public void setParameters(ParameterList value) {
        parameters_ = value;
    }

    public void setPrecision(int value) {
        precision_ = value;
    }

    public void setQualifiedName(String value) {
        qualifiedName_ = value;
    }

    public void setReturnType(DataType value) {
        reurnType_ = value;
    }

    public void setScale(int value) {
        scale_ = value;
    }

    public void setSrid(int value) {
        srid_ = value;
    }

    public void setUnicode(boolean value) {
        isUnicode_ = value;
    }

    @Override
    public String toString() {
        // Built from getName, so the text follows the imported flag. With qualified name "N.f",
        // not imported, the result is "method(N.f)".
        return CharBuffer.join3("method(", getName(), ")");
    }
}
