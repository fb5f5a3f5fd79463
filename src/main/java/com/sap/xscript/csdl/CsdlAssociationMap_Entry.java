/*
 * Pairs a string key, empty until set, with an association value; CsdlAssociationMap.entries
 * builds one per map entry, and getValue reads the value through CheckProperty.isDefined.
 */
package com.sap.xscript.csdl;

import com.sap.xscript.core.CheckProperty;

class CsdlAssociationMap_Entry {

	private String key_;

	private CsdlAssociation value_;

	public CsdlAssociationMap_Entry() {
		key_ = "";
	}

	public String getKey() {
		return key_;
	}

	public CsdlAssociation getValue() {
		return (CsdlAssociation) CheckProperty.isDefined(this, "CsdlAssociationMap$Entry.value", value_);
	}

	public void setKey(final String value) {
		key_ = value;
	}

	public void setValue(final CsdlAssociation value) {
		value_ = value;
	}

}
