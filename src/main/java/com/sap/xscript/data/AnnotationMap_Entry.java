/*
 * One key and annotation pair, as AnnotationMap.entries builds them. The key starts as an empty
 * string, and getValue passes the value through CheckProperty.isDefined instead of returning the
 * field directly.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class AnnotationMap_Entry {
    private String key_;
    private Annotation value_;

    public AnnotationMap_Entry() {
        this.key_= "";
    }

    public String getKey() {
        return key_;
    }

    public Annotation getValue() {
        return (Annotation) CheckProperty.isDefined(this, "AnnotationMap$Entry.value", value_);
    }

    public void setKey(String value) {
        key_ = value;
    }

    public void setValue(Annotation value) {
        value_ = value;
    }
}
