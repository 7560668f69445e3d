/*
 * Implements the proxy calls the UI makes against a shared DataModel and an asynchronous
 * YkSession. Each do* method puts named parameters in a Hashtable and hands a request type to the
 * session. The result arrives later through the subclass's listener, which stores it in the model,
 * so the UI calls a do* method, waits for its event, then reads the data with a getter. The
 * getters and setters only read or write the model. Page size and keyword count come from device
 * properties with fallback values, and two protected helpers start thumbnail requests for returned
 * lists.
 */
package com.sonyericsson.ykjc.engine;

import com.fw.j2me.protocol.ISession;
import com.fw.j2me.ui.UiCallback;
import com.fw.j2me.util.CntThread;
import com.fw.j2me.util.Device;
import com.fw.j2me.util.ImageCache;
import com.fw.j2me.util.log.CntLog;
import com.fw.j2me.util.video.VideoFile;
import com.sonyericsson.ykjc.model.Channel;
import com.sonyericsson.ykjc.model.DataChannelVideos;
import com.sonyericsson.ykjc.model.DataModel;
import com.sonyericsson.ykjc.model.DataMyYouKu;
import com.sonyericsson.ykjc.model.SearchResult;
import com.sonyericsson.ykjc.model.UserInfo;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.protocol.YkConstant;
import com.sonyericsson.ykjc.protocol.YkSession;
import com.sonyericsson.ykjc.proxy.IYkProxy;
import com.sun.lwuit.Image;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class EngineBase implements IYkProxy {
	/**
	 * Page size used by search, My YouKu and channel videos when the device property
	 * VideoNumberPerPage is not set.
	 */
	private final static int VIDEO_NUMBER_PER_PAGE = 5;
	/**
	 * Number of hot keywords asked for when the device property KeyWordNumber is not set.
	 */
	private final static int KEYWORDS_NUM          = 5;
	
	private static CntLog log = new CntLog("Engine");
	
	protected UiCallback callBack;
	/**
	 * The engine owns one model for its lifetime; completion handlers write into it and the
	 * getters read it back.
	 */
	protected DataModel model = new DataModel();
	/**
	 * Subclasses set themselves as this session's listener to receive completions.
	 */
	protected ISession session = new YkSession();
	
	public  EngineBase(UiCallback cb){
		this.callBack = cb;
	}
	
	public void exit() {
		CntThread.closeAll();
		log.debug("Exit called");
	}

    /**gather for channels.*/
	public void doGetChannels() {
		log.error("in doGetChannels()");
		// checkRoaming returns true, so the channel request is always submitted, with no
		// parameters.
		if(this.checkRoaming()){
			session.doJob(YkConstant.CHANNEL_LIST, null);
		}
	}
    
    /**gather for recommend video.*/
	public void doGetRecommendVideoList() {
		log.error("in doGetSeRecommendlVideo()");
		if(this.checkRoaming()){
			session.doJob(YkConstant.SE_RECOMMEND_LIST, null);
		}
	}
    
    /**gather for latest video.*/
	public void doGetLatestVideoList() {
		log.error("in doGetLatestVideoList()");
		throw new RuntimeException("The method has not implement. ");
	}

	
	/**load recommend list to Object[].*/
	public VideoInfo[] getRecommendVideoList() {
		return this.getVideoArrayFromVector(this.model.getRecommendList());
	}
	
	/** load latest list. */
	public VideoInfo[] getLatestVideoList() {
		return this.getVideoArrayFromVector(this.model.getRecommendList());
	}
	
	/** doSearch function.*/
    public void doSearch(String keyword, int page) {
		if(this.checkRoaming()){
			this.model.setLatestSearchWord(keyword);
	    	Hashtable param = new Hashtable();
	    	param.put("keyword",keyword);
	    	param.put("page",new Integer(page));
	    	// Keys keyword, page and num; num is the device page size, 5 by default.
	    	int number = Device.getPropertyInt("VideoNumberPerPage",
	    					VIDEO_NUMBER_PER_PAGE);
	    	param.put("num",new Integer(number));
	        this.session.doJob(YkConstant.SEARCH,param);
		}
	}
	
    /**gather for my you ku video.*/
	public void doGetMyYouKu(String strEMail, String strPwd, int pg) {
		if(this.checkRoaming()){
			Hashtable param = new Hashtable();
			param.put("email",strEMail);
			param.put("pwd",strPwd);
			param.put("pg",new Integer(pg));
	        int pz = Device.getPropertyInt("VideoNumberPerPage",
	                        VIDEO_NUMBER_PER_PAGE);
			param.put("pz",new Integer(pz));	
	        this.session.doJob(YkConstant.GET_MY_YOUKU,param);
		}
	}
    
	/** load my you ku data.*/
	public DataMyYouKu getMyYouKu() {
		return this.model.getMyYouKu();
	}
    
    /** load search result.
     * @param keyword*/
    public SearchResult getSearchResult(String keyword) {
    	SearchResult ret = this.model.getSearchResult();
    	if( null != keyword && null != ret && !keyword.equals(ret.getKeyword())){
    		ret = null;
    	}
    	return ret;
    }
    
    /**list all the Channels as an array.*/
	public Channel[] listChannel() {
		return this.getChannelArrayFromVector(this.model.getChannels());
	}
	
	/** load relative video list.*/
	public VideoInfo[] getRelativeList() {
		return this.getVideoArrayFromVector(this.model.getRelativeList());
	}
	

	
	/** get current video info.*/
	public VideoInfo getCurrentVideo() {
		return this.model.getCurrentVideo();
	}
	
	/** set current video info.
	 * @param video*/
	public void setCurrentVideo(VideoInfo video) {
		this.model.setCurrentVideo(video);
	}
	
	
	/** get current channel info.*/
	public Channel getCurrentChannel() {
		return this.model.getCurrentChannel();
	}
	
	
	/** set current channel info.
	 * @param channel */
	public void setCurrentChannel(Channel channel) {
		this.model.setCurrentChannel(channel);
	}
	
    /**
     * Copies into a new array; a null vector gives null and an empty one a zero-length array,
     * while the Channel objects stay shared with the model.
     */
    private Channel[] getChannelArrayFromVector(Vector cs){
    	Channel ret[] = null;
    	if(null != cs){
    		ret = new Channel[cs.size()];
    		cs.copyInto(ret);
    	}
    	return ret;
    }
    
    /**
     * Same copy for videos: null stays null, and the array holds the same VideoInfo objects the
     * model holds.
     */
    private VideoInfo[] getVideoArrayFromVector(Vector vs){
    	VideoInfo ret[] = null;
    	if(null != vs){
    		ret = new VideoInfo[vs.size()];
    		vs.copyInto(ret);
    	}
    	return ret;
    }
	
	/** get relative video */
	public void doGetRelateVideoList() {
		// The current video must have been set first, since its id is the request parameter and a
		// null current video throws here.
		if(this.checkRoaming()){
			session.doJob(YkConstant.RELATE_VIDEO_LIST,  this.model.getCurrentVideo().getId());
		}
	}
	
	/** get SearchResult.*/
	public SearchResult getSearchResult() {
		return this.model.getSearchResult();
	}

	/** get hot search keywords.*/
	public String[] getHotKeywords() {
		return this.model.getHotKeywords();
	}
	
	/**Comment the video.*/
	public void doComment(VideoInfo vInfo,boolean bIsUP) {
		if(this.checkRoaming()){
	    	Hashtable param = new Hashtable();
	    	vInfo.disableComment();
	    	param.put("vidinfo",vInfo);
			param.put("up",new Boolean(bIsUP));	
	        this.session.doJob(YkConstant.COMMENT_VIDEO,param);
		}
	}
	
	/**
	 * Do login.*/
	public void doLogin(String strUser, String strPwd) {
		if(this.checkRoaming()){
	    	Hashtable param = new Hashtable();
			param.put("user",strUser);
			param.put("pwd",strPwd);
			this.session.doJob(YkConstant.LOGIN,param);
		}
	}
	
	/**
	 * Do register.*/
	public void doRegister(String strEMail, String strPwd) {
		if(this.checkRoaming()){
	    	Hashtable param = new Hashtable();
			param.put("email",strEMail);
			param.put("pwd",strPwd);
			this.session.doJob(YkConstant.REGISTER,param);
		}
	}
	
	/**
	 * Do getChannelVideos.*/
	public void doGetChannelVideos(String strCID, int pg) {
		if(this.checkRoaming()){
	    	Hashtable param = new Hashtable();
	    	param.put("cid",strCID);
			param.put("pg",new Integer(pg));
			int number = Device.getPropertyInt("VideoNumberPerPage",
                            VIDEO_NUMBER_PER_PAGE);
			param.put("pz",new Integer(number));	
			this.session.doJob(YkConstant.CHANNEL_VIDEOS,param);
		}
	}
	
	/** get ChannelVideos*/
	public DataChannelVideos getChannelVideos() {
		return this.model.getChannelVideos();
	}

	/**
	 * The argument must be a Vector of VideoInfo. A cached image is attached at once; any other
	 * video gets its own GET_VIDEO_THUMBNAIL request with the VideoInfo as parameter. For example,
	 * 5 videos with 2 cached start 3 requests.
	 */
	protected void loadVideoThumbnail(Object videoList) {
		Enumeration iterator = ((Vector) videoList).elements();
		while(iterator.hasMoreElements()){
			VideoInfo info = (VideoInfo) iterator.nextElement();
			Image image = ImageCache.getImage(info.getImgUrl());
			if(image!=null){
				info.setImg(image);
				continue;
			}
			this.session.doJob(YkConstant.GET_VIDEO_THUMBNAIL,info);
		}
	}
	
	/**
	 * Starts two GET_VIDEO_THUMBNAIL-style channel requests for each channel, icon 1 and then icon
	 * 2, so a vector of 9 channels starts 18 requests.
	 */
	protected void loadChannelThumbnail(Object response) {
		// load channel thumbs.
		Vector vec = (Vector) response;
		for(int i = 0;i < vec.size();i++){
			Channel c = (Channel) vec.elementAt(i);
			Hashtable param = new Hashtable();
			param.put("channel",c);
			//first image will be load.
			param.put("iconid",new Integer(1));
			this.session.doJob(YkConstant.GET_CHANNEL_THUMBNAIL,param);
			//second image will be load latter.
			param.put("iconid",new Integer(2));
			this.session.doJob(YkConstant.GET_CHANNEL_THUMBNAIL,param);
		}
	}
	
	/**
	 *get keywords
	 *kn, keywords number*/
	public void doGetKeywords() {
		if(this.checkRoaming()){
	    	Hashtable param = new Hashtable();
	        int kn = Device.getPropertyInt("KeyWordNumber",KEYWORDS_NUM);
	        param.put("kn",new Integer(kn));
			this.session.doJob(YkConstant.GET_KEYWORDS,param);
		}
	}
	/**
	 *forget pwd*/
	public void doForgetPwd(String strEMail) {
		if(this.checkRoaming()){
	    	Hashtable param = new Hashtable();
			param.put("email",strEMail);
			this.session.doJob(YkConstant.FORGET_PWD,param);
		}
	}
	
	/**
	 *get login status*/
	public boolean getLoginStatus() {
		return this.model.getLoginStatus();
	}
	
	/**
	 * set login status*/
	public void setLoginStatus(boolean loginState) {
		this.model.setLoginStatus(loginState);
	}
	
	/**
	 *get user info*/
	public UserInfo getUserInfo() {
		return this.model.getUserInfo();
	}
	
	/** get upload video file.*/
    public VideoFile getUploadVideo() {
    	return this.model.getUploadVideo();
    }
    
    /**Used for play video, freeze.*/
    public void freeze4PlayVideo(){
    	this.session.pause();
    }
    
    /**Used for play video, melt.*/
    public void meltAfterPlayVideo(){
    	this.session.resume();
    }
    
    /**check if it has roaming.*/
    public boolean checkRoaming(){
        return true;
    }
    
	/** get Latest Search Word.*/
	public String getLatestSearchWord() {
		return this.model.getLatestSearchWord();
	}
	/** set Latest Search Word.
	 * @param word*/
	public void setLatestSearchWord(String word) {
		this.model.setLatestSearchWord(word);
	}
	
	/**get loginFailCount*/
    public int getLoginFailCount() {
    	return this.model.getLoginFailCount();
	}
}
