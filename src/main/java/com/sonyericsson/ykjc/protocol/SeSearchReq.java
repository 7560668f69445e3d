/*
 * Builds a video search request and parses its XML reply into a SearchResult. The constructor
 * reads keyword, page and num from the Hashtable into the query string. It then seeds a
 * SearchResult with the keyword and gives it to the inner SeSearchParser. That parser first lets
 * DataTemplateBParser fill in the paging counts and videos on that same object, then adds any
 * related keywords and returns it.
 */
package com.sonyericsson.ykjc.protocol;

import com.fw.j2me.protocolimpl.CntReq;
import com.fw.j2me.util.Device;
import com.fw.j2me.util.MiscUtil;
import com.fw.j2me.util.xml.XmlNode;
import com.sonyericsson.ykjc.model.SearchResult;
import com.sonyericsson.ykjc.protocol.xmlp.DataTemplateBParser;
import com.sonyericsson.ykjc.protocol.xmlp.XmlRespParser;
import com.sonyericsson.ykjc.util.SEDevice;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 调用视频搜索API
 * 
 */
public class SeSearchReq extends YkReq {
	public final static String API_SE_SEARCH = "searchVideos";

	/**
	 * 构造返回搜索结果的Req实例.
	 * 
	 * 
	 * @param cmdId
	 * @param paras
	 *            搜索关键字
	 */
	public SeSearchReq(int cmdId, Hashtable paras) {
		super(cmdId);
		final StringBuffer sb = new StringBuffer();
		String keyWord = (String) paras.get("keyword");
		// Only the keyword is URL-encoded. Page and num go in through append(Object), so a missing
		// key writes the text null. For example, page 2 and num 10 give "&pg=2&pz=10&rt=1&f="
		// followed by the format and the relnum property.
		sb.append(getUrlFromJad())
				.append(API_SE_SEARCH)
				.append("?pid=")
				.append(getPidFromJad())
				.append("&keyword=")
				.append(MiscUtil.encodeUrl(keyWord))
				// page
				.append("&pg=").append(paras.get("page"))
				// page size
				.append("&pz=").append(paras.get("num")).append("&rt=1")
				.append("&f=").append(SEDevice.getVideoFormat())
				.append("&relnum=").append(Device.getProperty("SearchRelNum"));
		setRequest(sb.toString());

		// The keyword is stored before parsing, so the object the parser returns carries it
		// alongside the parsed data.
		SearchResult data = new SearchResult();
		data.setKeyword(keyWord);
		setReplyReader(new SeSearchParser(this, data));
	}

	/**
	 * 搜索结果的解析器,除视频列表外还解析相关关键字keywords.
	 * 
	 * 
	 */
	private class SeSearchParser extends XmlRespParser {
		public final static String TAG_KEYWORDS = "keywords";

		public final static String TAG_KEYWORD = "keyword";

		public static final String ROOT_TAG_CHANNEL = "channel";

		private SearchResult mData = null;

		public SeSearchParser(CntReq _req, SearchResult d) {
			req = _req;
			mData = d;
		}

		public Object doParse(XmlNode root) {
			// This parser writes into mData rather than creating its own object, so paging counts
			// and the item list land on the same SearchResult that is returned below.
			DataTemplateBParser parser = new DataTemplateBParser(req, mData);
			// 先分析视频列表
			parser.doParse(root);
			XmlNode keywordsNode = root.getChild(TAG_KEYWORDS);
			// The keywords element is optional. Related words are set only when it holds at least
			// one keyword child, so a missing or empty element leaves that field as the new
			// SearchResult had it.
			if (null != keywordsNode) {
				Vector words = new Vector();
				Vector wordsNodes = parseXmlNodes(keywordsNode, TAG_KEYWORD);
				Enumeration enumWu = wordsNodes.elements();
				while (enumWu.hasMoreElements()) {
					XmlNode word = (XmlNode) enumWu.nextElement();
					words.addElement(word.getNodeValue());
				}
				if (words.size() > 0) {
					String[] wordsArray = new String[words.size()];
					words.copyInto(wordsArray);
					mData.setRelateWords(wordsArray);
				}
			}
			return mData;
		}
	}
}
