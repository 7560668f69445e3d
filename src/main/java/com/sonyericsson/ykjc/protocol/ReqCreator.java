/*
 * Maps an event type to the matching request object, creating it with the given parameter.
 */
package com.sonyericsson.ykjc.protocol;

import com.fw.j2me.protocol.IReqCreator;
import com.fw.j2me.protocolimpl.CntReq;
import com.fw.j2me.util.log.CntLog;

import java.util.Hashtable;

public class ReqCreator implements IReqCreator 
{
	CntLog log = new CntLog("XmlReqCreator");
	
	/**
	 * Each case casts param to the type its request expects, and a wrong type throws
	 * ClassCastException. Search, channel videos, channel thumbnail, login, my-account, register,
	 * comment, keywords and forgot-password take a Hashtable. Related videos takes a String video
	 * id and video thumbnail takes a VideoInfo. Recommendation and channel list ignore param. An
	 * event type with no case returns null.
	 */
	public CntReq createReq(int eventType, Object param) 
	{
		CntReq req = null;

		switch (eventType) 
		{
			case YkConstant.SE_RECOMMEND_LIST : 
			{
				req = new SeRecommendListReq(eventType);
				break;
			}
			case YkConstant.RELATE_VIDEO_LIST : 
			{
				req = new RelateVideoListReq(eventType, (String) param);
				
				break;
			}			
            case YkConstant.CHANNEL_LIST : 
            {
                req = new ChannelListReq(eventType);
                break;
            }
            case YkConstant.SEARCH: 
            {
                req = new SeSearchReq(eventType, (Hashtable) param);
                break;
            }
            case YkConstant.CHANNEL_VIDEOS : 
            {
                req = new GetChannelVideosReq(eventType, (Hashtable) param);
                break;
            }
        case YkConstant.GET_VIDEO_THUMBNAIL:
        {
            req = new GetVideoThumbnailReq(eventType, param);
            break;
        }
        case YkConstant.GET_CHANNEL_THUMBNAIL:
        {
            req = new GetChannelThumbnailReq(eventType, (Hashtable) param);
            break;
        }
        case YkConstant.LOGIN:
        {
 
            req = new SeLoginReq(eventType, (Hashtable)param);
            // Returning here gives the same result as break followed by the return below.
            return req;   
        }
        case YkConstant.GET_MY_YOUKU:
        {
            req = new GetMyYouKuReq(eventType, (Hashtable)param);
            return req;   
        }
        case YkConstant.REGISTER:
        {
            req = new DoRegisterReq(eventType,  (Hashtable)param);
            break;
        }
        case YkConstant.COMMENT_VIDEO:
        {
            req = new SeCommentVideoReq(eventType,  (Hashtable)param);
            break;
        }
        case YkConstant.GET_KEYWORDS:
        {
            req = new GetKeywordsReq(eventType,  (Hashtable)param);
            break;
        }
        case YkConstant.FORGET_PWD:
        {
            req = new ForgetPwdReq(eventType,  (Hashtable)param);
            break;
        }    
		}
		
		return req;
	}
}
