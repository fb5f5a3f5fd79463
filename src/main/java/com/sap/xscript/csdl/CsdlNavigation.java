/*
 * Property info that also carries a relationship name and from and to role names. All three start
 * as empty strings and change only through their setters, so the getters never return null unless
 * a setter stored null.
 */
package com.sap.xscript.csdl;

import com.sap.xscript.data.PropertyInfo;

class CsdlNavigation extends PropertyInfo {
    private String relName_;
    private String fromRole_;
    private String toRole_;

    public CsdlNavigation() {
        this.relName_ = "";
        this.fromRole_ = "";
        this.toRole_= "";
    }

    public String getFromRole() {
        return fromRole_;
    }

    public String getRelName() {
        return relName_;
    }

    public String getToRole() {
        return toRole_;
    }

    public void setFromRole(String value) {
        fromRole_ = value;
    }

    public void setRelName(String value) {
        relName_ = value;
    }

    public void setToRole(String value) {
        toRole_ = value;
    }
}
