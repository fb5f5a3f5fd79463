/*
 * Mutable holder for one XML attribute: full name, local name, optional prefix and namespace URI,
 * and a value. Instances are usually built through withName or withQName, which split a name with
 * XmlName and fill the three name fields. The value can be set afterwards through andValue, which
 * allows chaining. toString renders the attribute as name='value'.
 */
package com.sap.xscript.xml;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.StringFunction;

public class XmlAttribute 

{
  private String localName_ = "";
  private String name_ = "";
  private String value_ = "";
  /**
   * Namespace URI and prefix start as null, unlike the other fields, which start as empty strings.
   */
  private java.lang.String namespaceURI_;
  private java.lang.String prefix_;


  public com.sap.xscript.xml.XmlAttribute andValue(java.lang.String value) 
  {
    setValue(value);
    return this;
  }

  public java.lang.String getLocalName() 
  {
    return localName_;
  }

  public java.lang.String getName() 
  {
    return name_;
  }

  public java.lang.String getNamespaceURI() 
  {
    return namespaceURI_;
  }

  public java.lang.String getPrefix() 
  {
    return prefix_;
  }

  public java.lang.String getValue() 
  {
    return value_;
  }

  /**
   * Only a null prefix counts as absent, so an empty-string prefix still makes this true.
   */
  public boolean hasPrefix() 
  {
    return (getPrefix() != null);
  }

  public void setLocalName(java.lang.String value) 
  {
    localName_ = value;
  }

  public void setName(java.lang.String value) 
  {
    name_ = value;
  }

  public void setNamespaceURI(java.lang.String value) 
  {
    namespaceURI_ = value;
  }

  public void setPrefix(java.lang.String value) 
  {
    prefix_ = value;
  }

  public void setValue(java.lang.String value) 
  {
    value_ = value;
  }

  @Override
  public java.lang.String toString() 
  {
    // The value is passed through StringFunction.xmlEscape, but the name is written as stored,
    // inside single quotes.
    return CharBuffer.join4(getName(), "='", StringFunction.xmlEscape(getValue()), "'");
  }

  public static com.sap.xscript.xml.XmlAttribute withName(java.lang.String name) 
  {
    // Parses the raw name with XmlName.parse and then builds the attribute through withQName.
    return XmlAttribute.withQName(XmlName.parse(name));
  }

  public static com.sap.xscript.xml.XmlAttribute withQName(com.sap.xscript.xml.XmlName name) 
  {
    return XmlAttribute._new1(name.getLocalName(), name.getPrefix(), name.getFullName());
  }

  /**
   * Sets only the name fields; the value stays "" and the namespace URI stays null until set.
   */
  private static com.sap.xscript.xml.XmlAttribute _new1(java.lang.String localName, java.lang.String prefix, java.lang.String fullName) 
  {
    final com.sap.xscript.xml.XmlAttribute x;
    x = new com.sap.xscript.xml.XmlAttribute();
    x.setLocalName(localName);
    x.setPrefix(prefix);
    x.setName(fullName);
    return x;
  }

}
