/*
 * Static cast helper: returns the value typed as XmlText, or throws CastException when it is not
 * an XmlText instance.
 */
package com.sap.xscript.xml;

import com.sap.xscript.core.CastException;

abstract class Any_as_xml_XmlText {
  public static com.sap.xscript.xml.XmlText cast(java.lang.Object value) 
  {
    final com.sap.xscript.xml.XmlText result;
    if (!(value instanceof com.sap.xscript.xml.XmlText)) throw CastException.cannotCast(value, "com.sap.xscript.xml.XmlText");
    result = (com.sap.xscript.xml.XmlText)value;
    return result;
  }

}
