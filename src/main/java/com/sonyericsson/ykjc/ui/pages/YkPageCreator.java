/*
 * A factory for pages: it turns a page ID constant from YkPageBase into a new page instance and
 * returns null for an unknown ID. Pages tied to a video (related, related waiting, play fail) take
 * the proxy's current video when they are created, so that video must be set before changing to
 * those pages. Each call builds a fresh instance.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.ui.IPage;
import com.fw.j2me.ui.IPageCreator;
import com.sonyericsson.ykjc.ui.YkUiContext;

public class YkPageCreator implements IPageCreator {

	public IPage createPage(int pageID) {
		switch (pageID) {
		case YkPageBase.PAGE_HELP:
			return new PageHelp(pageID);
		case YkPageBase.PAGE_LOGIN:
			return new PageLogin(pageID);
		case YkPageBase.PAGE_REGISTER:
			return new PageRegister(pageID);
		case YkPageBase.PAGE_NOTICE:
			return new PageNotice(pageID);
		case YkPageBase.PAGE_RELATIVE_VIDEO:
			return new PageRelative(pageID, YkUiContext.proxy.getCurrentVideo());
		case YkPageBase.PAGE_SEARCH:
			return new PageSearch(pageID);
		case YkPageBase.PAGE_UPLOAD:
			return new PageUploadEdit(pageID);
		case YkPageBase.PAGE_AGREEMENT:
			return new PageAgreement(pageID);
		case YkPageBase.PAGE_UPLOAD_PROGRESS:
			return new PageUploadProgress(pageID);
		case YkPageBase.PAGE_MY_YOUKU:
			return new PageMyYouKu(pageID);
		case YkPageBase.PAGE_CHANNEL:
			return new PageChannel(pageID);
		case YkPageBase.PAGE_PLAY_VIDEO:
			// The only page built without its ID passed in.
			return new PagePlayer2();
		case YkPageBase.PAGE_CHANNEL_VIDEOS:
			return new PageChannelVideos(pageID);
		case YkPageBase.PAGE_UPLOAD_NOTICE:
			return new PageUploadNotice(pageID);
		case YkPageBase.PAGE_SPLASH:
			return new PageSplash(pageID);
		case YkPageBase.PAGE_MAIN:
			return new PageMain(pageID);
		case YkPageBase.PAGE_WAITING_LOGIN:
			return new PageLoginForceWaiting(pageID);
		case YkPageBase.PAGE_WAITING_REGIST:
			return new PageRegistForceWaiting(pageID);
			
		case YkPageBase.PAGE_RELATE_VIDEO_WAITING:
			return new PageRelativeWaiting(pageID,YkUiContext.proxy.getCurrentVideo());
			
		case YkPageBase.PAGE_SEARCH_WAITING:
			return new PageSearchForceWaiting(pageID);
			
		case YkPageBase.PAGE_CHANNEL_VIDEOS_WAITING:
			return new PageChannelVideosForceWaiting(pageID);
			
		case YkPageBase.PAGE_MY_YOUKU_WAITING:
			return new PageMyYouKuWaiting(pageID);
			
		case YkPageBase.PAGE_PLAY_FAIL:
			return new PagePlayFail(pageID,YkUiContext.proxy.getCurrentVideo());

		case YkPageBase.PAGE_ROAMING:
			return new PageRoaming(pageID);
		case YkPageBase.PAGE_UPDATING:
			return new PageUpdating(pageID);
		// An unlisted ID, including PAGE_UPDATING's neighbours, yields null, which callers casting
		// the result must expect.
		default:
			return null;
		}
	}

}
