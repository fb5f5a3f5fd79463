/*
 * Static cast helper: returns the value typed as XmlComment, or throws CastException when it is
 * not an XmlComment instance.
 */
package com.sap.xscript.xml;

import com.sap.xscript.core.CastException;

abstract class Any_as_xml_XmlComment {
  public static com.sap.xscript.xml.XmlComment cast(java.lang.Object value) 
  {
    final com.sap.xscript.xml.XmlComment result;
    if (!(value instanceof com.sap.xscript.xml.XmlComment)) throw CastException.cannotCast(value, "com.sap.xscript.xml.XmlComment");
    result = (com.sap.xscript.xml.XmlComment)value;
    return result;
  }

}
