/*
 * Shows a paged list of videos fetched through the proxy's getMyYouKu call, with a welcome title
 * built from the user id. buildPageContent either adds a navigation bar and a video browser, or
 * adds a set of hint labels when there is nothing to list. The soft-key commands are rebuilt by
 * buildPageCommand whenever the page refreshes or the navigation bar's focus changes, so the menu
 * always matches what is focused. Moving to another page of results shows the waiting page and
 * then sends a new request with the stored credentials. Thumbnail events later fill in the
 * browser's images one video at a time.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.ui.IWaiting;
import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.CntEvent;
import com.sonyericsson.ykjc.model.DataMyYouKu;
import com.sonyericsson.ykjc.model.DataTemplateB;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.BoldLabel;
import com.sonyericsson.ykjc.ui.component.NavigationBar;
import com.sonyericsson.ykjc.ui.component.Seperator;
import com.sonyericsson.ykjc.ui.component.YBrowser;
import com.sonyericsson.ykjc.ui.component.YForm;
import com.sonyericsson.ykjc.util.YkContentHandlerUtil;
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Font;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.layouts.BoxLayout;

import java.util.Vector;

/**
 * Listens to focus changes so that it can swap between the Play command and the page-navigation
 * command.
 */
public class PageMyYouKu extends YkPageBase implements FocusListener{
	/**
	 * Command ids are matched in doActionPerformed, where COMMAND_BACK is handled alongside them.
	 */
	private static final int PLAY_COMMAND = 1;
	private static final int LOGOUT_COMMAND = 2;
	private static final int HELP_COMMAND = 3;
	private static final int SHARE_COMMAND = 4;
	private static final int PAGE_NAV_COMMAND = 5;
	/**
	 * Filled again from the proxy on each buildPageCommand and buildPageContent call, not held as
	 * a cache.
	 */
	private DataTemplateB mData =  null;

	/**
	 * Array copy of the result vector given to the browser; refresh checks it to see whether the
	 * browser has anything to show.
	 */
	private VideoInfo[] videos;
	/**
	 * Set through the overridden setTitle in the constructor and drawn as the first label in
	 * buildPageContent.
	 */
	private String mTitle = null;
	private YBrowser yBrowser;
	private NavigationBar pageNavBar;
	private Command cmdPlay = new Command(YkUiContext.strMgr.getString("play"), PLAY_COMMAND);
	private Command cmdLogout = new Command(YkUiContext.strMgr.getString("logout"), LOGOUT_COMMAND);
	private Command cmdHelp = new Command(YkUiContext.strMgr.getString("help"), HELP_COMMAND);
	private Command cmdShare =  new Command(YkUiContext.strMgr.getString("share_menu"),SHARE_COMMAND);

	public PageMyYouKu(int id){
		super(id);

		String strUser = YkUiContext.proxy.getUserInfo().getUserId();
		String strWelcome =YkUiContext.strMgr.getString("welcome") + ", ";
		if(strUser != null){
			// Only the part of the id before "@" is kept, so an id of "abc@host" gives the
			// "welcome" string followed by ", abc"; a null id leaves just the trailing ", ".
			strUser = strUser.substring(0, strUser.indexOf("@"));
			strWelcome += strUser;
		}
		// This calls the override below, which only stores the text in mTitle for later use.
		this.setTitle(strWelcome);
	}

	public void buildPageCommand() {
		// The command set depends on the current focus, so it is cleared and rebuilt from scratch
		// each time.
		form.removeAllCommands();

		mData = prepareData();
		// With videos, Play is added only while the browser has focus, the page-navigation command
		// only while the navigation bar has focus, and neither in any other case; Share uses the
		// browser's current video, so it appears only here.
		if (mData != null && mData.getResult() != null && mData.getResult().size() > 0) {
			if (yBrowser != null && yBrowser.hasFocus()) {
				form.addCommand(cmdPlay);
			} else if (pageNavBar != null && pageNavBar.hasFocus()) {
				// A fresh command is made on each call because its label is the bar's current page
				// indicator text.
				Command cmdPageNav = new Command(pageNavBar
						.getIndicateString(), PAGE_NAV_COMMAND);
				form.addCommand(cmdPageNav);
			}
			form.addCommand(cmdBack);
			form.addCommand(cmdLogout);
			form.addCommand(cmdHelp);
			form.addCommand(cmdShare);
		} else {
			form.addCommand(cmdHelp);
			form.addCommand(cmdBack);
			form.addCommand(cmdLogout);
		}
	}



	protected void buildPageContent() {
		// The title is added before the null check, so a null proxy result still leaves a page
		// with just the title.
		form.addComponent(new BoldLabel(mTitle));
		form.setCommandListener(this);

		mData = prepareData();
		if (null == mData) {
			return;
		}
		form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
		if (mData.getResult() != null && mData.getResult().size() > 0) {
			addNavBar();
			addVideoComponents();
			// link focus between the navigation bar and the browser
			pageNavBar.setFocusUp(pageNavBar);
			pageNavBar.setFocusDown(yBrowser.getReal());

		} else {
			addComponentsWhenNoVideo();
		}
	}


	protected DataTemplateB prepareData() {
		return YkUiContext.proxy.getMyYouKu();
	}

	protected void addNavBar(){
		// The bar is sized to the form width and told the total result count, the current page and
		// the page count taken from the data fetched in buildPageContent.
		pageNavBar = new NavigationBar(form.getWidth(), getData()
				.getAllResult(), getData().getCurPage(),
				getData().getAllPage(), null) {

			protected void getPage(int page) {

				// The waiting page is shown first and told which event ends its wait, and only
				// then is the request for the new page sent.
				IWaiting waiting = (IWaiting) UiContext.pageMgr.changePage(PAGE_MY_YOUKU_WAITING);
				waiting.setExceptEvent(YkEvent.EVENT_GET_MY_YOUKU);
				doGetPage(page);
			}

		};
		// Focus moving onto or off the bar calls focusGained or focusLost, and both rebuild the
		// commands.
		pageNavBar.setFocusListener(this);
		pageNavBar.setTitle(YkUiContext.strMgr
				.getString("my_upload_videos"));
		form.addComponent(pageNavBar);
	}

	protected void doGetPage(int page) {
		// The cast requires the proxy's getMyYouKu result to be a DataMyYouKu; its stored email
		// and password are used again to request the chosen page.
		DataMyYouKu data = (DataMyYouKu) getData();
		YkUiContext.proxy.doGetMyYouKu(data.getEmail(), data
				.getPwd(), page);
	}

	private void addVideoComponents(){
		Vector videoInfoVec = mData.getResult();

		videos = new VideoInfo[videoInfoVec.size()];
		videoInfoVec.copyInto(videos);

		yBrowser = new YBrowser(videos, this);
		form.addComponent(yBrowser);
		// The browser starts with focus, so the first command build after this offers Play.
		form.setFocused(yBrowser.getReal());

		 ((YForm)form).addIndependentComponents(yBrowser);

	}

	protected void addComponentsWhenNoVideo() {

		// The numbers are MIDP font constants: 32 is the proportional face, 0 the plain style and
		// 8 the small size; the bold font uses the system face (0) with the bold style (1).
		Font fontPlain = Font.createSystemFont(32, 0, 8);
		Font fontBold = Font.createSystemFont(0, 1, 8);

		Seperator sep = new Seperator();
		form.addComponent(sep);
		Label imageLabel = new Label("");
		imageLabel.setIcon(YkUiContext.imgMgr.getImage("default never upload"));
		imageLabel.setAlignment(Label.CENTER);
		form.addComponent(imageLabel);
		Label emptyTitle = new Label("");
		String emptyText = YkUiContext.strMgr.getString("myyouku_empty");
		emptyTitle.getStyle().setFont(fontBold);
		emptyTitle.setText(emptyText);
		emptyTitle.getStyle().setFgColor(0x000000);
		emptyTitle.setAlignment(Label.CENTER);
		emptyTitle.getStyle().setBgTransparency(0);
		form.addComponent(emptyTitle);
		BoldLabel suggest = new BoldLabel(YkUiContext.strMgr
				.getString("searchAdviceTitle"));
		suggest.getStyle().setFgColor(0x707070);
		suggest.setAlignment(Label.LEFT);
		suggest.getStyle().setFont(fontPlain);
		// The margin is divided by four with integer division, so a bottom margin of 4 becomes 1
		// and a margin of 2 becomes 0, which packs the hint lines closer together.
		suggest.getStyle().setMargin(Component.BOTTOM, suggest.getStyle().getMargin(Component.BOTTOM) / 4);
		form.addComponent(suggest);

		Label suggest1 = new Label(YkUiContext.strMgr
				.getString("uploadSuggestion1"));
		suggest1.getStyle().setFont(fontPlain);
		suggest1.setAlignment(Label.LEFT);
		suggest1.getStyle().setMargin(Component.TOP, suggest1.getStyle().getMargin(Component.TOP) / 4);
		suggest1.getStyle().setMargin(Component.BOTTOM, suggest1.getStyle().getMargin(Component.BOTTOM) / 4);
		form.addComponent(suggest1);
		Label suggest2 = new Label(YkUiContext.strMgr
				.getString("uploadSuggestion2"));
		suggest2.getStyle().setFont(fontPlain);
		suggest2.setAlignment(Label.LEFT);
		suggest2.getStyle().setMargin(Component.TOP, suggest2.getStyle().getMargin(Component.TOP) / 4);
		suggest2.getStyle().setMargin(Component.BOTTOM, suggest2.getStyle().getMargin(Component.BOTTOM) / 4);
		form.addComponent(suggest2);
	}

	public void doActionPerformed(ActionEvent evt) {
		Command cmd = evt.getCommand();
		switch (cmd.getId()) {
		case COMMAND_BACK:
			 UiContext.pageMgr.changePage(PAGE_PREV);
			break;
		case PLAY_COMMAND:
			// Play and Share read the browser's current video; they are added only when the list
			// is not empty, and only then is yBrowser set.
			playVideo(yBrowser.getCurVideoInfo());
			break;
		case LOGOUT_COMMAND:
			// The page changes to the main page only if the logout option reports true; otherwise
			// the list stays open.
			if(doActionLogoutOption()){
				UiContext.pageMgr.changePage(PAGE_MAIN);

			}
			break;
		case HELP_COMMAND:
			this.changePage(PAGE_HELP);
			break;
		case SHARE_COMMAND:
			YkContentHandlerUtil.shareViaSms(yBrowser.getCurVideoInfo().getVideoUrl());
			break;
		case PAGE_NAV_COMMAND:
			// The event is passed on to the navigation bar, which goes on to call getPage for the
			// page it picks.
			pageNavBar.navigate(evt);
			break;
		}

	}

	public boolean handleEvent(CntEvent event) {
		boolean handle = false;
		if(event == null) return handle;

		int type = event.getEventType();
		switch(type){
		case YkEvent.EVENT_VIDEO_THUMBNAIL:
			// The thumbnail event carries a video ID. Every listed video with that ID gets
			// the image at its own index, and the browser repaints once after the scan. The method
			// returns true only if some video matched, and a null event returns false.
			Vector videoVec = mData.getResult();
			if(videoVec != null){
				String videoId = event.getAttrString(YkEvent.ATTR_VIDEO_ID);
				for(int i=0; i<videoVec.size(); i++){
					VideoInfo vInfo = (VideoInfo)videoVec.elementAt(i);
					if(vInfo.getId().equals(videoId)){
						if (yBrowser != null) {
							// The vector index is used as the browser slot, matching the order in
							// which addVideoComponents copied the results into the browser.
							yBrowser.setClip(vInfo.getImg(), i);
						}
						handle = true;
					}
				}
				if (yBrowser != null) {
					yBrowser.repaint();
				}
			}
			break;
		}
		return handle;
	}

	/**
	 * Stores the text instead of setting a form title, because the constructor calls this before
	 * any content exists.
	 */
	protected void setTitle(String title){
		this.mTitle = title;
	}

	/**
	 * Returns the data from the last prepareData call, which addNavBar and doGetPage rely on.
	 */
	protected DataTemplateB getData(){
		return this.mData;
	}


	/**
	 * Refreshes the browser and gives it focus again when the page is shown,
	 * then rebuilds the commands.
	 */
	public void refresh(){
		super.refresh();

		// The browser is refreshed and given focus again only when it exists and holds at least
		// one video; the commands are rebuilt in every case.
		if (yBrowser != null && videos!=null && videos.length>0) {

			 
			yBrowser.refresh();
			form.setFocused(yBrowser.getReal());
		}
		buildPageCommand();
	}


	 /**
	  * Gaining and losing focus both rebuild the menu so that it tracks the focused component.
	  */
	 public void focusGained(Component cmp) {
			buildPageCommand();
		}

		 
		public void focusLost(Component cmp) {
			buildPageCommand();
		}


}
