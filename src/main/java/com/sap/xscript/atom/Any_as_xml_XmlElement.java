/*
 * Returns the value as an XmlElement when it is one, otherwise throws CastException naming that
 * class; null is rejected by instanceof too.
 */
package com.sap.xscript.atom;

import com.sap.xscript.core.CastException;
import com.sap.xscript.xml.XmlElement;

/**
 * AS style cast for XmlElement values
 */
abstract class Any_as_xml_XmlElement {
  static public XmlElement cast(final Object value) {
    if (!(value instanceof XmlElement)) throw CastException.cannotCast(value, "com.sap.xscript.xml.XmlElement");
    return (XmlElement)value;
  }
}
