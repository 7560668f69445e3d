/*
 * Tree node holding a tag name, a trimmed text value, a parent link and a Vector of children that
 * is created only when the first child is added. The lookups walk the tree in different ways:
 * getChild searches direct children only and ignores case. getNodesByName and getNodeValueByName
 * search this node and then all descendants depth-first, case-sensitively, and append to a Vector
 * the caller supplies.
 */
package com.fw.j2me.util.xml;

import com.fw.j2me.util.log.CntLog;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class XmlNode {

	private static CntLog log = new CntLog("XmlNode");

	private String nodeName;
	private String nodeValue;

	private XmlNode parent;

	private Vector subNodes;

	protected XmlNode() {
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeValue() {
		return nodeValue;
	}

	public void setNodeValue(String nodeValue) {
		this.nodeValue = nodeValue;
	}

	public XmlNode getParent() {
		return parent;
	}

	public void setParent(XmlNode parent) {
		this.parent = parent;
	}

	public Vector getSubNodes() {
		return subNodes;
	}

	public void setSubNodes(Vector subNodes) {
		this.subNodes = subNodes;
	}

	/**
	 * 初始level=0
	 * 
	 * @param level
	 */
	public void trace(int level) {
		// Indents with one tab per level, so trace(2) prints two tabs and then <name>value</name>.
		// A node without text prints null as its value.
		String tabs = "";
		for (int i = 0; i < level; i++) {
			tabs += "\t";
		}
		log.debug(tabs + "<" + getNodeName() + ">" + getNodeValue()
				+ "</" + getNodeName() + ">");
		if (getSubNodes() != null) {
			Enumeration enu = getSubNodes().elements();
			while (enu.hasMoreElements()) {
				XmlNode n = (XmlNode) enu.nextElement();
				n.trace(level + 1);
			}
		}
	}

	/**
	 * Maps the names of direct children to their values and skips children without text. When two
	 * children share a name, the later value wins because put overwrites.
	 */
	public Hashtable traceNameValue() {
		Hashtable h = new Hashtable();
		if (subNodes != null) {
			Enumeration e = subNodes.elements();
			while (e.hasMoreElements()) {
				XmlNode n = (XmlNode) e.nextElement();
				String value = n.getNodeValue();
				if (value != null) {
					h.put(n.getNodeName(), n.getNodeValue());
				}
			}
		}
		return h;
	}

	public void getNodeValueByName(String nodeName, Vector nodeValues) {
		// Checks this node before its children, so values come out in document order. A matching
		// node without text adds null.
		if (getNodeName().equals(nodeName)) {
			nodeValues.addElement(getNodeValue());
		}
		if (getSubNodes() != null) {
			Enumeration enu = getSubNodes().elements();
			while (enu.hasMoreElements()) {
				XmlNode n = (XmlNode) enu.nextElement();
				n.getNodeValueByName(nodeName, nodeValues);
			}
		}
	}

	public void getNodesByName(String nodeName, Vector nodes) {
		if (getNodeName().equals(nodeName)) {
			nodes.addElement(this);
		}
		if (getSubNodes() != null) {
			Enumeration enu = getSubNodes().elements();
			while (enu.hasMoreElements()) {
				XmlNode n = (XmlNode) enu.nextElement();
				n.getNodesByName(nodeName, nodes);
			}
		}
	}

	public XmlNode getChild(String nodeName) {
		if (getSubNodes() != null) {
			Enumeration enu = getSubNodes().elements();
			while (enu.hasMoreElements()) {
				XmlNode ret = (XmlNode) enu.nextElement();
				// Returns the first matching child in document order, or null if none matches or
				// there are no children.
				if (ret.nodeName.equalsIgnoreCase(nodeName)) {
					return ret;
				}
			}
		}
		return null;
	}
}
