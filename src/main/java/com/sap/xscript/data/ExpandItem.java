/*
 * Describes one expansion target as a data path plus an optional query. Items are built with of,
 * which wraps a property in a path, and may get a query through withQuery; toProperty reduces the
 * item back to a single property only when the path has no parent.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.ObjectFunction;
import com.sap.xscript.core.UndefinedException;

/**
 * One item describing properties to expand.
 */
public class ExpandItem {

	private DataPath path_;
	private DataQuery query_;

	/**
	 * Path leading to the properties to expand.
	 * 
	 */
	public DataPath getPath() {
		return (DataPath) CheckProperty.isDefined(this, "ExpandItem.path", path_);
	}

	public DataQuery getQuery() {
		return query_;
	}

	public DataQuery getRequiredQuery() {
		return Default_new_DataQuery.ifNull(getQuery());
	}

	public static ExpandItem of(PropertyInfo property) {
		return ExpandItem._new1(DataPath.of(property));
	}

	public void setPath(DataPath value) {
		path_ = value;
	}

	public void setQuery(DataQuery value) {
		query_ = value;
	}

	public PropertyInfo toProperty() {
		DataPath var_path = getPath();
		// A path with a parent spans more than one step, so the result is null there, and
		// toRequiredProperty turns that null into an UndefinedException.
		return (var_path.getParentPath() == null ? var_path.getDefinedProperty() : null);
	}

	public PropertyInfo toRequiredProperty() {
		PropertyInfo property = toProperty();
		if (property == null)
		{
			throw UndefinedException.withMessage(CharBuffer.join2(
				"Expand item does not reference a simple property path: ", ObjectFunction.toString(this)));
		}
		return property;
	}

	/**
	 * Return the contents as a string.
	 * 
	 */
	@Override
	public String toString() {
		AnyMap map = new AnyMap();
		// Only the type tag and the path go into the map, so the query is left out of the string.
		map.set("@type", StringValue.of("ExpandItem"));
		map.set("path", StringValue.of(getPath().toString()));
		return map.toString();
	}

	public ExpandItem withQuery(DataQuery query) {
		setQuery(query);
		return this;
	}

	private static ExpandItem _new1(DataPath path) {
		ExpandItem x = new ExpandItem();
		x.setPath(path);
		return x;
	}
}
