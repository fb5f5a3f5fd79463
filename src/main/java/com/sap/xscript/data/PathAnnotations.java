/*
 * Pairs a DataPath with the annotations that apply to it, held in a list and a map that are both
 * created with the object. This class never keeps the two in step. getAnnotation looks a term up
 * in the map through getRequiredForCaller, passing this object as the caller.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class PathAnnotations {
	private DataPath path_;
	private AnnotationList annotationList_ = new AnnotationList();
	private AnnotationMap annotationMap_ = new AnnotationMap();

	public Annotation getAnnotation(String term) {
		return getAnnotationMap().getRequiredForCaller(term, this);
	}

	public AnnotationList getAnnotationList() {
		return annotationList_;
	}

	public AnnotationMap getAnnotationMap() {
		return annotationMap_;
	}

	public DataPath getPath() {
		return (DataPath) CheckProperty.isDefined(this, "PathAnnotations.path", path_);
	}

	public void setPath(DataPath value) {
		path_ = value;
	}

	@Override
	public String toString() {
		AnyMap map = new AnyMap();
		map.set("@type", StringValue.of("PathAnnotations"));
		map.set("path", StringValue.of(getPath().toString()));
		map.set("annotations", this.getAnnotationList());
		return map.toString();
	}
}
