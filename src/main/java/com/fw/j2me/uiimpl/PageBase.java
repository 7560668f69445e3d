/*
 * A base page that keeps its id and reads its behaviour flags from that id. The flags sit in the
 * top bits of the page id, so the id a page gets fixes how the page manager stacks it. Page
 * changes and closing go to the UiContext manager and controller.
 */
package com.fw.j2me.uiimpl;

import com.fw.j2me.ui.IPage;
import com.fw.j2me.util.CntEvent;

public abstract class PageBase implements IPage {
	public static final int FLAG_BUFFER = 0x80000000;

	public static final int FLAG_FLOAT = 0x40000000;

	public static final int FLAG_FORCE_POPUP = 0x20000000;

	public static final int FLAG_AUTO_BACK = 0x10000000;

	public static final int FLAG_NO_STACK = 0x08000000;

	public static final int FLAG_GUARD_PAGE = 0x04000000;

	/**
	 * This is the same bit as FLAG_AUTO_BACK, and a change to exactly this value means going back.
	 */
	public static final int PAGE_PREV = 0x10000000;

	public static final int PAGE_UNKNOWN = -1;

	protected int pageID;

	public PageBase(int pageID) {
		this.pageID = pageID;
	}

	public int getPageID() {
		return pageID;
	}

	protected void terminate() {
		UiContext.controller.close();
	}

	public IPage changePage(int pageID) {
		return UiContext.pageMgr.changePage(pageID);
	}

	/**
	 * True when any bit of flag is set in the id. For example, id 0x10000005 has FLAG_AUTO_BACK.
	 */
	public boolean testPageFlag(int flag) {
		return (((pageID) & flag) != 0);
	}

	public void refresh() {

	}

	public boolean handleEvent(CntEvent e) {
		return false;
	}

	public String getPageName() {
		StringBuffer sb = new StringBuffer();
		sb.append("page-").append(getPageID());
		return sb.toString();
	}

	public void cleanup() {
	}

	public abstract void init();

	public abstract void show();

}
