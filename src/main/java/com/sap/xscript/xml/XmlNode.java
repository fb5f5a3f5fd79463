package com.sap.xscript.xml;

/**
 * A node of an XML document. getType returns 1 for a comment (XmlComment), 2 for an element
 * (XmlElement) and 3 for text (XmlText).
 */
public abstract class XmlNode
{
    public abstract int getType();
}
