/*
 * Static cast helper: returns the value typed as XmlAttribute, or throws CastException when it is
 * not an XmlAttribute instance.
 */
package com.sap.xscript.xml;

import com.sap.xscript.core.CastException;

abstract class Any_as_xml_XmlAttribute {
  public static com.sap.xscript.xml.XmlAttribute cast(java.lang.Object value) 
  {
    final com.sap.xscript.xml.XmlAttribute result;
    if (!(value instanceof com.sap.xscript.xml.XmlAttribute)) throw CastException.cannotCast(value, "com.sap.xscript.xml.XmlAttribute");
    result = (com.sap.xscript.xml.XmlAttribute)value;
    return result;
  }

}
