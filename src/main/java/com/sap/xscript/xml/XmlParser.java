/*
 * Hand-written XML reader that pulls one character at a time from a CharStream, pushes characters
 * back with unread, and builds XmlElement, XmlComment and text content as it goes. The static
 * entry points create a parser, read the root start tag through nextChildElement on a throwaway
 * parent, and record it. parseDocument and static_parseElement then read the whole tree through
 * readChildren, while startDocument and startElement return the parser so callers can pull
 * children one at a time with nextChild, nextChildElement or parseElement. One CharBuffer is
 * shared by every reader (text, names, values, comments, processing instructions), so each reader
 * clears it first and its contents must be used before the next read. The line counter kept by
 * read and unread feeds the location in every error message.
 */
package com.sap.xscript.xml;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.CharFunction;
import com.sap.xscript.core.CheckProperty;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.NullableObject;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.StringOperator;
import com.sap.xscript.data.CharStream;

public class XmlParser {
    /**
     * Holds the full "<?xml ...?>" text if one was seen before the root, else null.
     */
    public String getDeclaration() {
        return declaration_;
    }

    public XmlElement getRootElement() {
        // Passes the field through CheckProperty.isDefined under the property name
        // "XmlParser.rootElement".
        return (XmlElement)CheckProperty.isDefined(this, "XmlParser.rootElement", rootElement_);
    }

    /**
     * Precondition: the element's start tag has already been read. Returns the next comment or
     * child element, or null once the matching end tag is consumed or at once for a self-closing
     * element. Text is not returned: it builds up in the shared buffer and is attached with
     * element.addText.
     */
    public XmlNode nextChild(/*notnull*/XmlElement element, boolean parseNested) {
        if(!element.isEmpty()) {
            CharBuffer b = buffer;
            while(true) {
                char c = read();
                if(c == '<') {
                    if(readMatch('?', false)) {
                        // Pending text is flushed before the processing instruction because
                        // readXmlPI reuses and clears the same buffer.
                        if(b.getLength() != 0) {
                            element.addText(b.toString());
                            b.clear();
                        }
                        String xmlPI = readXmlPI();
                        // Drops the processing-instruction text so it is not taken as character
                        // data.
                        b.clear();
                        // The trailing space keeps "<?xml-stylesheet ...?>" from counting as a
                        // declaration. Every processing instruction other than a declaration is
                        // read and discarded.
                        if(StringFunction.startsWith(xmlPI, "<?xml ")) {
                            if(elementOnly) {
                                throw XmlException.withMessage(CharBuffer.join2("unexpected xml declaration (parsing element only)", atLocation()));
                            }
                            if(getDeclaration() != null) {
                                throw XmlException.withMessage(CharBuffer.join2("unexpected xml declaration (already seen one of these)", atLocation()));
                            }
                            // hasRoot is set by the factories once the root start tag is read, so
                            // a declaration after it is rejected.
                            if(hasRoot) {
                                throw XmlException.withMessage(CharBuffer.join2("unexpected xml declaration (already seen root element)", atLocation()));
                            }
                            setDeclaration(xmlPI);
                        }
                    }
                    else if(readMatch('!', false)) {
                        if(readMatch('-', false)) {
                            expectNext('-', false);
                            if(b.getLength() != 0) {
                                element.addText(b.toString());
                                b.clear();
                            }
                            // The comment becomes its own node; the text before it was already
                            // flushed so that it keeps its place.
                            XmlNode node = XmlComment.withText(readComment());
                            b.clear();
                            return node;
                        }

                        if(!readMatch('[', false)) {
                            throw XmlException.withMessage(CharBuffer.join2("expected CDATA section or XML comment", atLocation()));
                        }
                        expectNext('C', false);
                        expectNext('D', false);
                        expectNext('A', false);
                        expectNext('T', false);
                        expectNext('A', false);
                        expectNext('[', false);
                        // CDATA content is appended to the buffer without clearing it, so it joins
                        // the surrounding text as one text run and is not entity-decoded.
                        readCData();
                    }
                    else if(readMatch('/', true)) {
                        // When mixed is false, text is kept only if the element has no child
                        // elements. "<a>hi</a>" keeps "hi", but whitespace after "<b/>" in "<a>
                        // <b/> </a>" is dropped.
                        if(b.getLength() != 0 && (mixed || !element.hasElements())) {
                            element.addText(b.toString());
                        }
                        // readQName is called with required true, so it throws rather than
                        // returning null.
                        XmlName endQName = (XmlName)NullableObject.getValue(readQName("element", true, false));
                        String endName = endQName.getFullName();
                        expectNext('>', true);
                        if(StringOperator.notEqual(endName, element.getName())) {
                            throw XmlException.withMessage(CharBuffer.join6("start tag <", element.getName(), "> does not match end tag </", endName, ">", atLocation()));
                        }
                        b.clear();
                        return null;
                    }
                    else {
                        // Text before a child element is kept only in mixed mode; otherwise it is
                        // discarded.
                        if(b.getLength() != 0) {
                            if(mixed) {
                                element.addText(b.toString());
                            }
                            b.clear();
                        }
                        // Pushes the '<' back because nextElement expects to read it itself.
                        unread('<');
                        // Marks the element as having child elements, which the end-tag branch
                        // checks to decide whether non-mixed text is kept.
                        element.setElements(true);
                        // Without parseNested only the child's start tag is read. Its content must
                        // then be consumed, for example with nextChild on it, before reading
                        // further children of this element, or that content would be parsed as
                        // this element's.
                        XmlElement element_ = parseNested ? parseElement() : nextElement();
                        b.clear();
                        return element_;
                    }
                }
                else if(c == '&') {
                    // readXChar expects to read the '&' itself, so it is pushed back first.
                    unread(c);

                    c = readXChar();
                    b.add(c);
                }
                else {
                    b.add(c);
                }
            }
        }
        return null;
    }

    /**
     * Skips comment nodes returned by nextChild until it reaches an element or the end tag.
     */
    public XmlElement nextChildElement(/*notnull*/XmlElement element, boolean parseNested) {
        do {
            XmlNode node = nextChild(element, parseNested);
            if(node == null) {
                return null;
            }
            if(node instanceof XmlElement) {
                return (XmlElement)node;
            }
        } while(true);
    }

    /**
     * Reads one start tag: leading whitespace, '<', the name, then attributes until readQName
     * finds no name. A "/>" ending marks the element empty so nextChild and readChildren read
     * nothing more for it.
     */
    public /*notnull*/XmlElement nextElement() {
        char c;
        do {
            c = read();
        } while(c <= ' ');

        if(c != '<') {
            throw XmlException.withMessage(CharBuffer.join2("expected xml element", atLocation()));
        }
        XmlName tagName = (XmlName)NullableObject.getValue(readQName("element", true, false));
        XmlElement element = XmlElement.withQName(tagName);
        do {
            // With space true, whitespace before each attribute name is skipped; reaching '/' or
            // '>' yields null and ends the loop.
            XmlName attName = readQName("attribute", false, true);
            if(attName == null) {
                break;
            }
            XmlName attributeName = (XmlName)NullableObject.getValue(attName);
            expectNext('=', true);
            String attValue = readValue();
            element.addAttributeWithQName(attributeName, attValue);
        } while(true);

        if(readMatch('/', true)) {
            // No whitespace is allowed between '/' and '>'.
            expectNext('>', false);
            element.setEmpty(true);
        }
        else {
            expectNext('>', true);
        }
        buffer.clear();
        return element;
    }

    /**
     * The throwaway parent takes any declaration, comments or text before the root; only the root
     * element is kept.
     */
    public static /*notnull*/XmlDocument parseDocument(/*notnull*/CharStream charStream, boolean mixedContent) {
        XmlParser parser = createParser(charStream, mixedContent);
        XmlElement parent = new XmlElement();
        XmlElement root = parser.nextChildElement(parent, false);
        if(root == null) {
            throw XmlException.withMessage(CharBuffer.join2(EXPECTED_ROOT, parser.atLocation()));
        }
        parser.setRootElement(root);
        parser.hasRoot = true;
        parser.readChildren(root);
        return createDocument(root, parser.getDeclaration());
    }

    /**
     * Reads a start tag and its whole subtree, recursing through readChildren and nextChild with
     * parseNested true.
     */
    public /*notnull*/XmlElement parseElement() {
        XmlElement element = nextElement();
        readChildren(element);
        return element;
    }

    private XmlParser() {
        stream = CharStream.empty;
        buffer = new CharBuffer();
        mixed = true;
        line = 1;
    }

    private CharStream stream;
    private CharBuffer buffer;
    /**
     * Controls whether text between child elements is kept; factories set it from mixedContent.
     */
    private boolean mixed;
    /**
     * Set only by createElementParser; makes any xml declaration an error.
     */
    private boolean elementOnly;
    private String declaration_;
    private XmlElement rootElement_;
    private int line;
    private boolean hasRoot;

    private static final String EXPECTED_ROOT = "expected root element";

    private String atLocation() {
        return CharBuffer.join2(" at line ", IntFunction.toString(line));
    }

    /**
     * Like readMatch but throws on a mismatch; the wrong character is pushed back before throwing.
     */
    private void expectNext(char match, boolean space) {
        char c;
        do {
            c = read();
        } while(c <= ' ' && space);

        if(c != match) {
            unread(c);
            throw XmlException.withMessage(CharBuffer.join3(CharBuffer.join3(CharBuffer.join2("found '", CharFunction.toString(c)), "' while expecting '", CharFunction.toString(match)), "'", atLocation()));
        }
    }

    /**
     * Every read goes through here so that end of input always throws and newlines keep the line
     * count right.
     */
    private char read() {
        int c = stream.readChar();
        if(c == -1) {
            throw XmlException.withMessage(CharBuffer.join2("unexpected end of xml", atLocation()));
        }
        if(c == '\n') {
            ++line;
        }
        return (char)(0xFFFF & c);
    }

    private void readCData() {
        CharBuffer b = buffer;
        do {
            char c = read();
            // On "]]" not followed by '>', the first ']' is kept as content and the second is
            // pushed back so it can still begin the terminator.
            if(c == ']' && readMatch(']', false)) {
                if(readMatch('>', false)) {
                    return;
                }
                unread(']');
            }
            b.add(c);
        } while(true);
    }

    /**
     * Does nothing for an empty (self-closing) element; otherwise adds every comment and child
     * element until the end tag. Text is attached inside nextChild.
     */
    public void readChildren(/*notnull*/XmlElement element) {
        if(!element.isEmpty()) {
            while(true) {
                XmlNode child = nextChild(element, true);
                if(child == null)
                    break;
                element.addChild((XmlNode)NullableObject.getValue(child));
            }
        }
    }

    private String readComment() {
        CharBuffer b = buffer;
        b.clear();
        do {
            char c = read();
            // A "--" not followed by '>' stays in the comment text.
            if(c == '-' && readMatch('-', false)) {
                if(readMatch('>', false)) {
                    return b.toString();
                }
                unread('-');
            }
            b.add(c);
        } while(true);
    }

    /**
     * When space is true, skipped whitespace stays consumed even on a mismatch; only the last
     * character read is pushed back.
     */
    private boolean readMatch(char match, boolean space) {
        char c;
        do {
            c = read();
        } while(c <= ' ' && space);

        if(c == match) {
            return true;
        }
        unread(c);
        return false;
    }

    /**
     * Letters, characters from 'A' up, digits, and other characters above space such as '-', '.'
     * and ':' form the name. The terminator is pushed back for the caller. For "ns:item", colon is
     * 2, the prefix is "ns" and the local name is "item".
     */
    private XmlName readQName(String kind, boolean required, boolean space) {
        int colon = -1;
        CharBuffer b = buffer;
        b.clear();
        int count = 0;
        char c;
        do {
            c = read();
            if(c >= 'A') {
                b.add(c);
                count++;
                continue;
            }

            if(c >= '0' && c <= '9') {
                b.add(c);
                count++;
                continue;
            }

            // Leading whitespace is skipped only when space is true; otherwise it ends the name at
            // once, so "</ a>" finds no name and throws.
            if(c <= ' ' && space && b.getLength() == 0) {
                continue;
            }

            // Whitespace, '=', '/' and '>' end the name.
            if((c > ' ' && c != '=' && c != '/' && c != '>') != true) {
                break;
            }

            // The position of the last colon seen is used to split prefix from local name.
            if(c == ':') {
                colon = b.getLength();
            }
            b.add(c);
            count++;
        } while(true);

        XmlName name;
        unread(c);
        if(b.getLength() == 0) {
            if(required) {
                throw XmlException.withMessage(CharBuffer.join4("expected ", kind, " name", atLocation()));
            } else {
                name = null;
            }
        } else if(colon == -1) {
            name = createName(b.toString());
        } else {
            name = createQualifiedName(b.getRange(colon + 1, b.getLength()), b.getRange(0, colon), b.toString());
        }
        return name;
    }

    /**
     * Whitespace before the opening quote is skipped. The value ends only at the same quote
     * character, so '"' may appear inside single quotes, and entities are decoded on the way.
     */
    private String readValue() {
        char c;
        do {
            c = read();
            if(c == '"' || c == '\'') {
                break;
            }
            if(c > ' ') {
                throw XmlException.withMessage(CharBuffer.join2(CharBuffer.join2("expected single quote or double quote to begin attribute value, found ", CharFunction.toString(c)), atLocation()));
            }
        } while(true);
        char quote = c;
        CharBuffer b = buffer;
        b.clear();
        do {
            char char_ = read();
            if(char_ == quote) {
                break;
            }
            if(char_ == '&') {
                unread(char_);
                char_ = readXChar();
                b.add(char_);
            }
            else {
                b.add(char_);
            }
        } while(true);
        return b.toString();
    }

    /**
     * Returns the next character unchanged unless it begins an entity. The 'a' branch tells &amp;
     * from &apos; by their second letter.
     */
    private char readXChar() {
        // Callers push '&' back before calling, so this first read returns it; any other character
        // is returned as it is.
        char c = read();
        if(c == '&') {
            c = read();
            if(c == 'a') {
                if(readMatch('m', false)) {
                    expectNext('p', false);
                    expectNext(';', false);
                    c = '&';
                } else {
                    expectNext('p', false);
                    expectNext('o', false);
                    expectNext('s', false);
                    expectNext(';', false);
                    c = '\'';
                }
            } else if(c == 'l') {
                expectNext('t', false);
                expectNext(';', false);
                c = '<';
            } else if(c == 'g') {
                expectNext('t', false);
                expectNext(';', false);
                c = '>';
            } else if(c == 'q') {
                expectNext('u', false);
                expectNext('o', false);
                expectNext('t', false);
                expectNext(';', false);
                c = '"';
            } else if(c == '#') {
                c = readXHash();
            } else {
                throw XmlException.withMessage(CharBuffer.join2("invalid xml character escape", atLocation()));
            }
        }
        return c;
    }

    private char readXHash() {
        int u = 0;
        // "&#x41;" reads in base 16 and "&#65;" in base 10; both give 'A'.
        boolean hex = readMatch('x', false);
        do {
            char c = read();
            int d;
            if(c >= '0' && c <= '9') {
                d = (int)c - '0';
            } else if(c >= 'a' && c <= 'f' && hex) {
                d = (int)c + 10 - 'a';
            } else if(c >= 'A' && c <= 'F' && hex) {
                d = (int)c + 10 - 'A';
            } else if(c == ';') {
                break;
            } else {
                throw XmlException.withMessage(CharBuffer.join3(CharBuffer.join2("unexpected character '", CharFunction.toString(c)), "' in xml character entity", atLocation()));
            }
            // Checking the limit after each digit keeps u within range, so a long run of digits
            // cannot overflow the int.
            u = (hex ? 16 : 10) * u + d;
            if(u > 0x10FFFF) {
                throw XmlException.withMessage(CharBuffer.join2("illegal value in xml character entity", atLocation()));
            }
        } while(true);

        // Code points beyond the BMP become a surrogate pair; the high surrogate goes straight into the buffer.
        if(u >= 0x10000) {
            // For &#x1F600; u becomes 0xF600, giving 0xD83D and 0xDE00. Both callers append the
            // returned low surrogate right after the high one.
            u -= 0x10000;
            int v = 0xD800 + (u / 1024);
            int w = 0xDC00 + (u % 1024);
            buffer.add((char)(v & 0xFFFF));
            return (char)(w & 0xFFFF);
        } else {
            // Values below 0x10000 fit in one char.
            return (char)(u & 0xFFFF);
        }
    }

    private String readXmlPI() {
        CharBuffer b = buffer;
        b.clear();
        // The returned text includes "<?" and "?>", which the "<?xml " prefix test in nextChild
        // depends on.
        b.append("<?");
        do {
            char c = read();
            if(c == '?' && readMatch('>', false)) {
                b.append("?>");
                break;
            }
            b.add(c);
        } while(true);
        return b.toString();
    }

    public void setDeclaration(String value) {
        declaration_ = value;
    }

    public void setRootElement(XmlElement value) {
        rootElement_ = value;
    }

    /**
     * Reads only the root start tag; the caller continues with nextChild or nextChildElement on
     * getRootElement().
     */
    public static /*notnull*/XmlParser startDocument(/*notnull*/CharStream charStream, boolean mixedContent) {
        XmlParser parser = createParser(charStream, mixedContent);
        XmlElement parent = new XmlElement();
        XmlElement root = parser.nextChildElement(parent, false);
        if(root == null) {
            throw XmlException.withMessage(CharBuffer.join2(EXPECTED_ROOT, parser.atLocation()));
        }
        parser.setRootElement(root);
        parser.hasRoot = true;
        return parser;
    }

    /**
     * Same as startDocument, but in element-only mode any xml declaration throws.
     */
    public static /*notnull*/XmlParser startElement(/*notnull*/CharStream charStream, boolean mixedContent) {
        XmlParser parser = createElementParser(true, charStream, mixedContent);
        XmlElement parent = new XmlElement();
        XmlElement root = parser.nextChildElement(parent, false);
        if(root == null) {
            throw XmlException.withMessage(CharBuffer.join2(EXPECTED_ROOT, parser.atLocation()));
        }
        parser.setRootElement(root);
        parser.hasRoot = true;
        return parser;
    }

    public static /*notnull*/XmlElement static_parseElement(/*notnull*/CharStream charStream, boolean mixedContent) {
        XmlParser parser = createElementParser(true, charStream, mixedContent);
        XmlElement parent = new XmlElement();
        XmlElement root = parser.nextChildElement(parent, false);
        if(root == null) {
            throw XmlException.withMessage(CharBuffer.join2(EXPECTED_ROOT, parser.atLocation()));
        }
        parser.setRootElement(root);
        parser.hasRoot = true;
        parser.readChildren(root);
        return root;
    }

    private void unread(char c) {
        stream.undoRead(c);
        // Undoes the count made by read so pushed-back newlines are not counted twice.
        if(c == '\n') {
            --line;
        }
    }

    private static XmlParser createParser(CharStream charStream, boolean mixedContent) {
        XmlParser x = new XmlParser();
        x.stream = charStream;
        x.mixed = mixedContent;
        return x;
    }

    private static /*notnull*/XmlDocument createDocument(/*notnull*/XmlElement root, String declaration) {
        XmlDocument x = new XmlDocument();
        x.setRootElement(root);
        x.setDeclaration(declaration);
        return x; 
    }

    private static /*notnull*/XmlName createName(/*notnull*/String localName) {
        XmlName x = new XmlName();
        x.setLocalName(localName);
        return x;
    }

    private static /*notnull*/XmlName createQualifiedName(/*notnull*/String localName, String prefix, /*notnull*/String fullName) {
        XmlName x = new XmlName();
        x.setLocalName(localName);
        x.setPrefix(prefix);
        x.setFullName(fullName);
        return x; 
    }

    private static XmlParser createElementParser(boolean elementOnlyMode, CharStream charStream, boolean mixedContent) {
        XmlParser x = new XmlParser();
        x.elementOnly = elementOnlyMode;
        x.stream = charStream;
        x.mixed = mixedContent;
        return x;
    }

}
