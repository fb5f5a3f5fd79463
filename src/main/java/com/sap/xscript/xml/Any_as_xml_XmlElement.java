/*
 * Static cast helper: returns the value typed as XmlElement, or throws CastException when it is
 * not an XmlElement instance.
 */
package com.sap.xscript.xml;

import com.sap.xscript.core.CastException;

abstract class Any_as_xml_XmlElement {
  public static com.sap.xscript.xml.XmlElement cast(java.lang.Object value) 
  {
    final com.sap.xscript.xml.XmlElement result;
    if (!(value instanceof com.sap.xscript.xml.XmlElement)) throw CastException.cannotCast(value, "com.sap.xscript.xml.XmlElement");
    result = (com.sap.xscript.xml.XmlElement)value;
    return result;
  }

}
