/*
 * Base for the XML reply readers. deserialize parses the stream into an XmlNode tree, passes the
 * root to the subclass's doParse, and stores whatever doParse returns as the owning request's
 * response. Each subclass constructor must set req, because the result is written to it. The
 * shared helpers collect nodes or values by tag name, and createVideoInfo turns each item's child
 * name-value table into a VideoInfo.
 */
package com.sonyericsson.ykjc.protocol.xmlp;

import com.fw.j2me.protocolimpl.CntReq;
import com.fw.j2me.util.Deserializable;
import com.fw.j2me.util.xml.XmlNode;
import com.fw.j2me.util.xml.XmlParser;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.protocol.YkConstant;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 专用的deserializable实现类. 所有xml机制的回复都需要从这个类派生,<br>
 * 派生类要实现的函数是doParse.
 */
public abstract class XmlRespParser implements Deserializable {
	/**
	 * 引用到其所属的Req
	 */
	protected CntReq req;

	/**
	 * 从回复xml整体中分析出来每个标签名 可能会有多个标签名是相同的,如item,Go,click,keyword
	 * 
	 * @param response
	 * @param param
	 * @return 这些标签的值集合
	 */
	protected Vector parseParam(XmlNode response, String param) {
		Vector result = new Vector();
		response.getNodeValueByName(param, result);
		return result;
	}

	/**
	 * 返回一些重复出现的标签,一般是带属性的标签,这种标签如keywords.keyword.vidlst.vd,或者依然是item
	 * 
	 * @param response
	 * @param param
	 * @return 这些标签的xmlnode集合
	 */
	protected Vector parseXmlNodes(XmlNode response, String param) {
		Vector result = new Vector();
		response.getNodesByName(param, result);
		return result;
	}

	/**
	 * 分析视频列表
	 * 
	 * @param root
	 * @param result
	 */
	protected void parseVideoList(XmlNode root, Object result) {
		// result must be a Vector, because it is cast before each add. Found items are appended,
		// so entries already in the Vector stay ahead of them.
		Vector videos = parseXmlNodes(root, YkConstant.TAG_ITEM);
		Enumeration enumVd = videos.elements();
		while (enumVd.hasMoreElements()) {
			XmlNode vd = (XmlNode) enumVd.nextElement();
			Hashtable vdHash = vd.traceNameValue();
			VideoInfo v = createVideoInfo(vdHash);
			((Vector) result).addElement(v);
		}
	}

	/**
	 * 从一个xmlnode的子节点Table中生成一个video目标视频
	 * 
	 * @see com.fw.j2me.util.xml.XmlNode.traceNameValue()
	 * @param tb
	 * @return 生成的视频
	 */
	protected VideoInfo createVideoInfo(Hashtable tb) {
		VideoInfo v = new VideoInfo();
		// Each count is read on its own, so one missing count leaves the others set.
		try {
			// A missing key hands parseInt a null, which also throws NumberFormatException. So an
			// absent down, up or pv, like a non-numeric one, only prints a trace and skips that
			// setter.
			v.setDown(Integer.parseInt((String) tb.get("down")));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {
			v.setUp(Integer.parseInt((String) tb.get("up")));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		try {
			v.setPlayTimes(Integer.parseInt((String) tb.get("pv")));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// String fields are copied as found; a missing key passes null to the setter.
		v.setDuration((String) tb.get("duration"));
		v.setTitle((String) tb.get("title"));
		v.setImgUrl((String) tb.get("img"));
		v.setId((String) tb.get("vid"));
		v.setVideoUrl((String) tb.get("link"));
		v.setDesc((String) tb.get("desc"));
		v.setSize((String) tb.get("fsize"));
		return v;
	}

	public void deserialize(InputStream is) throws Exception {
		XmlNode root = XmlParser.parseXmlByInputStream(is);
		root.trace(0);
		// An exception from parsing or from doParse leaves deserialize before setResponse, so no
		// response is stored.
		Object result = doParse(root);

		// 设置到Req中
		req.setResponse(result);
	}

	/**
	 * 各个派生类需要实现的函数
	 * 
	 * @param root
	 *            root节点
	 */
	protected abstract Object doParse(XmlNode root);
}
