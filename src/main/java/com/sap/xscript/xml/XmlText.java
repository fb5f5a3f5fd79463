/*
 * Text node with type code 3, created through withText; toString returns the text with XML
 * escaping applied.
 */
package com.sap.xscript.xml;

import com.sap.xscript.core.StringFunction;

public class XmlText extends XmlNode {
    public String getText() {
        return text_;
    }

    @Override
    public int getType() {
        return 3;
    }
    
    public void setText(String value) {
        text_ = value;
    }
    
    @Override
    public String toString() {
        return StringFunction.xmlEscape(getText());
    }
    
    public static XmlText withText(/*notnull*/String text) {
        return createText(text);
    }
    
    /**
     * Starts empty, so a new node has text before setText is called.
     */
    private String text_ = "";
    
    private static /*notnull*/XmlText createText(/*notnull*/String text) {
        XmlText x = new XmlText();
        x.setText(text);
        return x;
    }
    
}
