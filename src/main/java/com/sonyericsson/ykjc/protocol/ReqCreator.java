package com.sonyericsson.ykjc.protocol;

import com.fw.j2me.protocol.IReqCreator;
import com.fw.j2me.protocolimpl.CntReq;
import com.fw.j2me.util.log.CntLog;

import java.util.Hashtable;

public class ReqCreator implements IReqCreator 
{
	CntLog log = new CntLog("XmlReqCreator");
	
	public CntReq createReq(int eventType, Object param) 
	{
		CntReq req = null;

		switch (eventType) 
		{
			case 100 : 
			{
				req = new SeRecommendListReq(eventType);
				break;
			}
			case 101 : 
			{
				req = new RelateVideoListReq(eventType, (String) param);
				
				break;
			}			
            case 103 : 
            {
                req = new ChannelListReq(eventType);
                break;
            }
            case 111: 
            {
                req = new SeSearchReq(eventType, (Hashtable) param);
                break;
            }
            case 141 : 
            {
                req = new GetChannelVideosReq(eventType, (Hashtable) param);
                break;
            }
        case 1073741926:
        {
            req = new GetVideoThumbnailReq(eventType, param);
            break;
        }
        case 1073741928:
        {
            req = new GetChannelThumbnailReq(eventType, (Hashtable) param);
            break;
        }
        case 131:
        {
 
            req = new SeLoginReq(eventType, (Hashtable)param);
            return req;   
        }
        case 161:
        {
            req = new GetMyYouKuReq(eventType, (Hashtable)param);
            return req;   
        }
        case 151:
        {
            req = new DoRegisterReq(eventType,  (Hashtable)param);
            break;
        }
        case 1073741945:
        {
            req = new SeCommentVideoReq(eventType,  (Hashtable)param);
            break;
        }
        case 171:
        {
            req = new GetKeywordsReq(eventType,  (Hashtable)param);
            break;
        }
        case 181:
        {
            req = new ForgetPwdReq(eventType,  (Hashtable)param);
            break;
        }    
		}
		
		return req;
	}
}
