/*
 * Receives finished requests from the session, since the constructor registers this engine as the
 * session's listener, and turns each one into model updates and a UI event. Requests are started
 * by the inherited do* methods. doneJob either resubmits a request marked for retry or picks a
 * handler by request type. Each list handler stores the response in the shared model and asks for
 * a thumbnail for each returned video. The handler's event, tagged with the request id, goes to
 * the UI callback, and sync events are passed straight on.
 */
package com.sonyericsson.ykjc.engine;

import com.fw.j2me.protocol.ISessionListener;
import com.fw.j2me.protocolimpl.CntReq;
import com.fw.j2me.protocolimpl.SyncEvent;
import com.fw.j2me.ui.UiCallback;
import com.fw.j2me.util.CntEvent;
import com.fw.j2me.util.log.CntLog;
import com.sonyericsson.ykjc.model.Channel;
import com.sonyericsson.ykjc.model.DataChannelVideos;
import com.sonyericsson.ykjc.model.DataMyYouKu;
import com.sonyericsson.ykjc.model.SearchResult;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.protocol.DoRegisterReq;
import com.sonyericsson.ykjc.protocol.GetChannelThumbnailReq;
import com.sonyericsson.ykjc.protocol.GetVideoThumbnailReq;
import com.sonyericsson.ykjc.protocol.SeCommentVideoReq;
import com.sonyericsson.ykjc.protocol.SeLoginReq;
import com.sonyericsson.ykjc.protocol.YkConstant;
import com.sonyericsson.ykjc.proxy.YkEvent;

import java.util.Vector;

public class Engine extends EngineBase implements ISessionListener {

	private static CntLog log = new CntLog("Engine");

	/**
	 * The superclass has already built the session, so registering here, before any request is
	 * submitted, means every completion of a request started through this engine reaches doneJob.
	 */
	public  Engine(UiCallback cb){
		super(cb);
		this.session.setListener(this);
	}
	
	/**
	 * The session calls this for each finished request. If the retry flag is set, the same request
	 * is resubmitted and nothing is reported for this round. Otherwise the request type picks a
	 * handler, and the handler's event, if any, goes to the UI callback.
	 */
	public void doneJob(CntReq req) {
		log.debug("doneJob(): req: " + req.getReqType() + "; Success: " + req.isSucceed());
		/** have error, retry!*/
		if(req.testFlag(CntReq.FLAG_RETRY)){
			log.debug("retry: req " + req.getRequest());
			// The request goes back to the session unchanged. The UI hears about it only when a
			// later round finishes without the retry flag.
			this.session.doJob(req);
			return;
		}
        // A null event means the UI hears nothing for this request, which is how unknown types and
        // failed thumbnail loads end.
        CntEvent event = null;
        switch (req.getReqType()) {
            case YkConstant.SE_RECOMMEND_LIST:
               event = this.doneGetSeRecommendVideo(req);
                break;
            case YkConstant.RELATE_VIDEO_LIST:
            	event = this.doneRelateVideoList(req);
                break;
            case YkConstant.CHANNEL_LIST:
            	event = this.doneGetChannels(req);
            	break;
            case YkConstant.CHANNEL_VIDEOS:
            	event = this.doneGetChannelVideos(req);
            	break;
            case YkConstant.GET_KEYWORDS:
            	event = this.doneGetKeywords(req);
            	break;
            case YkConstant.SEARCH:
            	event = this.doneSearchVideoList(req);
                break;
            case YkConstant.COMMENT_VIDEO:
                event = this.doneCommentVideo(req);
                break;
            case YkConstant.GET_VIDEO_THUMBNAIL:
            	event = this.doneLoadVideoThumbnail(req);
            	break;
            case YkConstant.GET_CHANNEL_THUMBNAIL:
            	event = this.doneLoadChannelThumbnail(req);
            	break;
            case YkConstant.LOGIN:
            	event = this.doneLogin(req);
            	break;
            case YkConstant.REGISTER:
            	event = this.doneDoRegister(req);
            	break;
            case YkConstant.GET_MY_YOUKU:
            	event = this.doneGetMyYouKu(req);
            	break;
            case YkConstant.FORGET_PWD:
            	event = this.doneForgetPwd(req);
            	break;
             default:
                event = null;
            break;
        }
        // The request id lets the UI tell which call an event answers, since several requests of
        // one type can be in flight.
        if(event != null){
        	// set the req id.
        	event.setAttr(CntEvent.ATTR_REQ_ID, new Integer(req.getReqId()));
        	callBack.handleEvent(event);
        }
    }

    
    /**done ChannelList.*/    
	private CntEvent doneGetChannels(CntReq req) {
		if(req.isSucceed()){
			this.model.setChannels((Vector)req.getResponse());
			return new YkEvent(YkEvent.EVENT_GET_CHANNEL_LIST);
		}
		return new YkEvent(YkEvent.EVENT_GET_CHANNEL_LIST_FAIL);
	}

	/**done RelativeList.*/
	private CntEvent doneRelateVideoList(CntReq req) {
		if(req.isSucceed()){
			this.model.setRelativeList((Vector) req.getResponse());
			this.loadVideoThumbnail(req.getResponse());
			return new YkEvent(YkEvent.EVENT_RELATE_VIDEO);
		}
		return new YkEvent(YkEvent.EVENT_RELATE_VIDEO_FAIL);
	}

	/**done RecommendList.*/
	private CntEvent doneGetSeRecommendVideo(CntReq req) {
		if(req.isSucceed()){
			this.model.setRecommendList((Vector)req.getResponse());	
			this.loadVideoThumbnail(req.getResponse());
        	return new YkEvent(YkEvent.EVENT_RECOMMEND_VIDEO);
		}
		return new YkEvent(YkEvent.EVENT_RECOMMEND_VIDEO_FAIL);		
	}

	
	/**done Search list.*/
	private CntEvent doneSearchVideoList(CntReq req) {
		if(req.isSucceed()){
			this.model.setSearchResult((SearchResult)req.getResponse());
			this.loadVideoThumbnail(((SearchResult)req.getResponse()).getResult());			
        	return new YkEvent(YkEvent.EVENT_SEARCH);
		}
		return new YkEvent(YkEvent.EVENT_SEARCH_FAIL);
	}
	
	/**Done CommentTask*/
	private CntEvent doneCommentVideo(CntReq req) {
        if(req.isSucceed()){
            // update video info
            SeCommentVideoReq comReq = (SeCommentVideoReq)req;
            // Only the response "0" changes the counts. It adds one to the up or down count of the
            // same VideoInfo object the request carried, so a view holding it sees, for example,
            // 12 become 13. Any other response string still returns the comment event.
            if(((String)req.getResponse()).equals("0")){// Success
                VideoInfo videoInfo = comReq.getVideoInfo();
                if(comReq.isUp()){
                    videoInfo.setUp(videoInfo.getUp()+1);
                }else{
                    videoInfo.setDown(videoInfo.getDown()+1);
                }
            }
            return new YkEvent(YkEvent.EVENT_COMMENT_VIDEO);
        }
        return new YkEvent(YkEvent.EVENT_COMMENT_VIDEO_FAIL);
	}
	
	/**Done Login Task*/
	private CntEvent doneLogin(CntReq req) {
        if(req.isSucceed()){
            SeLoginReq loginReq = (SeLoginReq)req;
            if(((String)req.getResponse()).equals("0")){// Success
            	this.model.getUserInfo().setUserId(loginReq.getEMail());
            	this.model.getUserInfo().setPassword(loginReq.getPwd());
            	this.model.resetLoginFailCount();
            }else{
            	this.model.increaseLoginFailCount();
            }
            return YkEvent.getLogin((String)req.getResponse(),loginReq.getEMail());
        }
        return new YkEvent(YkEvent.EVENT_LOGIN_FAIL);
	}
	
	/**done DoRegister Task*/
	private CntEvent doneDoRegister(CntReq req) {
        if(req.isSucceed()){
            this.model.setRegisterResult((String)req.getResponse());
            DoRegisterReq rReq = (DoRegisterReq)req;
            return YkEvent.getRegister((String)req.getResponse(),
            						   rReq.getEMail(),
            						   rReq.getPwd());
        }
        return new YkEvent(YkEvent.EVENT_DO_REGISTER_FAIL);
	}
	
	/**Done loadVideoThumbnail.*/
	private CntEvent doneLoadVideoThumbnail(CntReq req) {
        if(req.isSucceed()){
        	VideoInfo info = ((GetVideoThumbnailReq)req).getInfo();
        	return YkEvent.getVideoThumbnail(info.getId());
        }
        return null;
	}
	
	/**Done doGetChannelVideos.*/
	private CntEvent doneGetChannelVideos(CntReq req) {
        if(req.isSucceed()){
        	this.model.setChannelVideos((DataChannelVideos)req.getResponse());
			this.loadVideoThumbnail(((DataChannelVideos)req.getResponse()).getResult());			

            return new YkEvent(YkEvent.EVENT_GET_CHANNEL_VIDEOS); 
        }
        return new YkEvent(YkEvent.EVENT_GET_CHANNEL_VIDEOS_FAIL);
	}
	
	/**Done doneGetMyYouKu.*/
	private CntEvent doneGetMyYouKu(CntReq req) {
        if(req.isSucceed()){
        	this.model.setMyYouKu((DataMyYouKu)req.getResponse());
			this.loadVideoThumbnail(((DataMyYouKu)req.getResponse()).getResult());			
            return new YkEvent(YkEvent.EVENT_GET_MY_YOUKU); 
        }
        return new YkEvent(YkEvent.EVENT_GET_MY_YOUKU_FAIL);
	}
	
	
	/**Done Get HotSearch Keywords.*/
	private CntEvent doneGetKeywords(CntReq req) {
        if(req.isSucceed()){
        	Vector keywordsVec = (Vector) (Vector)req.getResponse();
        	String[] keywords = new String[keywordsVec.size()];
        	keywordsVec.copyInto(keywords);
        	this.model.setHotKeywords(keywords);
        	return new YkEvent(YkEvent.EVENT_GET_KEYWORDS); 
        }
        return new YkEvent(YkEvent.EVENT_GET_KEYWORDS_FAIL);
	}
	
	/** Done forget password.*/
	private CntEvent doneForgetPwd(CntReq req) {
        if(req.isSucceed()){
        	return YkEvent.getForgetPwd(Integer.parseInt((String)req.getResponse()));        	
        }
        return new YkEvent(YkEvent.EVENT_FORGET_PWD_FAIL);
	}
	
	/**Done loadChannelThumbnail.*/
	private CntEvent doneLoadChannelThumbnail(CntReq req) {
        if(req.isSucceed()){
        	Channel channle = ((GetChannelThumbnailReq)req).getChannel();
        	return YkEvent.getChannelThumbnail(channle.getId());
        }
        return null;
	}
	
	/**
	 * Sync notices from the session go to the UI unchanged, without touching the model.
	 */
	public void syncInform(SyncEvent syncEvent) {
		callBack.syncInform(syncEvent);
	}
}
