package com.sap.xscript.xml;

import com.sap.xscript.core.CharBuffer;
import com.sap.xscript.core.Ignore;
import com.sap.xscript.core.IntFunction;
import com.sap.xscript.core.NullableObject;
import com.sap.xscript.core.StringDefault;
import com.sap.xscript.core.StringFunction;
import com.sap.xscript.core.StringOperator;
import com.sap.xscript.core.UndefinedException;
import com.sap.xscript.data.CharStream;
import com.sap.xscript.data.StringMap;
import com.sap.xscript.data.StringMap_Entry;
import com.sap.xscript.data.StringMap_EntryList;

/**
 * Represents one XML element.
 * An XML element may have an associated name and namespace. Additionally, an element may have
 * attributes and a list of child nodes.
 * 
 */
public class XmlElement extends XmlNode {

	/**
	 * Adds a new simple attribute to this element.
	 * 
	 * @param param_name the name of the attribute
	 * @param value the value of the attribute
	 * @return always this XMLElement instance
	 */
	public XmlElement addAttribute(String param_name, String value) {
		getAttributes().add(XmlAttribute.withName(param_name).andValue(value));
		return this;
	}

	/**
	 * Adds a new attribute to this element.
	 * 
	 * @param param_name the qualified name of the attribute
	 * @param value the value of the attribute
	 * @return always this XMLElement instance
	 */
	public XmlElement addAttributeWithQName(XmlName param_name, String value) {
		getAttributes().add(XmlAttribute.withQName(param_name).andValue(value));
		return this;
	}

	/**
	 * Adds a node to this element.
	 * This can be an XML element, XML text node or XML comment.
	 * 
	 * @param child the node to add
	 * @return always this XMLElement instance
	 */
	public XmlElement addChild(XmlNode child) {
		getChildNodes().add(child);
		return this;
	}

	/**
	 * Adds an XML comment to this element.
	 * A single-line text without leading or trailing space is padded with one space on each side.
	 * 
	 * @param param_text the text of the XML comment
	 * @return always this XMLElement instance
	 */
	public XmlElement addComment(String param_text) {
		// Padding applies only to text with no line break that neither starts nor ends with a
		// space: "note" becomes " note ", while " note", "note " and multi-line text are kept as
		// given. An empty text becomes two spaces.
		return addChild(XmlComment.withText((StringFunction.indexOf(param_text, "\n") == -1 && !StringFunction.startsWith(param_text, " ") && !StringFunction.endsWith(param_text, " ")) ? CharBuffer.join3(" ", param_text, " ") : param_text));
	}

	/**
	 * Adds a child element to this element.
	 * 
	 * @param child the child element to add
	 * @return always this XMLElement instance
	 */
	public XmlElement addElement(XmlElement child) {
		return addChild(child);
	}

	/**
	 * Adds multiple child elements to this element.
	 * 
	 * @param param_elements the child elements to add
	 * @return always this XMLElement instance
	 */
	public XmlElement addElements(XmlElementList param_elements) {
		final int element_count = param_elements.length();
		for (int element_index = 0; element_index < element_count; element_index++) {
			final XmlElement element = param_elements.get(element_index);
			Ignore.valueOf_any(addChild(element));
		}
		return this;
	}

	/**
	 * A zero or negative indent writes nothing, which is how -1 means no indentation.
	 */
	static void addIndent(CharBuffer buffer, int indent) {
		for (int i = 0; i < indent; i++) { buffer.add(' '); }
	}

	/**
	 * Adds a new text node to this element, unless the text is empty.
	 * 
	 * @param param_text the text of the XML text node
	 * @return always this XMLElement instance
	 */
	public XmlElement addText(String param_text) {
		// Only an empty text is skipped; a null text fails with NullPointerException on length().
		if(param_text.length() != 0) {
			addChild(XmlText.withText(param_text));
		}
		return this;
	}

	/**
	 * Serializes this XML element to a buffer without indentation.
	 * 
	 * @param buffer the buffer to append to
	 */
	public void appendTo(CharBuffer buffer) {
		// -1 selects the compact form, with no added spaces or line breaks anywhere in the
		// subtree.
		appendTo(buffer, -1);
	}

	/**
	 * Serializes this XML element to a buffer and uses the specified indentation level.
	 * 
	 * @param buffer the buffer to append to
	 * @param indent the initial indentation level, assigned to this element; a negative value
	 *   means no indentation
	 */
	public void appendTo(CharBuffer buffer, int indent) {
		addIndent(buffer, indent);
		int childIndent;
		// Each level indents two spaces more than its parent, e.g. indent 4 puts children at 6. A
		// negative indent stays -1 all the way down.
		if(indent < 0) { childIndent = -1; } else { childIndent = indent + 2; }
		buffer.add('<');
		buffer.append(getName());
		{
			// The field is read directly, not through getAttributes, so serializing never attaches
			// an empty list as a side effect.
			final XmlAttributeList attrs = my_attributes;
			if(attrs != null) {
				final int a_count = attrs.length();
				for (int a_index = 0; a_index < a_count; a_index++) {
					final XmlAttribute a = attrs.get(a_index);
					buffer.add(' ');
					buffer.append(a.getName());
					buffer.append("=\"");
					// writeText also turns '"' into &quot;, so a value cannot end the quoted
					// attribute early.
					writeText(buffer, a.getValue());
					buffer.append("\"");
				}
			}
		}
		// A null child list, not an empty one, is what gives the self-closing form. An element
		// whose list was created by getChildNodes but left empty is written as "<x></x>", or as
		// "<x>\n</x>\n" with indentation.
		final XmlNodeList nodes = my_childNodes;
		if (nodes != null) {
			buffer.add('>');
			if(indent >= 0) {
				// Mixed content (any text child) is written without indentation.
				final int child_count = nodes.length();
				for (int child_index = 0; child_index < child_count; child_index++) {
					final XmlNode child = nodes.get(child_index);
					// Type 3 is text. One text child anywhere in the list sets childIndent to -1
					// before the newline below is written, so no spaces or line breaks are added
					// around text. The -1 is also passed to every nested element, making the whole
					// subtree compact.
					if(child.getType() == 3) { childIndent = -1; break; }
				}
			}
			if(childIndent >= 0) {
				buffer.add('\n');
			}
			final int childCount = nodes.length();
			for (int childIndex = 0; childIndex < childCount; childIndex++) {
				final XmlNode child = nodes.get(childIndex);
				// Node types are 1 for comment, 2 for element and 3 for text; any other value
				// throws UndefinedException.
				switch(child.getType()) {
					case 1: {
						final XmlComment comment = Any_as_xml_XmlComment.cast(child);
						addIndent(buffer, childIndent);
						buffer.append("<!--");
						buffer.append(comment.getText());
						buffer.append("-->");
						// In indented mode a comment gets its own line. Its text is written as
						// stored.
						if (childIndent >= 0) { buffer.add('\n'); }
					} break;
					case 2: {
						final XmlElement element = Any_as_xml_XmlElement.cast(child);
						// A nested element writes its own indent and trailing newline.
						element.appendTo(buffer, childIndent);
					} break;
					case 3: {
						final XmlText xmlText = Any_as_xml_XmlText.cast(child);
						// Text is written in place, escaped, with no indent or newline.
						writeText(buffer, xmlText.getText());
					} break;
					default: { throw new UndefinedException(); }
				}
			}
			// The closing tag lines up with the opening tag at indent, not at childIndent. For "a"
			// holding an empty "b" at indent 0 the result is "<a>\n  <b/>\n</a>\n".
			if(childIndent >= 0) {
				addIndent(buffer, indent);
			}
			buffer.append("</");
			buffer.append(getName());
			buffer.add('>');
			// In indented mode every element ends its own line, so the next sibling starts at
			// column 0 and pads itself.
			if (indent >= 0) { buffer.add('\n'); }
		} else {
			buffer.append("/>");
			if (indent >= 0) { buffer.add('\n'); }
		}
	}

	/**
	 * Finds all direct child elements whose simple or qualified name equals the specified name.
	 * @see #findElements
	 * 
	 * @param param_name the name of the elements to find
	 * @return a list of elements with the specified name
	 */
	public XmlElementList elementsNamed(String param_name) {
		final XmlElementList result = new XmlElementList();
		final XmlNodeList nodes = my_childNodes;
		if (nodes != null) {
			final int node_count = nodes.length();
			for (int node_index = 0; node_index < node_count; node_index++) {
				final XmlNode node = nodes.get(node_index);
				if (node.getType() == 2) {
					final XmlElement element = Any_as_xml_XmlElement.cast(node);
					// A plain name matches local and qualified forms, so "x" finds "x", "p:x" and
					// "q:x". "p:x" finds only elements whose qualified name is "p:x".
					if ((StringOperator.equal(element.getLocalName(), param_name) || StringOperator.equal(element.getName(), param_name))) {
						result.add(element);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Finds all direct child elements with the specified name, same as {@link #elementsNamed}.
	 * 
	 * @param param_name the name of the elements to find
	 * @return a list of elements with the specified name
	 * @see #elementsNamed
	 */
	public XmlElementList findElements(String param_name) {
		return elementsNamed(param_name);
	}

	/**
	 * Finds a single attribute on this element by name.
	 * Returns the value of the first attribute whose simple or qualified name equals the
	 * specified name.
	 * 
	 * @param param_name the name of the attribute to find
	 * @return the attribute value, or <code>null</code> if there is no matching attribute
	 */
	public String getAttribute(String param_name) {
		final XmlAttributeList attrs = my_attributes;
		if(attrs != null) {
			final int a_count = attrs.length();
			for (int a_index = 0; a_index < a_count; a_index++) {
				final XmlAttribute a = attrs.get(a_index);
				// The first attribute whose local or qualified name matches wins, so "x" can
				// return the value of "p:x" if that comes first. The null result for no match is
				// what getRequiredAttribute checks.
				if (StringOperator.equal(a.getLocalName(), param_name) || StringOperator.equal(a.getName(), param_name)) {
					return a.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * Returns all attributes of this element.
	 * The list may be read and modified directly.
	 * 
	 * @return the list of all attributes of this element
	 */
	public XmlAttributeList getAttributes() {
		// The list is created on first access and kept, so even a read-only call attaches an empty
		// list. For attributes this does not change the output.
		XmlAttributeList attrs = my_attributes;
		if(attrs == null) {
			attrs = new XmlAttributeList();
			my_attributes = attrs;
		}
		return attrs;
	}

	/**
	 * Returns all child nodes of this element.
	 * The list may be read and modified directly.
	 * 
	 * @return the list of all child nodes of this element
	 */
	public XmlNodeList getChildNodes() {
		// The list is created on first access and kept, so calling this on an element without
		// children changes its serialized form from "<x/>" to "<x></x>".
		XmlNodeList nodes = my_childNodes;
		if (nodes == null) {
			nodes = new XmlNodeList();
			my_childNodes = nodes;
		}
		return nodes;
	}

	/**
	 * Returns all XML comments of this element.
	 * A new list containing all child comments is returned. All comments inside child elements are
	 * not added to the list.
	 * 
	 * @return a list of all child comments of this element
	 */
	public XmlCommentList getComments() {
		// A new list is returned on each call; adding to or removing from it does not change this
		// element.
		final XmlCommentList result = new XmlCommentList();
		final XmlNodeList nodes = my_childNodes;
		if (nodes != null) {
			final int node_count = nodes.length();
			for (int node_index = 0; node_index < node_count; node_index++) {
				final XmlNode node = nodes.get(node_index);
				if (node.getType() == 1) {
					final XmlComment comment = Any_as_xml_XmlComment.cast(node);
					result.add(comment);
				}
			}
		}
		return result;
	}

	/**
	 * Returns a single element with a specified name.
	 * Only direct children of this element are checked. The first child element whose simple or
	 * qualified name equals the specified name is returned.
	 * 
	 * @param param_name the name of the element to return
	 * @return the single element, or <code>null</code> if there is no matching element
	 */
	public XmlElement getElement(String param_name) {
		final XmlNodeList nodes = my_childNodes;
		if (nodes != null) {
			final int node_count = nodes.length();
			for (int node_index = 0; node_index < node_count; node_index++) {
				final XmlNode node = nodes.get(node_index);
				if (node.getType() == 2) {
					final XmlElement element = Any_as_xml_XmlElement.cast(node);
					if ((StringOperator.equal(element.getLocalName(), param_name) || StringOperator.equal(element.getName(), param_name))) {
						return element;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns all XML elements of this element.
	 * A new list containing all child elements is returned. All element inside child elements are
	 * not added to the list.
	 * 
	 * @return a list of all child elements of this element
	 */
	public XmlElementList getElements() {
		final XmlElementList result = new XmlElementList();
		final XmlNodeList nodes = my_childNodes;
		if (nodes != null) {
			final int node_count = nodes.length();
			for (int node_index = 0; node_index < node_count; node_index++) {
				final XmlNode node = nodes.get(node_index);
				if (node.getType() == 2) {
					final XmlElement element = Any_as_xml_XmlElement.cast(node);
					result.add(element);
				}
			}
		}
		return result;
	}

	/**
	 * Returns the simple name of this element, that is the name without any prefix.
	 * 
	 * @return the simple name of this element
	 */
	public String getLocalName() {
		return localName_;
	}

	/**
	 * Returns the qualified name of this element. Returns the simple name if the element is
	 * unqualified (no prefix).
	 * 
	 * @return the qualified name of this element
	 */
	public String getName() {
		return name_;
	}

	/**
	 * Returns the namespace URI of this element.
	 * 
	 * @return the namespace URI of this element
	 */
	public String getNamespaceURI() {
		return namespaceURI_;
	}

	/**
	 * Returns the prefix of this element. Returns <code>null</code> if this element is not
	 * prefixed.
	 * 
	 * @return the prefix of this element, or <code>null</code> if this element is not prefixed
	 */
	public String getPrefix() {
		return prefix_;
	}

	/**
	 * Returns the value of a required attribute of this element.
	 * If this element does not contain a matching attribute, an {@link XmlException} is raised.
	 * 
	 * @param param_name the name of the attribute to find
	 * @return the value of the required attribute of this element, never <code>null</code>
	 * @see #getAttribute
	 * @see #getRequiredElement
	 */
	public String getRequiredAttribute(String param_name) {
		final String value = getAttribute(param_name);
		// The message names the attribute and this element's qualified name.
		if(value == null) { throw XmlException.withMessage(CharBuffer.join5("Missing required attribute '", param_name, "' in element '", getName(), "'")); }
		return value;
	}

	/**
	 * Returns a required child element with a specified name.
	 * If this element does not directly contain a matching element an XMLException is raised.
	 * 
	 * @param param_name the name of the required child element
	 * @return the required child element of this element, never <code>null</code>
	 * @see #getElement
	 * @see #getRequiredAttribute
	 */
	public XmlElement getRequiredElement(String param_name) {
		final XmlElement element = getElement(param_name);
		if(element == null) { throw XmlException.withMessage(CharBuffer.join5("Missing required element '", param_name, "' in element '", getName(), "'")); }
		return element;
	}

	/**
	 * Returns the textual value of this element.
	 * The result is the concatenation of all direct child text nodes. Comments and child elements
	 * are ignored.
	 * 
	 * @return the text content of this element without children and attributes
	 */
	public String getText() {
		// Only direct text children count, and text inside nested elements is left out. An element
		// without text yields "" rather than null.
		final CharBuffer result = new CharBuffer();
		final XmlNodeList nodes = my_childNodes;
		if (nodes != null) {
			final int node_count = nodes.length();
			for (int node_index = 0; node_index < node_count; node_index++) {
				final XmlNode node = nodes.get(node_index);
				if (node.getType() == 3) {
					final XmlText xmlText = Any_as_xml_XmlText.cast(node);
					result.append(xmlText.getText());
				}
			}
		}
		return result.toString();
	}

	/**
	 * Returns the type of this XML node (always 2 for an element).
	 * 
	 * @return always 2
	 */
	@Override
	public int getType() {
		return 2;
	}

	boolean hasElements() {
		return hasElements_;
	}

	/**
	 * Returns <code>true</code> if and only if this element has a prefix.
	 * 
	 * @return <code>true</code> if this element has a prefix
	 */
	public boolean hasPrefix() {
		// Only a null prefix counts as unprefixed. An empty prefix string, as XmlName.parse gives
		// for ":x", returns true.
		return getPrefix() != null;
	}

	/**
	 * Returns the empty flag of this element.
	 * 
	 * @return the value set by {@link #setEmpty}
	 */
	boolean isEmpty() {
		return isEmpty_;
	}

	/**
	 * Parses an XML element from the specified string.
	 * 
	 * @param xml the string containing the element to parse
	 * @return the newly parsed element
	 * @see #isEmpty
	 */
	public static XmlElement parse(String xml) {
		final CharStream scanner = CharStream.fromString(xml);
		// Same as parseMixed(xml, false).
		return XmlParser.static_parseElement(scanner, false);
	}

	/**
	 * Parses an XML element (or fragment) from the specified string allowing mixed content.
	 * 
	 * @param xml the string containing the element to parse
	 * @return the newly parsed element
	 * @see #parseMixed(String, boolean)
	 * @see #isEmpty
	 */
	public static XmlElement parseMixed(String xml) {
		return parseMixed(xml, true);
	}

	/**
	 * Parses an XML element (or fragment) from the specified string.
	 * 
	 * @param xml the string containing the element to parse
	 * @param mixed <code>true</code> allow mixed content,
	 *   <code>false</code> do not allow mixed content
	 * @return the newly parsed element
	 * @see #isEmpty
	 */
	public static XmlElement parseMixed(String xml, boolean mixed) {
		final CharStream scanner = CharStream.fromString(xml);
		return XmlParser.static_parseElement(scanner, mixed);
	}

	/**
	 * Removes all attributes whose simple or qualified name equals the specified name. Note that
	 * multiple attributes with the same simple name are possible if they are using different
	 * namespace prefixes.
	 * 
	 * @param param_name the name of the attributes to remove
	 */
	public void removeAttribute(String param_name) {
		final XmlAttributeList attrs = my_attributes;
		if(attrs != null) {
			for (int n = attrs.length(), i = 0; i < n; i++) {
				final XmlAttribute a = attrs.get(i);
				if (StringOperator.equal(a.getLocalName(), param_name) || StringOperator.equal(a.getName(), param_name)) {
					// Stepping i back and shrinking n after each removal makes the loop look again
					// at the item that moved into slot i. Example: [a, a, b] with "a" removed
					// checks index 0 twice and ends as [b].
					attrs.removeAt(i--);
					n--;
				}
			}
		}
	}

	// Binds the prefixes of this element, its attributes and its child elements to namespace URIs,
	// using the xmlns declarations in scope; prefix bindings declared here are restored afterwards.
	private void resolve(StringMap map, String param_xmlns) {
		String xmlns = param_xmlns;
		StringMap restoreMap = null;
		final XmlAttributeList a_list = my_attributes;
		if (a_list != null) {
			// First pass: every xmlns declaration on this element is collected before any name is
			// resolved. A prefix declared here therefore applies to this element's own name and
			// attributes, whatever the attribute order.
			for (int a_count = a_list.length(), a_index = 0; a_index < a_count; a_index++) {
				final XmlAttribute a = a_list.get(a_index);
				final String attName = a.getName();
				if(StringFunction.startsWith(attName, "xmlns")) {
					final String uri = a.getValue();
					final int n = attName.length();
					// "xmlns" alone sets the default namespace for this element and its
					// descendants, and "xmlns:p" binds p. "xmlns:" and names such as "xmlnsx" fall
					// through and are treated as ordinary attributes.
					if(n == 5) {
						xmlns = uri;
					} else if(n > 6 && attName.charAt(5) == ':') {
						final String nsPrefix = StringFunction.substring(attName, 6);
						if (restoreMap == null) {
							restoreMap = new StringMap();
						}
						final StringMap restore = (StringMap) NullableObject.getValue(restoreMap);
						final String old = map.get(nsPrefix);
						// The previous binding is saved for restoring, with "" standing for a
						// prefix that was unbound before this element.
						restore.set(nsPrefix, StringDefault.emptyIfNull(old));
						map.set(nsPrefix, uri);
					}
				}
			}
			for (int attCount = a_list.length(), attIndex = 0; attIndex < attCount; attIndex++) {
				final XmlAttribute a = a_list.get(attIndex);
				final String attName = a.getName();
				if (StringFunction.startsWith(attName, "xmlns")) {
					final int n = attName.length();
					if (n == 5 || (n > 6 && attName.charAt(5) == ':')) {
						// Namespace declarations themselves get no namespace URI.
						a.setNamespaceURI(null);
						continue;
					}
				}
				final String attPrefix = a.getPrefix();
				if (attPrefix != null) {
					final String attUri = map.get(attPrefix);
					// An attribute prefix with no binding in scope throws XmlException.
					if (attUri == null) { throw XmlException.withMessage(CharBuffer.join5("qualified attribute '", a.getName(), "' is invalid because the namespace prefix '", attPrefix, "' is not bound")); }
					a.setNamespaceURI(attUri);
				} else {
					// Unprefixed attributes get no namespace URI; unlike elements, they do not
					// take the default namespace.
					a.setNamespaceURI(null);
				}
			}
		}
		final String prefix = getPrefix();
		if (prefix != null) {
			final String elementUri = map.get(prefix);
			if (elementUri == null) { throw XmlException.withMessage(CharBuffer.join5("qualified element '", getName(), "' is invalid because the namespace prefix '", prefix, "' is not bound")); }
			setNamespaceURI(elementUri);
		} else {
			// An unprefixed element takes the default namespace in scope, which is null when
			// neither this element nor any ancestor declares "xmlns".
			setNamespaceURI(xmlns);
		}
		final XmlNodeList childNodes = my_childNodes;
		if(childNodes != null) {
			final int node_count = childNodes.length();
			for (int node_index = 0; node_index < node_count; node_index++) {
				final XmlNode node = childNodes.get(node_index);
				if(node instanceof XmlElement) {
					final XmlElement element = (XmlElement)node;
					// Children resolve against the same map while this element's bindings are
					// still in it, and they inherit the current default namespace.
					element.resolve(map, xmlns);
				}
			}
		}
		// Restoring only after the children keeps this element's bindings away from its siblings
		// and ancestors. A saved "" deletes the prefix, and any other value rebinds it.
		if (restoreMap != null) {
			final StringMap_EntryList entryList = restoreMap.entries();
			for (int entryCount = entryList.length(), entryIndex = 0; entryIndex < entryCount; entryIndex++) {
				final StringMap_Entry entry = entryList.get(entryIndex);
				final String entryPrefix = entry.getKey();
				final String entryUri = entry.getValue();
				if (entryUri.length() == 0) {
					Ignore.valueOf_boolean(map.delete(entryPrefix));
				} else {
					map.set(entryPrefix, entryUri);
				}
			}
		}
	}

	/**
	 * Resolves all namespaces by binding all prefixes to their specified namespace URI.
	 */
	public void resolveNamespaces() {
		final StringMap map = new StringMap();
		// The reserved "xml" prefix is bound up front so names such as "xml:lang" resolve without
		// a declaration. The default namespace starts as null.
		map.set("xml", "http://www.w3.org/XML/1998/namespace");
		resolve(map, null);
	}

	/**
	 * Adds or sets a simple attribute to this element.
	 * If the attribute already exists (matching its name), only the value of the first attribute
	 * is set. If the attribute does not exist, a new attribute is added.
	 * 
	 * @param param_name the name of the attribute
	 * @param value the value of the attribute
	 * @return always this XMLElement instance
	 */
	public XmlElement setAttribute(String param_name, String value) {
		final XmlAttributeList a_list = getAttributes();
		final int a_count = a_list.length();
		for (int a_index = 0; a_index < a_count; a_index++) {
			final XmlAttribute a = a_list.get(a_index);
			// Only the qualified name is compared here, unlike getAttribute and removeAttribute.
			// So setAttribute("x", v) on an element holding only "p:x" adds a new "x" rather than
			// changing "p:x".
			if (StringOperator.equal(a.getName(), param_name)) {
				a.setValue(value);
				return this;
			}
		}
		addAttribute(param_name, value);
		return this;
	}

	/**
	 * Adds or sets a qualified attribute to this element.
	 * If the attribute already exists (matching its qualified name), only the value of the first
	 * attribute is set. If the attribute does not exist, a new attribute is added.
	 * 
	 * @param param_name the name of the qualified attribute
	 * @param value the value of the attribute
	 * @return always this XMLElement instance
	 */
	public XmlElement setAttributeWithQName(XmlName param_name, String value) {
		final XmlAttributeList a_list = getAttributes();
		final int a_count = a_list.length();
		for (int a_index = 0; a_index < a_count; a_index++) {
			final XmlAttribute a = a_list.get(a_index);
			// Compared with the full name rebuilt from prefix and local name, e.g. "p:x".
			if (StringOperator.equal(a.getName(), param_name.getFullName())) {
				a.setValue(value);
				return this;
			}
		}
		addAttributeWithQName(param_name, value);
		return this;
	}

	/**
	 * Assigns or reassigns a list of attributes to this element.
	 * 
	 * @param value the list of attributes for this element
	 */
	public void setAttributes(XmlAttributeList value) {
		// Passing null leaves the element with no attribute list; getAttributes creates a new one
		// on next access.
		my_attributes = value;
	}

	/**
	 * Assigns or reassigns a list of nodes to this element.
	 * 
	 * @param value the list of nodes for this element
	 */
	public void setChildNodes(XmlNodeList value) {
		// Passing null makes the element serialize self-closing again. An empty list serializes
		// with open and close tags.
		my_childNodes = value;
	}

	void setElements(boolean value) {
		hasElements_ = value;
	}

	void setEmpty(boolean value) {
		isEmpty_ = value;
	}

	/**
	 * Assigns or reassigns the simple name of this element.
	 *
	 * @param value the simple name of this element
	 */
	public void setLocalName(String value) {
		localName_ = value;
	}

	/**
	 * Assigns or reassigns the qualified name of this element.
	 *
	 * @param value the qualified name of this element
	 */
	public void setName(String value) {
		name_ = value;
	}

	/**
	 * Assigns or reassigns a namespace URI to this element.
	 *
	 * @param value a namespace URI
	 */
	public void setNamespaceURI(String value) {
		namespaceURI_ = value;
	}

	/**
	 * Assigns or reassigns the prefix of this element.
	 *
	 * @param value the prefix of this element
	 */
	public void setPrefix(String value) {
		prefix_ = value;
	}

	/**
	 * Serializes this element to a text representation.
	 * 
	 * @return the XML text representation of this element
	 * @see #appendTo(CharBuffer)
	 * @see #appendTo(CharBuffer, int)
	 */
	@Override
	public String toString() {
		final CharBuffer buffer = new CharBuffer();
		appendTo(buffer);
		return buffer.toString();
	}

	/**
	 * Creates an {@code com.sap.xscript.xml.XmlElement} instance from its specified name.
	 * @see #withQName
	 * 
	 * @param param_name the name of the {@code com.sap.xscript.xml.XmlElement} instance, optionally prefixed
	 * @return the new {@code com.sap.xscript.xml.XmlElement} instance
	 */
	public static XmlElement withName(String param_name) {
		return withQName(XmlName.parse(param_name));
	}

	/**
	 * Creates an {@code com.sap.xscript.xml.XmlElement} instance from its specified qualified name.
	 * 
	 * @param param_name the qualified name of the {@code com.sap.xscript.xml.XmlElement} instance
	 * @return the new {@code com.sap.xscript.xml.XmlElement} instance
	 */
	public static XmlElement withQName(XmlName param_name) {
		// The element takes its local name, prefix and full name from the XmlName. Its namespace
		// URI stays null until resolveNamespaces runs.
		return create(param_name.getLocalName(), param_name.getPrefix(), param_name.getFullName());
	}

	// Escapes markup characters and writes surrogate pairs as numeric character references.
	private void writeText(CharBuffer buffer, String chars) {
		// Apostrophes are not escaped; appendTo wraps attribute values only in double quotes.
		for (int n = chars.length(), i = 0; i < n; i++) {
			final char c = chars.charAt(i);
			if (c == '<') {
				buffer.append("&lt;");
			} else if (c == '>') {
				buffer.append("&gt;");
			} else if (c == '&') {
				buffer.append("&amp;");
			} else if (c == '"') {
				buffer.append("&quot;");
			} else {
				final int u = c;
				// A high surrogate is joined with the next char into one decimal character
				// reference. Example: U+D83D U+DE00 gives 0x10000 + 0x3D*0x400 + 0x200 = 128512,
				// written "&#128512;". A high surrogate that is the last char is copied unchanged.
				if (u >= 0xd800 && u <= 0xdbff && i + 1 < n) {
					final int v = chars.charAt(++i);
					final int d = 0x10000 + (u - 0xd800) * 0x400 + (v - 0xdc00);
					buffer.append("&#");
					buffer.append(IntFunction.toString(d));
					buffer.add(';');
				} else {
					buffer.add(c);
				}
			}
		}
	}

	private static XmlElement create(String localName, String prefix, String name) {
		final XmlElement x = new XmlElement();
		x.setLocalName(localName);
		x.setPrefix(prefix);
		x.setName(name);
		return x;
	}

	private XmlAttributeList my_attributes;
	private XmlNodeList my_childNodes;
	private String namespaceURI_;
	private String prefix_;
	private boolean isEmpty_ = false;
	private boolean hasElements_ = false;
	/**
	 * Names default to "", while prefix and namespace URI default to null, so a bare new
	 * XmlElement() reports getName() as "".
	 */
	private String name_ = "";
	private String localName_ = "";
}
