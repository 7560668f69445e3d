/*
 * Installs YkPageCreator before calling changePage, then opens the starting page.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.uiimpl.PageManager;

public class YkPageManager extends PageManager {
	public YkPageManager(int pageID){
		super();
		pageCreator=new YkPageCreator();
		changePage(pageID);
	}
}
