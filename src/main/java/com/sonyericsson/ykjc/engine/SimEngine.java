/*
 * A simulated engine that needs no network. The constructor starts a WaitThread and fills the
 * model with generated videos, channels, keywords, user data and pages, taking images and strings
 * from YkUiContext, which must be ready first. Each overriding or added do* method queues a
 * success event instead of using the session, and the thread delivers it to the UI callback after
 * half a second. A search for a new keyword is simulated as found 80 times in 100 and otherwise
 * yields only related words.
 */
package com.sonyericsson.ykjc.engine;

import com.fw.j2me.ui.UiCallback;
import com.fw.j2me.util.CntThread;
import com.fw.j2me.util.SyncQueue;
import com.sonyericsson.ykjc.model.Channel;
import com.sonyericsson.ykjc.model.DataChannelVideos;
import com.sonyericsson.ykjc.model.DataMyYouKu;
import com.sonyericsson.ykjc.model.SearchResult;
import com.sonyericsson.ykjc.model.UserInfo;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.YkUiContext;

import java.util.Random;
import java.util.Vector;

public class SimEngine extends Engine{
	
	private WaitThread wThread;
    
	/**
	 * Seeded with the current time, so durations and counts differ on each run.
	 */
	private Random r = new Random(System.currentTimeMillis());
	/**
	 * Last keyword simulated as new; repeating it, in any letter case, always gives a found
	 * result.
	 */
	private String curKeyword;

    /**
     * Percent chance of a found search: simFound draws 0 to 99 and succeeds for the 80 values
     * below 80.
     */
    private static final int FOUND=80;
    
    public SimEngine(UiCallback cb){
        super(cb);
        wThread = new WaitThread(this);
        wThread.start();
        initDummyData();
    }

    private void initDummyData() {
        simChannels();
        simHotWords();
        simCurrentVideo();
        simMyYouku();
        simRecommendList();
        simRelativeList();
        simSearchResult();
        simUserInfo();
        simChannelVideos();
        simGetMyYouKu();
    }

    private void simUserInfo() {
        UserInfo info = new UserInfo();
        info.setName("tester@mail.example");
        info.setPassword("PASSWORD_PLACEHOLDER");
        info.setUserId("tester@mail.example");
        info.setVideoList(createVideoList());
        this.model.setUserInfo(info);
    }

    /**
     * Builds five videos with ids "0" to "4", each with fresh random values.
     */
    private Vector createVideoList(){
        Vector vect = new Vector();
        for(int i=0;i<5;i++){
            VideoInfo vi = createVideoInfo(i);
            vect.addElement(vi);
        }
        return vect;
    }
    
    /**
     * Duration is a zero-padded random minute and second, so 7 and 45 give "07:45". The down count
     * is 20 to 69, the up count 10 to 109 and plays 100 to 2099. Video 0 uses image "thumbnail"
     * and video 3 uses "thumbnail3".
     */
    private VideoInfo createVideoInfo(int i){
        VideoInfo vi = new VideoInfo();
        int min = r.nextInt(60);
        int sec = r.nextInt(60);
        String smin = min < 10 ? ("0"+min) : (""+min);
        String ssec = sec < 10 ? ("0"+sec) : (""+sec);
        vi.setDuration(smin+":"+ssec);
        vi.setId(""+i);
        String imgName = i == 0 ? "thumbnail" : "thumbnail" + i;
		vi.setImg(YkUiContext.imgMgr.getImage(imgName));
        vi.setImgUrl("imgurl");
        vi.setDesc("ice forge: " + i);
        vi.setDown(20+r.nextInt(50));
        vi.setPlayTimes(100+r.nextInt(2000));
        vi.setUp(10+r.nextInt(100));
        vi.setTitle(YkUiContext.strMgr.getString("simVideo" + i));
        vi.setVideoUrl("/0.3gp");
        return vi;
    }    

    private void simSearchResult() {
        this.model.setSearchResult(simSearchResult("keyword",1,5,true));
    }

    /**
     * A found result gets five videos, fixed page totals and the requested page. A missing one
     * gets no videos, only four related words made by appending suffixes to the keyword.
     */
    private SearchResult simSearchResult(String key, int page, int num,boolean success){
        SearchResult result = new SearchResult();
        result.setKeyword(key);
        Vector v = createVideoList();
        if(success){
            result.setResult(v);
            result.setAllPage(40000);
            result.setAllResult(19966);
            result.setCurPage(page);
        }else{
        	result.setRelateWords(new String[]{key+"BMW",
                           					   key+"MAZDA6",
                           					   key+"70M",
                           					   key+"BUS",
        					  });
        }
        return result;
    }
    
    private void simGetMyYouKu() {
        this.model.setMyYouKu(simGetMyYouKu("sampleuser@mail.example","test",1,5));
    }

    private DataMyYouKu simGetMyYouKu(String email, String pwd,int page,int num){
    	DataMyYouKu result = new DataMyYouKu();
    	result.setEmail(email);
    	result.setPwd(pwd);
        Vector v = createVideoList();
        result.setResult(v);
        result.setAllPage(40000);
        result.setAllResult(19966);
        result.setCurPage(page);
        return result;
    }
    
    private void simChannelVideos() {
        this.model.setChannelVideos(simChannelVideos("96",1,5));
    }
    
    private DataChannelVideos simChannelVideos(String cid, int page, int num){
    	DataChannelVideos data = new DataChannelVideos();
    	data.setCID(cid);
        Vector v = createVideoList();
        data.setResult(v);
        data.setAllPage(40000);
        data.setAllResult(19966);
        data.setCurPage(page);
        return data;
    }    
    
    private void simRelativeList() {
        this.model.setRelativeList(createVideoList());
    }

    private void simRecommendList() {
        this.model.setRecommendList(createVideoList());
    }

    private void simMyYouku() {
    }

    /**
     * Nine channels named "Channel 0" to "Channel 8"; no ids are set.
     */
    private void simChannels() {
        Vector channels = new Vector();
        for(int i=0;i<9;i++){
            Channel tmpC = new Channel();
            tmpC.setName("Channel " + i);
            channels.addElement(tmpC);
        }
        this.model.setChannels(channels);
    }

    private void simHotWords() {
        this.model.setHotKeywords(new String[]{
                YkUiContext.strMgr.getString("simHot0"),
                YkUiContext.strMgr.getString("simHot1")
        });
    }

    private void simCurrentVideo(){
        VideoInfo vi = createVideoInfo(0);
        this.model.setCurrentVideo(vi);
    }
    
    /**
     * Skips the session and the current video entirely, so no current video is needed here; the
     * stored relative list is reported as loaded.
     */
    public void doGetRelateVideoList() {
        wThread.addEvent(YkEvent.EVENT_RELATE_VIDEO);
    }
    
    public void doGetRecommendVideoList() {
        wThread.addEvent(YkEvent.EVENT_RECOMMEND_VIDEO);
    }

	public void doGetChannels() {
		wThread.addEvent(YkEvent.EVENT_GET_CHANNEL_LIST);
	}
	
	public void doGetChannelVideos(String strCID,int pg,int pz){
		wThread.addEvent(YkEvent.EVENT_GET_CHANNEL_VIDEOS);
	}
	
	/**
	 * The model's search result is replaced before the event is queued, so it is already in place
	 * when the UI handles EVENT_SEARCH.
	 */
	public void doSearch(String keyword,int page, int num){
        if(keyword.equalsIgnoreCase(this.curKeyword)){
            this.model.setSearchResult(simSearchResult(keyword,page,num,true));
        }else{
            this.curKeyword = keyword;
            this.model.setSearchResult(simSearchResult(keyword,page,num,this.simFound()));
        }
        // The search event is queued whether or not the search was simulated as found.
        wThread.addEvent(YkEvent.EVENT_SEARCH);
	}
	
	/**
	 * Queues the My YouKu event; the arguments are unused, since the page was built in the
	 * constructor.
	 */
	public void doGetMyYouKu(String strEMail, String strPwd,int pg, int pz){
	    wThread.addEvent(YkEvent.EVENT_GET_MY_YOUKU);
	}
	
	public void doGetKeywords(int kn){
	    wThread.addEvent(YkEvent.EVENT_GET_KEYWORDS);
	}
	
	private boolean simFound(){
	    return (r.nextInt(100) < FOUND);
	}
	
	/**
	 * Delivers queued events one at a time, in order, on its own thread rather than the UI's.
	 */
	public static class WaitThread extends CntThread{
	    
	    private SyncQueue queueWaiting;
	    private final SimEngine simEngine;
	    
	    public WaitThread(SimEngine engine){
	        super("WaitThread");
	        simEngine = engine;
	        queueWaiting = new SyncQueue(2);
	    }
	    
	    public void addEvent(int event){
	        queueWaiting.put(new Integer(event));
	    }
	    
	    /**
	     * Drops events not yet delivered.
	     */
	    protected void closeMe() {
	        queueWaiting.clearQueue();
	    }
	
	    /**
	     * get blocks until an event is queued, and stop is checked only between events. The 500 ms
	     * sleep stands for network delay; if it is interrupted, the trace is printed and the event
	     * is still sent. Events arrive without the request id that Engine.doneJob adds.
	     */
	    protected void runMe() {
	        while(!stop){
	            int event = ((Integer)queueWaiting.get(null)).intValue();
	            
	            try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // send event
	            simEngine.callBack.handleEvent(new YkEvent(event));
	        }
	    }
	}
}
