/*
 * Holds a parsed or built XML document as an optional declaration string plus a root XmlElement.
 * parse and parseMixed read text through XmlParser. appendTo writes the declaration and then asks
 * the root element to write itself. toString and resolveNamespaces both act through the root, so a
 * root must be set before either is used.
 */
package com.sap.xscript.xml;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.data.CharStream;

public class XmlDocument 

{
  private java.lang.String declaration_;
  private com.sap.xscript.xml.XmlElement rootElement_;


  public void appendTo(com.sap.xscript.core.CharBuffer buffer) 
  {
    // Uses indent level -1, the same value passed on to XmlElement.addIndent and the root element.
    appendTo(buffer, -1);
  }

  public void appendTo(com.sap.xscript.core.CharBuffer buffer, int indentLevel) 
  {
    XmlElement.addIndent(buffer, indentLevel);
    // A null declaration is replaced by a fixed XML 1.0 utf-8 declaration. A declaration that has
    // been set is written as given, followed by a newline.
    if (getDeclaration() != null)
    {
      buffer.append(getDeclaration());
      buffer.append("\n");
    }
    else
    {
      buffer.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
    }
    getRootElement().appendTo(buffer, indentLevel);
  }

  public java.lang.String getDeclaration() 
  {
    return declaration_;
  }

  public com.sap.xscript.xml.XmlElement getRootElement() 
  {
    // The root is read through CheckProperty.isDefined rather than returned directly, and appendTo
    // and resolveNamespaces both go through this getter.
    return (com.sap.xscript.xml.XmlElement) CheckProperty.isDefined(this, "XmlDocument.rootElement", rootElement_);
  }

  public static com.sap.xscript.xml.XmlDocument parse(java.lang.String xml) 
  {
    // Same as parseMixed with mixed set to false.
    return XmlParser.parseDocument(CharStream.fromString(xml), false);
  }

  public static com.sap.xscript.xml.XmlDocument parseMixed(java.lang.String xml, boolean mixed) 
  {
    final com.sap.xscript.data.CharStream stream;
    stream = CharStream.fromString(xml);
    return XmlParser.parseDocument(stream, mixed);
  }

  public void resolveNamespaces() 
  {
    getRootElement().resolveNamespaces();
  }

  public void setDeclaration(java.lang.String value) 
  {
    declaration_ = value;
  }

  public void setRootElement(com.sap.xscript.xml.XmlElement value) 
  {
    rootElement_ = value;
  }

  @Override
  public java.lang.String toString() 
  {
    final com.sap.xscript.core.CharBuffer buffer;
    buffer = new CharBuffer();
    appendTo(buffer);
    return buffer.toString();
  }

}
