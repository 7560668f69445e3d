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
import com.sonyericsson.ykjc.proxy.YkEvent;

import java.util.Vector;

/**
 * Turns each finished session request into a UI event. The constructor registers this object as
 * the session listener, so every completed request comes back through doneJob.
 */
public class Engine extends EngineBase implements ISessionListener {

	private static CntLog log = new CntLog("Engine");

	public  Engine(UiCallback cb){
		super(cb);
		// Without this the session has no listener to report finished jobs to, and no results or
		// events reach the UI.
		this.session.setListener(this);
	}
	
	/**
	 * The session calls this for each finished request. If flag 1 is set, the same request object
	 * is resubmitted and nothing is reported for this round. Otherwise the request type picks a
	 * handler, and the handler's event, if any, goes to the UI callback.
	 */
	public void doneJob(CntReq req) {
		log.debug("doneJob(): req: " + req.getReqType() + "; Success: " + req.isSucceed());
		/** have error, retry!*/
		if(req.testFlag(1)){
			log.debug("retry: req " + req.getRequest());
			// The request goes back to the session unchanged. The UI hears about it only when a
			// later round finishes without flag 1.
			this.session.doJob(req);
			return;
		}
        CntEvent event = null;
        switch (req.getReqType()) {
            case 100:
               event = this.doneGetSeRecommendVideo(req);
                break;
            case 101:
            	event = this.doneRelateVideoList(req);
                break;
            case 103:
            	event = this.doneGetChannels(req);
            	break;
            case 141:
            	event = this.doneGetChannelVideos(req);
            	break;
            case 171:
            	event = this.doneGetKeywords(req);
            	break;
            case 111:
            	event = this.doneSearchVideoList(req);
                break;
            case 1073741945:
                event = this.doneCommentVideo(req);
                break;
            case 1073741926:
            	event = this.doneLoadVideoThumbnail(req);
            	break;
            case 1073741928:
            	event = this.doneLoadChannelThumbnail(req);
            	break;
            case 131:
            	event = this.doneLogin(req);
            	break;
            case 151:
            	event = this.doneDoRegister(req);
            	break;
            case 161:
            	event = this.doneGetMyYouKu(req);
            	break;
            case 181:
            	event = this.doneForgetPwd(req);
            	break;
             default:
                event = null;
            break;
        }
        // Handlers return null for outcomes the UI is not told about, such as failed thumbnail
        // loads and unknown request types.
        if(event != null){
        	// set the req id.
        	event.setAttr(0, new Integer(req.getReqId()));
        	// Attribute 0 holds the request id on every event delivered from here.
        	callBack.handleEvent(event);
        }
    }

    
    /**done ChannelList.*/    
	private CntEvent doneGetChannels(CntReq req) {
		// On success the returned vector replaces the channel list in the model. On failure the
		// previous list stays and only the failure event is returned.
		if(req.isSucceed()){
			this.model.setChannels((Vector)req.getResponse());
			return new YkEvent(10);
		}
		return new YkEvent(-2147483638);
	}

	/**done RelativeList.*/
	private CntEvent doneRelateVideoList(CntReq req) {
		if(req.isSucceed()){
			this.model.setRelativeList((Vector) req.getResponse());
			// Thumbnail requests start only after the list is stored in the model. Each video
			// without a cached image queues its own request.
			this.loadVideoThumbnail(req.getResponse());
			return new YkEvent(9);
		}
		return new YkEvent(-2147483639);
	}

	/**done RecommendList.*/
	private CntEvent doneGetSeRecommendVideo(CntReq req) {
		if(req.isSucceed()){
			this.model.setRecommendList((Vector)req.getResponse());	
			this.loadVideoThumbnail(req.getResponse());
        	return new YkEvent(5);
		}
		return new YkEvent(-2147483643);		
	}

	
	/**done Search list.*/
	private CntEvent doneSearchVideoList(CntReq req) {
		if(req.isSucceed()){
			this.model.setSearchResult((SearchResult)req.getResponse());
			this.loadVideoThumbnail(((SearchResult)req.getResponse()).getResult());			
        	return new YkEvent(6);
		}
		return new YkEvent(-2147483642);
	}
	
	/**Done CommentTask*/
	private CntEvent doneCommentVideo(CntReq req) {
        if(req.isSucceed()){
            // update video info
            SeCommentVideoReq comReq = (SeCommentVideoReq)req;
            // Only the response "0" changes the counts. It adds one to the up or down count of the
            // same VideoInfo object the request carried, so a view holding it sees, for example,
            // 12 become 13. Any other response string still returns event 8.
            if(((String)req.getResponse()).equals("0")){// Success
                VideoInfo videoInfo = comReq.getVideoInfo();
                if(comReq.isUp()){
                    videoInfo.setUp(videoInfo.getUp()+1);
                }else{
                    videoInfo.setDown(videoInfo.getDown()+1);
                }
            }
            return new YkEvent(8);
        }
        return new YkEvent(-2147483640);
	}
	
	/**Done Login Task*/
	private CntEvent doneLogin(CntReq req) {
        if(req.isSucceed()){
            SeLoginReq loginReq = (SeLoginReq)req;
            // On "0" the model keeps this email and password and resets the fail counter. Any
            // other string adds one to the counter. The event carries the raw response either way.
            if(((String)req.getResponse()).equals("0")){// Success
            	this.model.getUserInfo().setUserId(loginReq.getEMail());
            	this.model.getUserInfo().setPassword(loginReq.getPwd());
            	this.model.resetLoginFailCount();
            }else{
            	this.model.increaseLoginFailCount();
            }
            return YkEvent.getLogin((String)req.getResponse(),loginReq.getEMail());
        }
        return new YkEvent(-2147483633);
	}
	
	/**done DoRegister Task*/
	private CntEvent doneDoRegister(CntReq req) {
        if(req.isSucceed()){
            // The raw response string is stored as the register result, whatever its value.
            this.model.setRegisterResult((String)req.getResponse());
            DoRegisterReq rReq = (DoRegisterReq)req;
            return YkEvent.getRegister((String)req.getResponse(),
            						   rReq.getEMail(),
            						   rReq.getPwd());
        }
        return new YkEvent(-2147483636);
	}
	
	/**Done loadVideoThumbnail.*/
	private CntEvent doneLoadVideoThumbnail(CntReq req) {
        // A failed thumbnail load returns null, so the UI gets no event for it.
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

            return new YkEvent(11); 
        }
        return new YkEvent(-2147483637);
	}
	
	/**Done doneGetMyYouKu.*/
	private CntEvent doneGetMyYouKu(CntReq req) {
        if(req.isSucceed()){
        	this.model.setMyYouKu((DataMyYouKu)req.getResponse());
			this.loadVideoThumbnail(((DataMyYouKu)req.getResponse()).getResult());			
            return new YkEvent(13); 
        }
        return new YkEvent(-2147483635);
	}
	
	
	/**Done Get HotSearch Keywords.*/
	private CntEvent doneGetKeywords(CntReq req) {
        if(req.isSucceed()){
        	// The array is sized to the vector, so an empty response gives a zero-length array.
        	// Every element must be a String, or copyInto throws ArrayStoreException.
        	Vector keywordsVec = (Vector) (Vector)req.getResponse();
        	String[] keywords = new String[keywordsVec.size()];
        	keywordsVec.copyInto(keywords);
        	this.model.setHotKeywords(keywords);
        	return new YkEvent(7); 
        }
        return new YkEvent(-2147483641);
	}
	
	/** Done forget password.*/
	private CntEvent doneForgetPwd(CntReq req) {
        if(req.isSucceed()){
        	// A response that is not a decimal integer makes parseInt throw NumberFormatException
        	// out of doneJob.
        	return YkEvent.getForgetPwd(Integer.parseInt((String)req.getResponse()));        	
        }
        return new YkEvent(-2147483634);
	}
	
	/**Done loadChannelThumbnail.*/
	private CntEvent doneLoadChannelThumbnail(CntReq req) {
        if(req.isSucceed()){
        	Channel channle = ((GetChannelThumbnailReq)req).getChannel();
        	return YkEvent.getChannelThumbnail(channle.getId());
        }
        return null;
	}
	
	public void syncInform(SyncEvent syncEvent) {
		callBack.syncInform(syncEvent);
	}
}
