/*
 * Holds the metadata of one association between two ends. Fields ending in 1 and 2 come in pairs,
 * one set for each end, giving its role, type, two boolean flags, an on-delete code and a partner.
 * The principal role, dependent role and referential constraints are kept once for the whole
 * association. Every field is read and written only through its own plain getter and setter, with
 * no checks or links between fields.
 */
package com.sap.xscript.csdl;

import com.sap.xscript.data.StringMap;

/*
 * The meta data of an association.
 */
class CsdlAssociation {

	/**
	 * Left null by the constructor, as are the end roles, end types, partners and principal role,
	 * until a setter assigns them.
	 */
	private String dependentRole_;

	private boolean endMany1_;

	private boolean endMany2_;

	private String endRole1_;

	private String endRole2_;

	private String endType1_;

	private String endType2_;

	private boolean endZero1_;

	private boolean endZero2_;

	private String localName_;

	/**
	 * A bare int code for end 1 (0 by default), stored and returned as given with no range check;
	 * onDelete2_ does the same for end 2.
	 */
	private int onDelete1_;

	private int onDelete2_;

	private String partner1_;

	private String partner2_;

	private String principalRole_;

	private String qualifiedName_;

	/**
	 * Starts as the shared StringMap.empty instance, so every new association points at the same
	 * map object until setReferentialConstraints replaces it.
	 */
	private StringMap referentialConstraints_;

	/**
	 * Sets the names to "", both flag pairs to false, both delete codes to 0 and the constraints
	 * to the shared empty map, so those getters never return null on a new object.
	 */
	public CsdlAssociation() {
		localName_ = "";
		qualifiedName_ = "";
		endMany1_ = false;
		endZero1_ = false;
		endMany2_ = false;
		endZero2_ = false;
		onDelete1_ = 0;
		onDelete2_ = 0;
		referentialConstraints_ = StringMap.empty;
	}

	public String getDependentRole() {
		return dependentRole_;
	}

	public boolean getEndMany1() {
		return endMany1_;
	}

	public boolean getEndMany2() {
		return endMany2_;
	}

	public String getEndRole1() {
		return endRole1_;
	}

	public String getEndRole2() {
		return endRole2_;
	}

	public String getEndType1() {
		return endType1_;
	}

	public String getEndType2() {
		return endType2_;
	}

	public boolean getEndZero1() {
		return endZero1_;
	}

	public boolean getEndZero2() {
		return endZero2_;
	}

	public String getLocalName() {
		return localName_;
	}

	public int getOnDelete1() {
		return onDelete1_;
	}

	public int getOnDelete2() {
		return onDelete2_;
	}

	public String getPartner1() {
		return partner1_;
	}

	public String getPartner2() {
		return partner2_;
	}

	public String getPrincipalRole() {
		return principalRole_;
	}

	public String getQualifiedName() {
		return qualifiedName_;
	}

	public StringMap getReferentialConstraints() {
		return referentialConstraints_;
	}

	public void setDependentRole(final String value) {
		dependentRole_ = value;
	}

	public void setEndMany1(final boolean value) {
		endMany1_ = value;
	}

	public void setEndMany2(final boolean value) {
		endMany2_ = value;
	}

	public void setEndRole1(final String value) {
		endRole1_ = value;
	}

	public void setEndRole2(final String value) {
		endRole2_ = value;
	}

	public void setEndType1(final String value) {
		endType1_ = value;
	}

	public void setEndType2(final String value) {
		endType2_ = value;
	}

	public void setEndZero1(final boolean value) {
		endZero1_ = value;
	}

	public void setEndZero2(final boolean value) {
		endZero2_ = value;
	}

	public void setLocalName(final String value) {
		localName_ = value;
	}

	public void setOnDelete1(final int value) {
		onDelete1_ = value;
	}

	public void setOnDelete2(final int value) {
		onDelete2_ = value;
	}

	public void setPartner1(final String value) {
		partner1_ = value;
	}

	public void setPartner2(final String value) {
		partner2_ = value;
	}

	public void setPrincipalRole(final String value) {
		principalRole_ = value;
	}

	public void setQualifiedName(final String value) {
		qualifiedName_ = value;
	}

	public void setReferentialConstraints(final StringMap value) {
		referentialConstraints_ = value;
	}

}
