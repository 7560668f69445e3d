/*
 * Fetches search keywords, asking for the count given under "kn", and returns the text of every
 * keyword node in the reply as a Vector of strings.
 */
package com.sonyericsson.ykjc.protocol;

import com.fw.j2me.protocolimpl.CntReq;
import com.fw.j2me.util.xml.XmlNode;
import com.sonyericsson.ykjc.protocol.xmlp.XmlRespParser;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GetKeywordsReq extends YkReq
{
    public static final String API_GET_KEYWORDS = "getKeywords";
    
    public GetKeywordsReq(int eventType, Hashtable ht)
    {
        super(eventType);
        
        StringBuffer sb = new StringBuffer();
        sb.append(getUrlFromJad()).append(API_GET_KEYWORDS).append("?pid=")
                .append(getPidFromJad()).append("&kn=").append(ht.get("kn"));
        
        setRequest(sb.toString());
        setReplyReader(new GetKeywordsParser(this));
    }
    
    private class GetKeywordsParser extends XmlRespParser
    {
        
        public GetKeywordsParser(CntReq request)
        {
            this.req = request;
        }
        
        /**
         * Returns an empty Vector, not null, when the reply contains no keyword nodes.
         */
        public Object doParse(XmlNode root)
        {
            Vector keywords = new Vector();
            
            Vector itemNodes = parseXmlNodes(root, ITEM_TAG_NAME);
            
            Enumeration e = itemNodes.elements();
            while (e.hasMoreElements())
            {
                XmlNode node = (XmlNode) e.nextElement();
                // Adds each node's value in document order.
                keywords.addElement(node.getNodeValue());
            }
            
            return keywords;
        }
        
        /**
         * Tag name of the nodes whose values are collected.
         */
        public static final String ITEM_TAG_NAME = "keyword";
    }
}
