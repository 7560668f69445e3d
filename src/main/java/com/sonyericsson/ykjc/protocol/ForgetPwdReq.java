/*
 * Asks the server to handle a forgotten password for the email in the caller's table, sending it
 * URL-encoded. The reply text is read as UTF-8, trimmed and stored as the response without further
 * parsing.
 */
package com.sonyericsson.ykjc.protocol;

import com.fw.j2me.protocolimpl.CntReq;
import com.fw.j2me.util.Deserializable;
import com.fw.j2me.util.IoUtil;
import com.fw.j2me.util.MiscUtil;

import java.io.InputStream;
import java.util.Hashtable;

public class ForgetPwdReq extends YkReq
{
    public static final String API_FORGET_PWD = "forgetPwd";
    
    /**
     * Only the "email" key of the table is read.
     */
    public ForgetPwdReq(int eventType, Hashtable ht)
    {
        super(eventType);
        
        StringBuffer sb = new StringBuffer();
        sb.append(getUrlFromJad()).append(API_FORGET_PWD).append("?pid=")
            .append(getPidFromJad()).append("&email=")
            .append(MiscUtil.encodeUrl((String) ht.get("email")));

        setRequest(sb.toString());
        setReplyReader(new ForgetPwdParser(this));
    }

    private class ForgetPwdParser implements Deserializable
    {
        private CntReq req;

        public ForgetPwdParser(CntReq request)
        {
            req = request;
        }

        public void deserialize(InputStream is) throws Exception
        {
            String str = new String(IoUtil.readInputStream(is), "UTF-8");
            str = str.trim();
            req.setResponse(str);
        }
    }
}
