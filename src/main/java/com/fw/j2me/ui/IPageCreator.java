/*
 * Factory contract that builds a page instance for a page id.
 */
package com.fw.j2me.ui;

public interface IPageCreator {
	public IPage createPage(int pageID);
}
