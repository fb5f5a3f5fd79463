/*
 * Parses XML documents and checks element lookup, text with entities decoded, a namespaced
 * attribute found by its local name, and that toString writes the document back with a line break
 * after the declaration. It also builds elements in code with < escaped in attributes and text,
 * and uses XmlParser to pull child elements one at a time. The second test requires an
 * XmlException for each malformed input, with an exact message for the first.
 */
package com.sap.xscript.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sap.xscript.data.CharStream;

import org.junit.Test;

public class XmlTest
{
    @Test
    public void parsesAndWritesXml()
    {
        XmlDocument document = XmlDocument.parse("<?xml version=\"1.0\"?><a xmlns:m=\"urn:m\" m:x=\"1\"><b>t&amp;u</b><!--c--><b/></a>");
        XmlElement root = document.getRootElement();
        assertEquals("t&u", root.getElement("b").getText());
        // The attribute written as m:x is found by its local name "x".
        assertEquals("1", root.getAttribute("x"));
        assertEquals(2, root.elementsNamed("b").length());
        assertEquals("<?xml version=\"1.0\"?>\n<a xmlns:m=\"urn:m\" m:x=\"1\"><b>t&amp;u</b><!--c--><b/></a>", document.toString());
        assertEquals("<p k=\"v&lt;\"><q>1 &lt; 2</q><!-- z --></p>",
            XmlElement.withName("p").addAttribute("k", "v<").addElement(XmlElement.withName("q").addText("1 < 2")).addComment("z").toString());
        XmlParser parser = XmlParser.startDocument(CharStream.fromString("<r><i>1</i><!--x--><i>2</i></r>"), false);
        // nextChildElement skips the comment between the two children and returns null once the
        // children run out.
        assertEquals("<i>1</i>", parser.nextChildElement(parser.getRootElement(), true).toString());
        assertEquals("2", parser.nextChildElement(parser.getRootElement(), true).getText());
        assertNull(parser.nextChildElement(parser.getRootElement(), true));
        // The processing instruction is dropped, and the text on each side of it is joined.
        assertEquals("ab", XmlDocument.parse("<a>a<?p x?>b</a>").getRootElement().getText());
    }

    @Test
    public void malformedXmlThrows()
    {
        // In order: an end tag that does not match, an unquoted attribute value, an unclosed
        // element, and an unknown entity.
        String[] bad = {"<a><b></a>", "<a x=1/>", "<a>", "<a>&bogus;</a>"};
        for (String text : bad)
        {
            try
            {
                XmlDocument.parse(text);
                fail(text);
            }
            catch (XmlException expected)
            {
                // This reference comparison works because text is taken from the same array
                // elements; only the first input's message is checked.
                if (text == bad[0])
                {
                    assertEquals("start tag <b> does not match end tag </a> at line 1", expected.getMessage());
                }
            }
        }
    }
}
