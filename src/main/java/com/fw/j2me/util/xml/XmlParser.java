/*
 * Static helpers that parse XML from a String, a byte array or a stream into an XmlNode tree,
 * using one shared SAX parser built in the static initializer. Each parse uses a fresh XmlHandler
 * and returns its root, or null when parsing throws a SAX or I/O error.
 */
package com.fw.j2me.util.xml;

import com.fw.j2me.util.log.CntLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class XmlParser {

	private static CntLog log = new CntLog("XmlParser");

	public static SAXParserFactory factory = SAXParserFactory.newInstance();

	public static SAXParser saxParser;

	static {
		// Disable external entity resolution where the platform supports it
		try {
			// Both features are set inside one try, so if the first is unsupported the second is
			// not attempted. Either way, the parser is still created below.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			log.debug("static ", e);
		}
		try {
			// If creation fails, saxParser stays null for every later call.
			saxParser = factory.newSAXParser();
		} catch (ParserConfigurationException e) {
			log.debug("static ", e);
		} catch (SAXException e) {
			log.debug("static ", e);
		}
	}

	private XmlParser() {
	}

	public static XmlNode parseXmlByString(String xmlStr) {
		// Encoded as UTF-8, the encoding the parser reads a document in when it declares none.
		try {
			return parseXmlByInputStream(new ByteArrayInputStream(xmlStr
					.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			log.debug("parseXmlByString ", e);
			return null;
		}
	}

	public static XmlNode parseXmlByByteArray(byte[] xmlArray) {
		// The bytes reach the parser undecoded, so it reads the encoding from the document itself.
		return parseXmlByInputStream(new ByteArrayInputStream(xmlArray));
	}

	public static XmlNode parseXmlByInputStream(InputStream xmlIs) {
		XmlHandler handler = new XmlHandler();
		XmlNode root = null;
		try {
			saxParser.parse(xmlIs, handler);
			// Root is read only after parse returns, so a malformed document yields null even if
			// part of the tree was already built.
			root = handler.getRoot();
		} catch (SAXException e) {
			log.debug("parseXmlByInputStream ", e);
		} catch (IOException e) {
			log.debug("parseXmlByInputStream ", e);
		}
		return root;
	}
}
