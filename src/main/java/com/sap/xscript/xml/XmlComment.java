/*
 * XmlNode subtype holding the text of one XML comment. It reports node type 1 and renders as <!--
 * text -->. The text is written without escaping.
 */
package com.sap.xscript.xml;

import com.sap.xscript.core.CharBuffer;

public class XmlComment extends com.sap.xscript.xml.XmlNode 

{
  private java.lang.String text_ = "";

  @Override
  public int getType() 
  {
    // Constant type code 1 that callers of XmlNode.getType see for comments.
    return 1;
  }

  public java.lang.String getText() 
  {
    return text_;
  }

  public void setText(java.lang.String value) 
  {
    text_ = value;
  }

  @Override
  public java.lang.String toString() 
  {
    return CharBuffer.join3("<!-- ", getText(), " -->");
  }

  public static com.sap.xscript.xml.XmlComment withText(java.lang.String text) 
  {
    // Builds a new comment with the given text through _new1.
    return XmlComment._new1(text);
  }

  private static com.sap.xscript.xml.XmlComment _new1(java.lang.String text) 
  {
    final com.sap.xscript.xml.XmlComment x;
    x = new com.sap.xscript.xml.XmlComment();
    x.setText(text);
    return x;
  }

}
