/*
 * Holds application-wide state shared between requests and screens: login status and failure
 * count, registration result, the recommended, related and channel lists, search results, the
 * current video and channel, hot keywords, the file chosen for upload and the latest search word.
 * Each value is read and replaced through plain accessors; nothing is validated or copied.
 */
package com.sonyericsson.ykjc.model;

import com.fw.j2me.util.video.VideoFile;

import java.util.Vector;

public class DataModel
{
	/**
	 * Starts false until a login sets it.
	 */
	private boolean bLoginStatus = false;

	public boolean getLoginStatus()
	{
		return bLoginStatus;
	}

	public void setLoginStatus(boolean status)
	{
		bLoginStatus = status;
	}
	
	private String registerResult;
	
	public String getRegisterResult()
    {
        return registerResult;
    }

    public void setRegisterResult(String result)
    {
        this.registerResult = result;
    }

	/**
	 * Elements are whatever the list parsers store; the type is not checked here.
	 */
	private Vector recommendList;

	public Vector getRecommendList()
	{
		return recommendList;
	}

	public void setRecommendList(Vector list)
	{
		this.recommendList = list;
	}

	private Vector channels;

	public Vector getChannels()
	{
		return channels;
	}

	public void setChannels(Vector v)
	{
		this.channels = v;
	}

	private DataChannelVideos channelVideos;

	public DataChannelVideos getChannelVideos()
	{
		return channelVideos;
	}

	public void setChannelVideos(DataChannelVideos videos)
	{
		this.channelVideos = videos;
	}

	/**
	 * Starts with an empty UserInfo, so getUserInfo returns non-null until setUserInfo replaces
	 * it.
	 */
	private UserInfo	userInfo = new UserInfo();

	public UserInfo getUserInfo()
	{
		return userInfo;
	}

	public void setUserInfo(UserInfo info)
	{
		this.userInfo = info;
	}

	private SearchResult	searchResult;

	public SearchResult getSearchResult()
	{
		return searchResult;
	}

	public void setSearchResult(SearchResult result)
	{
		this.searchResult = result;
	}

	private Vector	relativeList;

	public Vector getRelativeList()
	{
		return relativeList;
	}

	public void setRelativeList(Vector list)
	{
		this.relativeList = list;
	}

	private DataMyYouKu myYouKu;
	
	public DataMyYouKu getMyYouKu()
	{
		return myYouKu;
	}
	
	public void setMyYouKu(DataMyYouKu obj)
	{
		this.myYouKu = obj;
	}

	private VideoInfo currentVideo;
	
	public VideoInfo getCurrentVideo()
    {
        return currentVideo;
    }

    public void setCurrentVideo(VideoInfo obj)
    {
        this.currentVideo = obj;
    }
	
    private String[] hotKeywords;
    
    public String[] getHotKeywords()
    {
        return hotKeywords;
    }
    
    public void setHotKeywords(String[] arr)
    {
        this.hotKeywords = arr;
    }
    
    private Channel currentChannel;
    
    public Channel getCurrentChannel()
    {
        return this.currentChannel;
    }
    
    public void setCurrentChannel(Channel value)
    {
        this.currentChannel = value;
    }
    
    private VideoFile uploadVideo;
    
    public VideoFile getUploadVideo()
    {
        return uploadVideo;
    }
    
    public void setUploadVideo(VideoFile value)
    {
        this.uploadVideo = value;
    }
	
	private String latestSearchWord = "";
	
	public String getLatestSearchWord()
    {
        return latestSearchWord;
    }
	
	public void setLatestSearchWord(String value)
	{
	    this.latestSearchWord = value;
	}
	
    /**
     * Counts failed logins since the last reset; increase and reset are the only ways it changes.
     */
    private int loginFailCount = 0;

    public void increaseLoginFailCount()
    {
        loginFailCount++;
    }

    public void resetLoginFailCount()
    {
        loginFailCount = 0;
    }

    public int getLoginFailCount()
    {
        return loginFailCount;
    }

}
