/*
 * Key–value pair that links a string key to a QueryOperator, with plain getters and setters for
 * both parts.
 */
package com.sap.xscript.data;

import com.sap.xscript.core.CheckProperty;

public class QueryOperatorMap_Entry {
	public QueryOperatorMap_Entry() {
	}
	private String key_ = "";
	public String getKey()  {
		return this.key_;
	}
	private com.sap.xscript.data.QueryOperator value_;
	public com.sap.xscript.data.QueryOperator getValue()  {
		// Unlike key_, which starts as an empty string, value_ starts unset and is always read
		// through CheckProperty.isDefined under the label shown.
		return (com.sap.xscript.data.QueryOperator) CheckProperty.isDefined(this, "QueryOperatorMap$Entry.value", this.value_);
	}
	public void setKey(String value)  {
		this.key_ = value;
	}
	public void setValue(com.sap.xscript.data.QueryOperator value)  {
		this.value_ = value;
	}
}
