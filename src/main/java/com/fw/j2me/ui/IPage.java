/*
 * A page's contract: id and name, flag test, event handling, and the init, refresh, show and
 * cleanup steps.
 */
package com.fw.j2me.ui;

import com.fw.j2me.util.CntEvent;

public interface IPage {
	public int getPageID();

	public boolean testPageFlag(int flag);

	public boolean handleEvent(CntEvent event);

	public void show();

	public void init();

	public void refresh();

	public String getPageName();
	
	public void cleanup();
}
