/*
 * Select item naming one data path, created from a property through of, with helpers that turn a
 * single-segment path back into its property.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class SelectItem {
	public SelectItem() {
	}
	private com.sap.xscript.data.DataPath path_;
	public com.sap.xscript.data.DataPath getPath()  {
		return (com.sap.xscript.data.DataPath) CheckProperty.isDefined(this, "SelectItem.path", this.path_);
	}
	public static SelectItem of(com.sap.xscript.data.PropertyInfo property) {
		return createOf(com.sap.xscript.data.DataPath.of(property));
	}
	public void setPath(com.sap.xscript.data.DataPath value)  {
		this.path_ = value;
	}
	public PropertyInfo toProperty() {
		DataPath path = this.getPath();
		// Only a path with no parent yields its defined property; a nested path gives null.
		return path.getParentPath() == null ? path.getDefinedProperty() : null;
	}
	public PropertyInfo toRequiredProperty() {
		PropertyInfo property = this.toProperty();
		// Turns the null from toProperty into an UndefinedException whose message includes this
		// item's text form.
		if (property == null) {
			throw com.sap.xscript.core.UndefinedException.withMessage("Select item does not reference a simple property path: " + com.sap.xscript.core.ObjectFunction.toString(this));
		}
		return property;
	}
	public @Override String toString() {
		// The text form is an AnyMap holding "@type" and the path's string, both stored as
		// StringValue.
		com.sap.xscript.data.AnyMap map = new com.sap.xscript.data.AnyMap();
		map.set("@type", StringValue.of("SelectItem"));
		map.set("path", StringValue.of(this.getPath().toString()));
		return map.toString();
	}
	private static SelectItem createOf(com.sap.xscript.data.DataPath path) {
		SelectItem result = new SelectItem();
		result.setPath(path);
		return result;
	}
}
