/*
 * SAX handler that builds an XmlNode tree. Each start tag creates a node linked under the current
 * one, and the first becomes the root. Text sets the current node's value, and each end tag steps
 * back to the parent. One handler holds the state of one parse.
 */
package com.fw.j2me.util.xml;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class XmlHandler extends DefaultHandler {

	private XmlNode root;

	private boolean isRoot = true;
	private XmlNode parent;
	private XmlNode currentNode;

	protected XmlHandler() {
		super();
		isRoot = true;
	}

	public void startDocument() {
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		parent = currentNode;
		currentNode = new XmlNode();

		if (isRoot) {
			root = currentNode;
			isRoot = false;
		}

		currentNode.setNodeName(qName);
		currentNode.setParent(parent);

		if (parent != null) {
			if (parent.getSubNodes() == null) {
				parent.setSubNodes(new Vector());
			}
			parent.getSubNodes().addElement(currentNode);
		}
	}

	public void characters(char[] ch, int start, int length) {
		String chars = new String(ch, start, length);
		// Whitespace-only text is dropped, and nonblank text replaces any earlier value. For
		// example, in <a>x<b/>y</a>, the value of a ends as y.
		chars = chars.trim();
		if (chars.length() > 0) {
			currentNode.setNodeValue(chars);
		}
	}

	public void endElement(String uri, String localName, String qName) {
		XmlNode tempNode = currentNode.getParent();
		// The root has no parent, so at its end tag currentNode stays on the root.
		if (tempNode != null) {
			currentNode = tempNode;
		}
	}

	public void endDocument() {
	}

	public XmlNode getRoot() {
		return root;
	}
}
