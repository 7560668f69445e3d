/*
 * Requests the channel list and turns each returned item into a Channel holding its id, name and
 * two icon URLs. When the reply has no items but holds exactly one go-tag node, the request is
 * flagged for retry and the result is null.
 */
package com.sonyericsson.ykjc.protocol;

import com.fw.j2me.protocolimpl.CntReq;
import com.fw.j2me.util.log.CntLog;
import com.fw.j2me.util.xml.XmlNode;
import com.sonyericsson.ykjc.model.Channel;
import com.sonyericsson.ykjc.protocol.xmlp.XmlRespParser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ChannelListReq extends YkReq
{
	private CntLog log = new CntLog("ChannelListReq");
 	public static final String API_CHANNEL_LIST = "getChannelList";
	public ChannelListReq(int eventType)
	{
		super(eventType);
		
		StringBuffer sb = new StringBuffer();
		// Query is the JAD base URL, the API name, pid and rt=1.
		sb.append(getUrlFromJad()).append(API_CHANNEL_LIST).append("?pid=").append(getPidFromJad()).append("&rt=1");
		
		setRequest(sb.toString());
		setReplyReader(new ChannelListParser(this));
	}
	
	private class ChannelListParser extends XmlRespParser
	{
		public ChannelListParser(CntReq request) {
			// Uses the req field inherited from XmlRespParser so the parser can flag this request.
			req = request;
		}

		protected Object doParse(XmlNode root)
		{
			Vector itemNodes = parseXmlNodes(root, YkConstant.TAG_ITEM);
			
			// A non-empty item list is returned at once; the retry check below runs only for empty
			// replies.
			if(itemNodes.size() > 0)
			{
				Vector result = new Vector();
				
				Enumeration e = itemNodes.elements();
				while (e.hasMoreElements())
				{
					XmlNode node = (XmlNode) e.nextElement();
	
					// Reads each item's child names and values; a missing key gives a null field
					// on the Channel.
					Hashtable value = node.traceNameValue();
					Channel c = new Channel();
					c.setId((String) value.get("cid"));
					c.setName((String) value.get("cname"));
					c.setIcon1Url((String) value.get("cicon1"));
					c.setIcon2Url((String) value.get("cicon2"));
					result.addElement(c);
					log.debug("chnl name: " + c.getName());
				}
	
				return result;
			}
			
			itemNodes = parseXmlNodes(root, YkConstant.TAG_GO);
            // Exactly one go node sets FLAG_RETRY; zero or several do not.
            if(itemNodes.size() == 1)
            {
                req.setFlag(CntReq.FLAG_RETRY);
            }
            
			return null;
		}
	}
}
