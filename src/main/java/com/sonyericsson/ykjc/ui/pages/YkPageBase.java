/*
 * A base for the app's pages. init builds each page's form in a fixed order: form, title, content,
 * commands, soft-key styling, focus, then the listener. actionPerformed sends commands to
 * subclasses only while the page is current. The static formTitle is shared across all pages as
 * login state, and helper methods cover login/logout, My Youku navigation, exit and playback.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.CntMidlet;
import com.fw.j2me.ui.IWaiting;
import com.fw.j2me.uiimpl.PageBase;
import com.fw.j2me.uiimpl.UiContext;
import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.proxy.YkEvent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.YForm;
import com.sonyericsson.ykjc.ui.component.YNotice;
import com.sun.lwuit.Button;
import com.sun.lwuit.Command;
import com.sun.lwuit.Display;
import com.sun.lwuit.Form;
import com.sun.lwuit.Image;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.plaf.Border;

public abstract class YkPageBase extends PageBase implements ActionListener {
	public static final int PAGE_SPLASH = 0x08000000;

	public static final int PAGE_MAIN = 0x04000001;
	public static final int PAGE_WAITING_LOGIN = 0x08000002;
	public static final int PAGE_WAITING_REGIST = 0x08000003;
	public static final int PAGE_HELP = 5;
	public static final int PAGE_PLAY_VIDEO = 0x08000009;
	public static final int PAGE_REGISTER = 0x0800000A;
	public static final int PAGE_LOGIN = 0x0800000B;
	public static final int PAGE_RELATIVE_VIDEO = 0x2000000C;
	public static final int PAGE_MY_YOUKU = 0x2000000D;
	public static final int PAGE_UPLOAD = 14;
	public static final int PAGE_SEARCH = 0x2000000F;
	public static final int PAGE_AGREEMENT = 0x08000010;
	public static final int PAGE_NOTICE = 0x08000011;
	public static final int PAGE_CHANNEL = 18;
	public static final int PAGE_CHANNEL_VIDEOS = 0x20000013;
	public static final int PAGE_UPLOAD_PROGRESS = 0x08000014;
	public static final int PAGE_RELATE_VIDEO_WAITING = 0x08000015;
	public static final int PAGE_SEARCH_WAITING = 0x08000016;
	public static final int PAGE_CHANNEL_VIDEOS_WAITING = 0x08000017;
	public static final int PAGE_MY_YOUKU_WAITING = 0x08000018;
	public static final int PAGE_UPLOAD_NOTICE = 25;
	public static final int PAGE_PLAY_FAIL = 0x0800001A;
	public static final int PAGE_ROAMING = 27;
	public static final int PAGE_UPDATING = 28;
	
	public static final String LOGIN_Y = "loginY";
	public static final String LOGIN_N = "loginN";
	/**
	 * Static, so a login or logout on one page changes the title that every page draws on its next
	 * setFormTitle.
	 */
	protected static String formTitle = YkPageBase.LOGIN_N;

	protected Form form;
	protected static final int COMMAND_BACK = 0;
	protected static final int COMMAND_NULL = 958;
	protected Command cmdBack = new Command(YkUiContext.strMgr
			.getString("back"), COMMAND_BACK);
	protected Command cmdNull = new Command(YkUiContext.strMgr
			.getString(" "), COMMAND_NULL);

	public YkPageBase(int id) {
		super(id);
		// Runs on every page construction, dismissing any notice left open by the previous page.
		YNotice.disposeNotice();
	}

	protected Form createForm() {
		Form f = new YForm("", getPageID());
		return f;
	}

	/**
	 * Any other formTitle value leaves the title background unchanged.
	 */
	protected void setFormTitle() {
		if (formTitle.equals(YkPageBase.LOGIN_Y)) {
			form.getTitleComponent().getStyle().setBgImage(
					YkUiContext.imgMgr.getImage("loginY"));
		} else if (formTitle.equals(YkPageBase.LOGIN_N)) {
			form.getTitleComponent().getStyle().setBgImage(
					YkUiContext.imgMgr.getImage("loginN"));
		}
	}

	public void show() {
		form.show();
	}

	public void init() {
		// The form must exist first, because every later step in init reads or edits it.
		form = createForm();
		setFormTitle();

		buildPageContent();
		buildPageCommand();
		// Runs after buildPageCommand because it styles the soft buttons created for the commands
		// just added.
		setSoftkeyPressedEffect();
		initFocus();
		form.setCommandListener(this);

	}

	public static int getScreenWidth() {
		return Display.getInstance().getDisplayWidth();
	}

	public static int getScreenHeight() {
		return Display.getInstance().getDisplayHeight();
	}

	/**
	 * Commands from a form that is no longer current are dropped, and the real current page is
	 * shown again to resync the display, unless the ID is -1.
	 */
	public final void actionPerformed(ActionEvent evt) {
		int curPageId = UiContext.pageMgr.getCurrentPageID();
		if (curPageId == this.getPageID()) {
			doActionPerformed(evt);
		} else if (curPageId != -1) {
			UiContext.pageMgr.showCurrentPage();
		}
	}

	protected abstract void doActionPerformed(ActionEvent evt);

	public abstract void buildPageCommand();

	protected abstract void buildPageContent();

	protected void initFocus() {

	}

	protected void setSoftkeyPressedEffect() {
		form.getSoftButtonStyle().setMargin(0, 0, 0, 0);
		form.getSoftButtonStyle().setPadding(0, 0, 0, 0);
		for (int i = 0; i < form.getSoftButtonCount(); i++) {
			Button b = form.getSoftButton(i);
			b.getStyle().setMargin(0, 0, 0, 0);
			b.getStyle().setPadding(5, 5, 5, 5);

			String text = b.getText();
			if (text != null && text.length() > 0) {
				Image top = YkUiContext.imgMgr.getImage("borderTop");
				Image topLeft = YkUiContext.imgMgr.getImage("borderTopLeft");
				Image center = YkUiContext.imgMgr.getImage("borderCenter");

				// The normal border is empty; the image border appears only while the button is
				// pressed, and only on soft buttons with non-empty text.
				Border border = Border.createEmpty();

				border.setPressedInstance(Border.createImageBorder(top,
						topLeft, center));

				b.getStyle().setBorder(border);
			}

		}
	}

	/**
	 * The waiting page is shown and given its expected event before the request is sent, so the
	 * reply can be matched by handleEvent.
	 */
	protected void doEnterMyYoukuPage() {
		IWaiting waiting = (IWaiting) UiContext.pageMgr
				.changePage(PAGE_MY_YOUKU_WAITING);
		waiting.setExceptEvent(YkEvent.EVENT_GET_MY_YOUKU);
		YkUiContext.proxy.doGetMyYouKu(YkUiContext.proxy.getUserInfo()
				.getUserId(), YkUiContext.proxy.getUserInfo().getPassword(), 1);
	}

	protected void doActionMyYoukuOption() {
		if (YkUiContext.proxy.getLoginStatus()) {
			doEnterMyYoukuPage();
		} else {
			changePage(PAGE_LOGIN);
		}
	}

	protected boolean doActionLogoutOption() {
		int result = YNotice.showNotice(YNotice.ID_LOGOUT_CONFIRM);
		// Only a positive result logs out; any other result changes nothing.
		if (result == YNotice.COMMAND_POSITIVE) {
			formTitle = YkPageBase.LOGIN_N;
			YkUiContext.proxy.setLoginStatus(false);
			refresh();
			return true;
		}
		return false;
	}

	protected void doExitOption() {
		int result = YNotice.showNotice(YNotice.ID_EXIT_CONFIRM);
		if (result == YNotice.COMMAND_POSITIVE) {
			CntMidlet.getInstance().destroyApp(false);
		}
	}

	/**
	 * Only updates formTitle; the title bar changes on the next refresh or setFormTitle call.
	 */
	protected void refreshLoginState() {
		if (YkUiContext.proxy.getLoginStatus()) {
			formTitle = YkPageBase.LOGIN_Y;
		} else {
			formTitle = YkPageBase.LOGIN_N;
		}
	}

	public void refresh() {
		setFormTitle();
	}

	protected void playVideo(VideoInfo video) {
		// The cast relies on the creator building a PagePlayer2 for PAGE_PLAY_VIDEO.
		PagePlayer2 page = (PagePlayer2) changePage(PAGE_PLAY_VIDEO);
		page.openPlayer(video);
		page.show();
	}

}
