/*
 * Parser that turns every item element under the response root into a VideoInfo and returns them
 * in a new Vector, reading no paging counts.
 */
package com.sonyericsson.ykjc.protocol.xmlp;

import com.fw.j2me.protocolimpl.CntReq;
import com.fw.j2me.util.xml.XmlNode;

import java.util.Vector;

/**
 * 返回视频列表的解析器
 */
public class VideoListParser extends XmlRespParser {
	public VideoListParser(CntReq _req) {
		req = _req;
	}

	@Override
	protected Object doParse(XmlNode root) {
		Vector result = new Vector();
		parseVideoList(root, result);
		return result;
	}

}
