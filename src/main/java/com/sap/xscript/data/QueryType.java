/*
 * Data value that carries a DataType and reports it as its own data type through getDataType.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class QueryType extends DataValue {
	private com.sap.xscript.data.DataType _type_;
	public @Override com.sap.xscript.data.DataType getDataType() {
		return get_type();
	}
	private com.sap.xscript.data.DataType get_type()  {
		// _type_ is set only by createOf, and reads go through CheckProperty.isDefined under the
		// label "QueryType._type".
		return (com.sap.xscript.data.DataType) CheckProperty.isDefined(this, "QueryType._type", this._type_);
	}
	public static QueryType of(com.sap.xscript.data.DataType type) {
		return createOf(type);
	}
	@SuppressWarnings("unused")
	public @Override String toString() {
		// Builds JSON-like text by hand, for example {"@type":"QueryType","type":"..."}, with the
		// type's own string form inside the quotes.
		return ("{" + "\"@type\":\"" + "QueryType" + "\"" + "," + "\"type\":" + "\"" + com.sap.xscript.core.ObjectFunction.toString(this.getDataType()) + "\"" + "}");
	}
	private static QueryType createOf(com.sap.xscript.data.DataType type) {
		QueryType result = new QueryType();
		result._type_ = type;
		return result;
	}
}
