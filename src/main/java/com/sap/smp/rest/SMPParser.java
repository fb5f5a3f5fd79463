package com.sap.smp.rest;

import android.util.Log;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an answer's XML into a map: the name of each element that holds no other element, with
 * its prefix (e.g. d:ApplicationConnectionId), to its text.
 */
public class SMPParser {

	public SMPParser() {
	}

	/** Adds the elements of xml to out; XML that can't be parsed is logged and adds what was read before the fault. */
	public void parseXmlFile(String xml, final HashMap<String, String> out) {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
				private final StringBuilder text = new StringBuilder();
				private boolean leaf;

				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					text.setLength(0);
					leaf = true;
				}

				@Override
				public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					if (leaf) {
						out.put(qName, text.toString());
					}
					leaf = false;
				}
			});
		} catch (Exception e) {
			Log.e("SMP_REST", "Cannot parse the answer: " + e.getMessage());
		}
	}
}
