/*
 * Describes one parameter: a name, a mode, a DataType, an optional DataValue, and length,
 * precision, scale, SRID, nullability and Unicode facets, plus annotations. Setters store values
 * without any validation. The annotation list and map are created on first access and then reused,
 * so repeated calls return the same objects. Only getType goes through CheckProperty.isDefined;
 * getValue returns the raw field, which stays null until setValue is called.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class Parameter {
	public static final int MODE_IN = 1;
	/**
	 * The value 3 equals the bitwise OR of MODE_IN (1) and MODE_OUT (2).
	 */
	public static final int MODE_IN_OUT = 3;
	public static final int MODE_OUT = 2;

	private AnnotationList my_annotationList;
	private AnnotationMap my_annotationMap;
	private DataType type_;
	private DataValue value_;
	private String name_ = "";
	/**
	 * The default of 0 matches none of the MODE_ constants until setMode is called.
	 */
	private int mode_ = 0;
	private boolean isUnicode_ = true;
	private int minLength_ = 0;
	private int maxLength_ = 0;
	private int precision_ = 0;
	private int scale_ = 0;
	private int srid_ = 0;
	private boolean isNullable_ = true;

	public AnnotationList getAnnotationList() {
		AnnotationList list = my_annotationList;
		if (list == null) {
			list = new AnnotationList();
			my_annotationList = list;
		}
		return list;
	}

	public AnnotationMap getAnnotationMap() {
		AnnotationMap map = my_annotationMap;
		if (map == null) {
			map = new AnnotationMap();
			my_annotationMap = map;
		}
		return map;
	}

	public boolean getFixedLength() {
		int minLen = this.getMinLength();
		int maxLen = this.getMaxLength();
		// Min 10 and max 10 gives true, and 5 and 10 gives false. Both at their default of 0 also
		// gives false, because a zero length never counts as fixed.
		return ((minLen == maxLen) && (minLen != 0));
	}

	public int getMaxLength() {
		return maxLength_;
	}

	public int getMinLength() {
		return minLength_;
	}

	public int getMode() {
		return mode_;
	}

	public String getName() {
		return name_;
	}

	public int getPrecision() {
		return precision_;
	}

	public int getScale() {
		return scale_;
	}

	public int getSrid() {
		return srid_;
	}

	public DataType getType() {
		return (DataType) CheckProperty.isDefined(this, "Parameter.type", type_);
	}

	public DataValue getValue() {
		return value_;
	}

	public boolean isNullable() {
		return isNullable_;
	}

	public boolean isUnicode() {
		return isUnicode_;
	}

	public void setMaxLength(int value) {
		maxLength_ = value;
	}

	public void setMinLength(int value) {
		minLength_ = value;
	}

	public void setMode(int value) {
		mode_ = value;
	}

	public void setName(String value) {
		name_ = value;
	}

	public void setNullable(boolean value) {
		isNullable_ = value;
	}

	public void setPrecision(int value) {
		precision_ = value;
	}

	public void setScale(int value) {
		scale_ = value;
	}

	public void setSrid(int value) {
		srid_ = value;
	}

	public void setType(DataType value) {
		type_ = value;
	}

	public void setUnicode(boolean value) {
		isUnicode_ = value;
	}

	public void setValue(DataValue value) {
		value_ = value;
	}
}
