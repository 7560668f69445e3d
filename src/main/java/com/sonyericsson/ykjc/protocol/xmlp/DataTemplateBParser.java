/*
 * Fills a caller-supplied DataTemplateB from a response root with three counts: pg as the current
 * page, pn as the page count and total as the result count. It also adds the list of item videos,
 * then returns that same object. Because it writes into the object it is given, another parser can
 * run it first and then add its own fields to the result, as the search parser does.
 */
package com.sonyericsson.ykjc.protocol.xmlp;

import com.fw.j2me.protocolimpl.CntReq;
import com.fw.j2me.util.xml.XmlNode;
import com.sonyericsson.ykjc.model.DataTemplateB;

import java.util.Vector;

/**
 * DataTemplateB模板的解析器,可以和别的parser联用
 * 
 */
public class DataTemplateBParser extends XmlRespParser {
	public final static String ITEM_PG = "pg";

	public final static String ITEM_PN = "pn";

	public final static String ITEM_TOTAL = "total";

	private DataTemplateB mData = null;

	public DataTemplateBParser(final CntReq _req, final DataTemplateB d) {
		req = _req;
		mData = d;
	}

	/*
	 * @see com.sonyericsson.ykjc.protocol.xmlp.XmlRespParser#doParse(com.fw.j2me.util.xml.XmlNode)
	 */
	public Object doParse(XmlNode root) {
		// Each count element is optional, and a missing one leaves that field untouched. A present
		// but non-numeric value throws NumberFormatException out of doParse.
		XmlNode node = root.getChild(ITEM_PG);
		if (null != node) {
			mData.setCurPage(Integer.parseInt(node.getNodeValue()));
		}
		node = root.getChild(ITEM_PN);
		if (null != node) {
			mData.setAllPage(Integer.parseInt(node.getNodeValue()));
		}

		node = root.getChild(ITEM_TOTAL);
		if (null != node) {
			mData.setAllResult(Integer.parseInt(node.getNodeValue()));
		}
		Vector videos = new Vector();
		parseVideoList(root, videos);
		// The list is always replaced, so a reply with no items gives an empty Vector rather than
		// null.
		mData.setResult(videos);
		return mData;
	}
}
