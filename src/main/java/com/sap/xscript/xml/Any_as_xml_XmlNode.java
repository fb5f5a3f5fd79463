/*
 * Static cast helper: returns the value typed as XmlNode, or throws CastException when it is not
 * an XmlNode instance.
 */
package com.sap.xscript.xml;

import com.sap.xscript.core.CastException;

abstract class Any_as_xml_XmlNode {
  public static com.sap.xscript.xml.XmlNode cast(java.lang.Object value) 
  {
    final com.sap.xscript.xml.XmlNode result;
    if (!(value instanceof com.sap.xscript.xml.XmlNode)) throw CastException.cannotCast(value, "com.sap.xscript.xml.XmlNode");
    result = (com.sap.xscript.xml.XmlNode)value;
    return result;
  }

}
