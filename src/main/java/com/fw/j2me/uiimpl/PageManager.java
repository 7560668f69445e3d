package com.fw.j2me.uiimpl;

import com.fw.j2me.protocolimpl.SyncEvent;
import com.fw.j2me.ui.IPage;
import com.fw.j2me.ui.IPageCreator;
import com.fw.j2me.util.CntEvent;
import com.fw.j2me.util.log.CntLog;

import java.util.Hashtable;
import java.util.Vector;

public class PageManager {
	private CntLog log = new CntLog("PageManager");

	protected IPageCreator pageCreator;

	private Hashtable pagesIndex = new Hashtable();

	private Vector pageStack = new Vector();

	private IPage currentPage;

	private SyncEvent syncEvent;

	private Object pageObj = new Object();

	public PageManager() {
	}

	// page flags
	// FLAG_NO_STACK
	// FLAG_FORCE_POPUP

	private IPage createPage(int nextPageID) {
		return pageCreator.createPage(nextPageID);
	}

	/**
	 * pagesIndex maps a page ID to its stack position. Pages are popped from the top down to and
	 * including that position. The last page popped is the requested one, so it is reused rather
	 * than recreated.
	 */
	private IPage popTopPages(int nextPageID) {
		IPage p = null;
		int lastPos = -1;
		Integer iNextPageId = new Integer(nextPageID);
		if (pagesIndex.containsKey(iNextPageId)) {
			lastPos = ((Integer) pagesIndex.get(iNextPageId)).intValue();
		}

		if (lastPos >= 0) {
			// pop top pages
			int sz = pageStack.size();
			for (int i = sz - 1; i >= lastPos; i--) {
				p = (IPage) pageStack.elementAt(i);
				pageStack.removeElementAt(i);
				pagesIndex.remove(new Integer(p.getPageID()));
			}
		} else if (((nextPageID) & PageBase.FLAG_GUARD_PAGE) == PageBase.FLAG_GUARD_PAGE) {
			// reset page stack
			pageStack.removeAllElements();
			pagesIndex.clear();
		}
		return p;
	}

	private IPage pushPage(IPage p, int nextPageID) {
		IPage nextPg = p;
		// FLAG_FORCE_POPUP builds a fresh instance even when the page was found in the stack. Only
		// new pages get init(); reused ones get refresh().
		if ((nextPg == null) || nextPg.testPageFlag(PageBase.FLAG_FORCE_POPUP)) {
			// create a new page instance
			nextPg = createPage(nextPageID);
			if (nextPg != null) {
				nextPg.init();
			}
		} else {
			// page is already in the pageStack
			nextPg.refresh();
		}
		if (nextPg != null) {
			// FLAG_NO_STACK pages are never pushed or indexed, so going back skips them.
			if (!nextPg.testPageFlag(PageBase.FLAG_NO_STACK)) {
				// push page to stack
				pageStack.addElement(nextPg);
				pagesIndex.put(new Integer(nextPageID), new Integer(pageStack
						.size() - 1));
			}
		}
		return nextPg;
	}

	public synchronized IPage changePage(int nextPageID) {

		log.debug("in changePage()  pageID = " + nextPageID);

		IPage nextPg = null;
		IPage oldPage = currentPage;
		nextPg = currentPage;

		// make sure the page doesn't call any "getters" function below;
		synchronized (pageObj) {
			currentPage = null;
		}

		try {
			// Going back pops the current page unless it is FLAG_NO_STACK or FLAG_GUARD_PAGE. It
			// keeps popping while the new top page carries FLAG_AUTO_BACK. The bottom page of the
			// stack is never popped, so going back from it shows it again.
			if (nextPageID == (PageBase.PAGE_PREV) && pageStack.size() > 0) {
				do {
					// pop up top page
					if (!nextPg.testPageFlag(PageBase.FLAG_NO_STACK
							| PageBase.FLAG_GUARD_PAGE) && pageStack.size() > 1) {
						pageStack.removeElementAt(pageStack.size() - 1);
						pagesIndex.remove(new Integer(nextPg.getPageID()));
					}
					nextPg = (IPage) pageStack.elementAt(pageStack.size() - 1);

				} while (pageStack.size() > 1
						&& nextPg.testPageFlag(PageBase.FLAG_AUTO_BACK));

				// Re-records the position of the page that is now on top.
				pagesIndex.put(new Integer(nextPg.getPageID()), new Integer(
						pageStack.size() - 1));
				nextPg.refresh();
			} else {
				// pop top pages
				nextPg = popTopPages(nextPageID);

				// push next page, create if needed
				nextPg = pushPage(nextPg, nextPageID);
			}
			
		} catch (Exception e) {
			// restore page
			log.error("changePage() to ID: " + nextPageID + "; ",e);
			// Any exception during the switch keeps the old page current.
			nextPg = oldPage;
		}

		// make sure the page doesn't call any "getters" function below;
		synchronized (pageObj) {
			currentPage = nextPg;
		}

		// cleanup oldPage
		if (oldPage != currentPage && oldPage != null) {
			oldPage.cleanup();
		}

		// draw current page
		if (nextPg != null) {
			nextPg.show();
		}

		// Encourages reclaiming the page that was just left.
		System.gc();
		return nextPg;
	}

	public int getCurrentPageID() {
		synchronized (pageObj) {
			if (currentPage != null) {
				return (currentPage.getPageID());
			} else {
				return PageBase.PAGE_UNKNOWN;
			}
		}
	}

	public IPage getCurrentPage() {
		return currentPage;
	}

	public boolean handleEvent(CntEvent event) {
		IPage page = null;
		synchronized (pageObj) {
			page = currentPage;
		}
		if (page != null) {
			return page.handleEvent(event);
		} else {
			return false;
		}
	}

	public SyncEvent getSyncEvent() {
		return syncEvent;
	}

	public void setSyncEvent(SyncEvent syncEvent) {
		this.syncEvent = syncEvent;
	}

	public void showCurrentPage() {
		IPage page = null;
		synchronized (pageObj) {
			if (currentPage != null) {
				page = currentPage;
			}
		}
		if (page != null) {
			page.show();
		}
	}
}
