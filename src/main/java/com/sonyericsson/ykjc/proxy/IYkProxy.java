/*
 * Declares what callers can ask of the proxy. It has void do* calls for search, login,
 * registration, channel and video fetches and password recovery. It also has getters and setters
 * for results and shared state, such as the current video, current channel, login status and
 * latest search word.
 */
package com.sonyericsson.ykjc.proxy;

import com.sonyericsson.ykjc.model.Channel;
import com.sonyericsson.ykjc.model.DataChannelVideos;
import com.sonyericsson.ykjc.model.DataMyYouKu;
import com.sonyericsson.ykjc.model.SearchResult;
import com.sonyericsson.ykjc.model.UserInfo;
import com.sonyericsson.ykjc.model.VideoInfo;

public interface IYkProxy {
	/**
	 * 获取推荐视频列表
	 */
	public void doGetRecommendVideoList();
	/**
	 * 获取频道列表
	 */
	public Channel[] listChannel() ;
	public void doGetChannels() ;
	/**
	 * 搜索视频
	 * 
	 * @param keyWord
	 *            搜索关键字
	 * @param pageNum
	 *            页号
	 */
	public void doSearch(String keyWord, int pageNum);

	/**
	 * doSearch returns nothing, so its outcome cannot reach callers as a return value; this getter
	 * is the search result the interface exposes.
	 */
	public SearchResult getSearchResult();
	
	/**
	 * 获取相关视频列表 
	 */
	public VideoInfo[] getRelativeList();

	/**
	 * 获取当前视频
	 * 
	 * @return 当前视频
	 */
	public VideoInfo getCurrentVideo();
	
	/**
	 * 设置当前视频
	 * 
	 * @param video
	 *            设置UI解析出来的视频
	 */
	public void setCurrentVideo(VideoInfo video);

	public  Channel getCurrentChannel();

	public void setCurrentChannel(Channel channel);

	public DataMyYouKu getMyYouKu();

	public void doGetRelateVideoList();

	public VideoInfo[] getRecommendVideoList() ;
	
	public String[] getHotKeywords();
	/**
	 * 评论视频
	 * @param video
	 * @param isLogin 是否登录
	 */
	public void doComment(VideoInfo video, boolean isLogin);
	
	/**
	 * doLogin, doRegister and doForgetPwd take credentials or a mail address as plain strings. The
	 * login flag is held separately through setLoginStatus and getLoginStatus.
	 */
	public void doLogin(String user, String pwd);
	
	public void doGetMyYouKu(String user, String pwd, int pageNum);
	
	public void doGetChannelVideos(String cid, int page) ;
	public DataChannelVideos getChannelVideos();
	public void doRegister(String user, String pwd);
	public void doGetKeywords();
	public void doForgetPwd(String mail);

	public boolean getLoginStatus();

	public void setLoginStatus(boolean loginStatus);
	
	public UserInfo getUserInfo();
	/**
	 * 播放视频前调用
	 */
	public void freeze4PlayVideo();
	/**
	 * 播放视频后调用
	 */
	public void meltAfterPlayVideo();

	public String getLatestSearchWord();
	public void setLatestSearchWord(String word);
	
	public int getLoginFailCount() ;
	
	public void exit();

}
